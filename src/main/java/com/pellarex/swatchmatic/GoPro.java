/*
 * Shows the pro-upgrade screen with scrollable text, records in preferences that the screen has
 * been shown, and wires the decline, upgrade and follow buttons to their listeners. It also
 * records the parent layout's height whenever window focus changes, once layout has given it a
 * size.
 */
package com.pellarex.swatchmatic;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Screen offering the pro upgrade, with buttons to decline, upgrade or
 * follow.
 */
public class GoPro extends Activity {
	private int parentLayoutHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_pro);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// let the text scroll
		final TextView textView1 = (TextView) findViewById(R.id.textView1);
		// Together with ScrollingMovementMethod, this lets text longer than the view scroll, up to
		// 100 lines.
		textView1.setMaxLines(100);
		textView1.setMovementMethod(new ScrollingMovementMethod());

		// save a flag showing that this screen has been used
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(GoPro.this);
		Editor editor = prefs.edit();
		// commit() writes synchronously, so the "usedBefore" flag is stored before the buttons are
		// wired.
		editor.putBoolean("usedBefore", true);
		editor.commit();

		// decline, upgrade and follow buttons
		Button no = (Button) findViewById(R.id.no);
		// Each listener is given this activity.
		no.setOnClickListener(new SampleColorClickListener(this));
		Button upgrade = (Button) findViewById(R.id.upgrade);
		upgrade.setOnClickListener(new UpgradeButtonListener(this));
		Button follow = (Button) findViewById(R.id.follow);
		follow.setOnClickListener(new TwitterLinkClickListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Read in the focus callback because the parent's height is 0 until layout has run.
		parentLayoutHeight = findViewById(R.id.parent_layout).getHeight();
		super.onWindowFocusChanged(hasFocus);

	}
}
