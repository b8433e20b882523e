package com.pellarex.swatchmatic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows one colour of the list: its name and values on a background of that colour.
 */
public class ViewSingleColor extends Activity {

	/** The list's "name XXX values XXX position" tag, split. */
	String[] colorBall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Index 0 is the name, 1 the values and 2 the list position. All three must be present.
		colorBall = getIntent().getStringExtra("single_color_ball").split("XXX");
		TextView colorView = new TextView(this);
		colorView.setText(colorBall[0] + "\n\n" + colorBall[1]);
		colorView.setTextSize(24);
		colorView.setGravity(Gravity.CENTER);
		colorView.setTextColor(Color.WHITE);
		colorView.setShadowLayer(2, 1, 1, Color.BLACK);
		// The values start with the "HSV: h, s, v" line.
		colorView.setBackgroundColor(EditColor.hsvStringToColor(colorBall[1].split("\n")[0]));
		setContentView(colorView);
	}

	/** Back returns to the list. */
	@Override
	public void onBackPressed() {
		Intent list = new Intent(ViewSingleColor.this, ViewColor.class);
		// The third part must be a plain integer, or parseInt throws and Back fails.
		list.putExtra("position", Integer.parseInt(colorBall[2]));
		startActivity(list);
		finish();
	}
}
