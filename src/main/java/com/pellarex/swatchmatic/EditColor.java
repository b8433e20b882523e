/*
 * Lets the user edit a saved six-color palette. onCreate reads display preferences and the palette
 * file named in the launching intent, then builds a tinted tile, a name label and hue, saturation
 * and value sliders for each color. All eighteen sliders share one ColorBarListener. The menu
 * handlers jitter hues, revert by relaunching this activity, return to the calling screen, or hand
 * the edited names to a PaletteSaveTask on a background thread. The static fields carry the file
 * path, position, caller and palette mode across instances, so a relaunch with no extras reloads
 * the same file. Sliders run 0 to 360 for hue and 0 to 100 for saturation and value, while the
 * palette file stores saturation and value as 0 to 1 fractions.
 */
package com.pellarex.swatchmatic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

/**
 * Activity for editing colors directly
 */
public class EditColor extends Activity {
	/**
	 * Static, so it outlives this instance; onCreate overwrites it only when the intent carries
	 * extras, and a later launch without extras reuses the last path.
	 */
	public static String currentFilePath;
	/**
	 * Sent back as the "position" extra when leaving for ViewColor or ViewColorFull.
	 */
	public static int position;
	/**
	 * The value "list" routes Back and Cancel to ViewColor; any other value routes them to
	 * ViewColorFull.
	 */
	public static String source;
	/**
	 * Parsed from the palette file's "paletteMode" entry in onCreate and passed to
	 * buildPairingTitle on save.
	 */
	public static int paletteMode;
	/**
	 * Six parallel groups of fields follow, one per palette color: the tile layout, its tinted
	 * drawable, the name label, and the hue, saturation and value sliders.
	 */
	LinearLayout colorLayout1;
	GradientDrawable backgroundDrawable1;
	TextView colorName1;
	SeekBar hueBar1;
	SeekBar satBar1;
	SeekBar valBar1;
	LinearLayout colorLayout2;
	GradientDrawable backgroundDrawable2;
	TextView colorName2;
	SeekBar hueBar2;
	SeekBar satBar2;
	SeekBar valBar2;
	LinearLayout colorLayout3;
	GradientDrawable backgroundDrawable3;
	TextView colorName3;
	SeekBar hueBar3;
	SeekBar satBar3;
	SeekBar valBar3;
	LinearLayout colorLayout4;
	GradientDrawable backgroundDrawable4;
	TextView colorName4;
	SeekBar hueBar4;
	SeekBar satBar4;
	SeekBar valBar4;
	LinearLayout colorLayout5;
	GradientDrawable backgroundDrawable5;
	TextView colorName5;
	SeekBar hueBar5;
	SeekBar satBar5;
	SeekBar valBar5;
	LinearLayout colorLayout6;
	GradientDrawable backgroundDrawable6;
	TextView colorName6;
	SeekBar hueBar6;
	SeekBar satBar6;
	SeekBar valBar6;
	LocationManager locationManager;
	/**
	 * One listener instance is attached to all eighteen sliders and is given this activity so it
	 * can reach the fields above.
	 */
	SeekBar.OnSeekBarChangeListener seekBarListener = new ColorBarListener(
			this);

	/**
	 * The save branches of onOptionsItemSelected create their own local ColorNameMatcher rather
	 * than using this field.
	 */
	ColorNameMatcher paletteBuilder = new ColorNameMatcher();

	/** 
	 * Loads the saved palette and sets up a tile and HSV sliders for each
	 * of its six colors.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// enable default preferences for just the very first run
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		// Numeric settings are stored as strings and parsed with Integer.parseInt, so a stored
		// value that is not a whole number throws NumberFormatException before the layout is set.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// read display preferences
		int fontSize = Integer.parseInt(prefs.getString(
				"EDIT_color_name_font_size", "18"));
		// The same brightness is used for all three RGB channels of every label, so 255 gives
		// white text and 0 gives black.
		int brightness = Integer.parseInt(prefs.getString(
				"EDIT_font_brightness", "255"));
		// Used as the corner radius, in pixels, of all six color tiles.
		int roundness = Integer.parseInt(prefs.getString(
				"EDIT_color_tile_roundness", "30"));
		// Written into a static field of SampleColor, so other code that reads
		// SampleColor.robotPack sees the current preference.
		SampleColor.robotPack = prefs.getString("GALLERY_robot_pack",
				"Retro Future");

		// The preference reads above run before super.onCreate; the content view must be set
		// before any findViewById call below.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.edit_color);
		
		// Pick up the file, position and calling screen from the intent
		Bundle extras = getIntent().getExtras();
		// With no extras, the static fields keep whatever an earlier instance set; the Revert menu
		// item depends on this.
		if (extras != null) {
			currentFilePath = extras.getString("txtFilePathname");
			position = extras.getInt("position");
			source = extras.getString("class");
		}
		
		// Read the saved values of the six-color palette
			ApprovalResult approval = new ApprovalResult();
			// The map is expected to hold "paletteMode", "colorName1" to "colorName6" and
			// "hsvValues1" to "hsvValues6"; a missing entry reaches parseInt or the HSV helpers as
			// null and throws.
			Map<String, String> importVariables = approval.parsePaletteFile(currentFilePath);
			paletteMode = Integer.parseInt(importVariables.get("paletteMode"));
			
			// The 1st color
			backgroundDrawable1 = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.LTGRAY, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.LTGRAY });
			// The tile is a vertical gradient, white in the middle with light-gray first and last
			// stops; the eight radii give the x and y radius of each of the four corners, all
			// equal to the roundness preference.
			backgroundDrawable1.setCornerRadii(new float[] { roundness,
					roundness, roundness, roundness, roundness, roundness,
					roundness, roundness });
			backgroundDrawable1.setStroke(15, Color.TRANSPARENT);
			// MULTIPLY tints the white gradient with the stored color: for "HSV: 0.0,1.0,1.0" the
			// white pixels become pure red and the light-gray edges a darker red.
			backgroundDrawable1.setColorFilter(
					hsvStringToColor(importVariables.get("hsvValues1")),
					android.graphics.PorterDuff.Mode.MULTIPLY);
			colorLayout1 = (LinearLayout) findViewById(R.id.colorBg1);
			colorName1 = (TextView) findViewById(R.id.colorName1);
			// The label shows the stored color name; on save this text, not the file, is what gets
			// written.
			colorName1.setText(importVariables.get("colorName1"));
			colorName1.setTextSize(fontSize);
			colorName1.setTextColor(Color
					.rgb(brightness, brightness, brightness));
			colorLayout1.setBackgroundDrawable(backgroundDrawable1);
			hueBar1 = (SeekBar) findViewById(R.id.hueBar1);
			// Hue covers whole degrees; hueFromHsv rounds the stored hue, e.g. 200.4 becomes 200.
			hueBar1.setMax(360);
			hueBar1.setProgress(hueFromHsv(importVariables.get("hsvValues1")));
			// The listener is attached only after setProgress, so setting the initial value does
			// not notify it.
			hueBar1.setOnSeekBarChangeListener(seekBarListener);
			satBar1 = (SeekBar) findViewById(R.id.satBar1);
			// Saturation and value bars run 0 to 100 because the helpers scale the file's 0 to 1
			// fractions by 100, e.g. 0.5 becomes 50.
			satBar1.setMax(100);
			satBar1.setProgress(saturationFromHsv(importVariables
					.get("hsvValues1")));
			satBar1.setOnSeekBarChangeListener(seekBarListener);
			valBar1 = (SeekBar) findViewById(R.id.valBar1);
			valBar1.setMax(100);
			valBar1.setProgress(valueFromHsv(importVariables.get("hsvValues1")));
			valBar1.setOnSeekBarChangeListener(seekBarListener);

			// The 2nd color
			backgroundDrawable2 = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.LTGRAY, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.LTGRAY });
			backgroundDrawable2.setCornerRadii(new float[] { roundness,
					roundness, roundness, roundness, roundness, roundness,
					roundness, roundness });
			backgroundDrawable2.setStroke(15, Color.TRANSPARENT);
			backgroundDrawable2.setColorFilter(
					hsvStringToColor(importVariables.get("hsvValues2")),
					android.graphics.PorterDuff.Mode.MULTIPLY);
			colorLayout2 = (LinearLayout) findViewById(R.id.colorBg2);
			colorName2 = (TextView) findViewById(R.id.colorName2);
			// Colors 2 to 6 repeat the same steps as color 1, each reading its own numbered keys
			// from the map.
			colorName2.setText(importVariables.get("colorName2"));
			colorName2.setTextSize(fontSize);
			colorName2.setTextColor(Color
					.rgb(brightness, brightness, brightness));
			colorLayout2.setBackgroundDrawable(backgroundDrawable2);
			// Slider ids for colors 2 to 6 use the zero-padded form (hueBar02, satBar02,
			// valBar02), unlike the first color's hueBar1.
			hueBar2 = (SeekBar) findViewById(R.id.hueBar02);
			hueBar2.setMax(360);
			hueBar2.setProgress(hueFromHsv(importVariables.get("hsvValues2")));
			hueBar2.setOnSeekBarChangeListener(seekBarListener);
			satBar2 = (SeekBar) findViewById(R.id.satBar02);
			satBar2.setMax(100);
			satBar2.setProgress(saturationFromHsv(importVariables
					.get("hsvValues2")));
			satBar2.setOnSeekBarChangeListener(seekBarListener);
			valBar2 = (SeekBar) findViewById(R.id.valBar02);
			valBar2.setMax(100);
			valBar2.setProgress(valueFromHsv(importVariables.get("hsvValues2")));
			valBar2.setOnSeekBarChangeListener(seekBarListener);

			// The 3rd color
			backgroundDrawable3 = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.LTGRAY, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.LTGRAY });
			backgroundDrawable3.setCornerRadii(new float[] { roundness,
					roundness, roundness, roundness, roundness, roundness,
					roundness, roundness });
			backgroundDrawable3.setStroke(15, Color.TRANSPARENT);
			backgroundDrawable3.setColorFilter(
					hsvStringToColor(importVariables.get("hsvValues3")),
					android.graphics.PorterDuff.Mode.MULTIPLY);
			colorLayout3 = (LinearLayout) findViewById(R.id.colorBg3);
			colorName3 = (TextView) findViewById(R.id.colorName3);
			colorName3.setText(importVariables.get("colorName3"));
			colorName3.setTextSize(fontSize);
			colorName3.setTextColor(Color
					.rgb(brightness, brightness, brightness));
			colorLayout3.setBackgroundDrawable(backgroundDrawable3);
			hueBar3 = (SeekBar) findViewById(R.id.hueBar03);
			hueBar3.setMax(360);
			hueBar3.setProgress(hueFromHsv(importVariables.get("hsvValues3")));
			hueBar3.setOnSeekBarChangeListener(seekBarListener);
			satBar3 = (SeekBar) findViewById(R.id.satBar03);
			satBar3.setMax(100);
			satBar3.setProgress(saturationFromHsv(importVariables
					.get("hsvValues3")));
			satBar3.setOnSeekBarChangeListener(seekBarListener);
			valBar3 = (SeekBar) findViewById(R.id.valBar03);
			valBar3.setMax(100);
			valBar3.setProgress(valueFromHsv(importVariables.get("hsvValues3")));
			valBar3.setOnSeekBarChangeListener(seekBarListener);

			// The 4th color
			backgroundDrawable4 = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.LTGRAY, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.LTGRAY });
			backgroundDrawable4.setCornerRadii(new float[] { roundness,
					roundness, roundness, roundness, roundness, roundness,
					roundness, roundness });
			backgroundDrawable4.setStroke(15, Color.TRANSPARENT);
			backgroundDrawable4.setColorFilter(
					hsvStringToColor(importVariables.get("hsvValues4")),
					android.graphics.PorterDuff.Mode.MULTIPLY);
			colorLayout4 = (LinearLayout) findViewById(R.id.colorBg4);
			colorName4 = (TextView) findViewById(R.id.colorName4);
			colorName4.setText(importVariables.get("colorName4"));
			colorName4.setTextSize(fontSize);
			colorName4.setTextColor(Color
					.rgb(brightness, brightness, brightness));
			colorLayout4.setBackgroundDrawable(backgroundDrawable4);
			hueBar4 = (SeekBar) findViewById(R.id.hueBar04);
			hueBar4.setMax(360);
			hueBar4.setProgress(hueFromHsv(importVariables.get("hsvValues4")));
			hueBar4.setOnSeekBarChangeListener(seekBarListener);
			satBar4 = (SeekBar) findViewById(R.id.satBar04);
			satBar4.setMax(100);
			satBar4.setProgress(saturationFromHsv(importVariables
					.get("hsvValues4")));
			satBar4.setOnSeekBarChangeListener(seekBarListener);
			valBar4 = (SeekBar) findViewById(R.id.valBar04);
			valBar4.setMax(100);
			valBar4.setProgress(valueFromHsv(importVariables.get("hsvValues4")));
			valBar4.setOnSeekBarChangeListener(seekBarListener);

			// The 5th color
			backgroundDrawable5 = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.LTGRAY, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.LTGRAY });
			backgroundDrawable5.setCornerRadii(new float[] { roundness,
					roundness, roundness, roundness, roundness, roundness,
					roundness, roundness });
			backgroundDrawable5.setStroke(15, Color.TRANSPARENT);
			backgroundDrawable5.setColorFilter(
					hsvStringToColor(importVariables.get("hsvValues5")),
					android.graphics.PorterDuff.Mode.MULTIPLY);
			colorLayout5 = (LinearLayout) findViewById(R.id.colorBg5);
			colorName5 = (TextView) findViewById(R.id.colorName5);
			colorName5.setText(importVariables.get("colorName5"));
			colorName5.setTextSize(fontSize);
			colorName5.setTextColor(Color
					.rgb(brightness, brightness, brightness));
			colorLayout5.setBackgroundDrawable(backgroundDrawable5);
			hueBar5 = (SeekBar) findViewById(R.id.hueBar05);
			hueBar5.setMax(360);
			hueBar5.setProgress(hueFromHsv(importVariables.get("hsvValues5")));
			hueBar5.setOnSeekBarChangeListener(seekBarListener);
			satBar5 = (SeekBar) findViewById(R.id.satBar05);
			satBar5.setMax(100);
			satBar5.setProgress(saturationFromHsv(importVariables
					.get("hsvValues5")));
			satBar5.setOnSeekBarChangeListener(seekBarListener);
			valBar5 = (SeekBar) findViewById(R.id.valBar05);
			valBar5.setMax(100);
			valBar5.setProgress(valueFromHsv(importVariables.get("hsvValues5")));
			valBar5.setOnSeekBarChangeListener(seekBarListener);

			// The 6th color
			backgroundDrawable6 = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.LTGRAY, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
							Color.WHITE, Color.WHITE, Color.LTGRAY });
			backgroundDrawable6.setCornerRadii(new float[] { roundness,
					roundness, roundness, roundness, roundness, roundness,
					roundness, roundness });
			backgroundDrawable6.setStroke(15, Color.TRANSPARENT);
			backgroundDrawable6.setColorFilter(
					hsvStringToColor(importVariables.get("hsvValues6")),
					android.graphics.PorterDuff.Mode.MULTIPLY);
			colorLayout6 = (LinearLayout) findViewById(R.id.colorBg6);
			colorName6 = (TextView) findViewById(R.id.colorName6);
			colorName6.setText(importVariables.get("colorName6"));
			colorName6.setTextSize(fontSize);
			colorName6.setTextColor(Color
					.rgb(brightness, brightness, brightness));
			colorLayout6.setBackgroundDrawable(backgroundDrawable6);

			// The sixth color's sliders, like the others, must match the ids used again in
			// onWindowFocusChanged.
			hueBar6 = (SeekBar) findViewById(R.id.hueBar06);
			hueBar6.setMax(360);
			hueBar6.setProgress(hueFromHsv(importVariables.get("hsvValues6")));
			hueBar6.setOnSeekBarChangeListener(seekBarListener);
			satBar6 = (SeekBar) findViewById(R.id.satBar06);
			satBar6.setMax(100);
			satBar6.setProgress(saturationFromHsv(importVariables
					.get("hsvValues6")));
			satBar6.setOnSeekBarChangeListener(seekBarListener);
			valBar6 = (SeekBar) findViewById(R.id.valBar06);
			valBar6.setMax(100);
			valBar6.setProgress(valueFromHsv(importVariables.get("hsvValues6")));
			valBar6.setOnSeekBarChangeListener(seekBarListener);

	}
	
	/**
	 * Shifts each of the six hue bars by its own random offset; saturation and value are left as
	 * they are.
	 */
	private void jitterBars() {
		// Only the array's length is used, giving one pass per color.
		int[] seekBarArray = new int[] { 1, 2, 3, 4, 5, 6 };
		for (int i = 0; i < seekBarArray.length; i+=1) {
			// random hue offset between -30 and 30
			int j = (int) (Math.random() * 61.0) - 30;
			// Math.random() lies in [0, 1), so the cast yields 0 to 60 and the offset -30 to 30;
			// each offset is printed to standard output.
			System.out.println ("Random offset will be " + j);
			int temp = 0;
			// The loop index picks which hue bar this pass changes.
			switch (i) {
					
				case 0:
					// When the sum would reach 360 or more, the offset is subtracted instead;
					// since the bar's maximum is 360 this only happens for j of 0 or more, e.g.
					// 350 with j = 20 gives 330 rather than 370. A sum below 0, such as 10 with j
					// = -25, is passed as -15 and SeekBar clamps it to 0.
					if ((hueBar1.getProgress() + j) < 360) {
						temp = hueBar1.getProgress() + j;
					} else {
						temp = hueBar1.getProgress() - j;
					}//if
					// Setting progress from code still calls the shared listener's
					// onProgressChanged, with fromUser false.
					hueBar1.setProgress(temp);
				break;
				
				case 1:
					
					// Cases 1 to 5 apply the same rule to hue bars 2 to 6.
					if ((hueBar2.getProgress() + j) < 360) {
						temp = hueBar2.getProgress() + j;
					} else {
						temp = hueBar2.getProgress() - j;
					}//if
					hueBar2.setProgress(temp);
					break;
				
				case 2:
					
					if ((hueBar3.getProgress() + j) < 360) {
						temp = hueBar3.getProgress() + j;
					} else {
						temp = hueBar3.getProgress() - j;
					}//if
					hueBar3.setProgress(temp);
					break;
				
				case 3:
					
					if ((hueBar4.getProgress() + j) < 360) {
						temp = hueBar4.getProgress() + j;
					} else {
						temp = hueBar4.getProgress() - j;
					}//if
					hueBar4.setProgress(temp);
					break;
				
				case 4:
					
					if ((hueBar5.getProgress() + j) < 360) {
						temp = hueBar5.getProgress() + j;
					} else {
						temp = hueBar5.getProgress() - j;
					}//if
					hueBar5.setProgress(temp);
					break;
				
				case 5:
					
					if ((hueBar6.getProgress() + j) < 360) {
						temp = hueBar6.getProgress() + j;
					} else {
						temp = hueBar6.getProgress() - j;
					}//if
					hueBar6.setProgress(temp);
					break;
			} // switch/case
		} //for
	}
	
	/**
	 * Shown from the save handler when a free edition has no saves left and the default robot pack
	 * is selected.
	 */
	private void showProDialog() {
		// The user has exceeded their free-bots count, so they need to
		// "go pro" or have some other notification.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Go Pro");
		// With setCancelable(false) the dialog can only be closed through one of its two buttons;
		// the negative button's listener is given the preferences so it can act on them.
		builder.setMessage("Sorry, but you've used up all your free tries of the pro robot pack. Upgrade now for unlimited use, plus get super fast export of colors to Adobe products.").setCancelable(
				false).setPositiveButton("Upgrade to the pro version.",
				new OpenProStoreFromColorListener(this)).setNegativeButton("No thanks, use original bots.",
				new ResetGalleryListener(this, prefs));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Helper function for taking HSV and returning a color integer
	 * 
	 * @param h
	 *            The hue as integer
	 * @param s
	 *            The saturation as integer percentage
	 * @param v
	 *            The brightness as integer percentage
	 */
	int hsvToColor(int h, int s, int v) {
		// Takes saturation and value as percentages and divides them by 100 as floats, because
		// Color.HSVToColor expects 0 to 1 fractions, e.g. (200, 50, 80) becomes {200, 0.5, 0.8}.
		float hue = h;
		float saturation = (float) s / 100;
		float value = (float) v / 100;
		float[] hsvColor = { hue, saturation, value };
		return Color.HSVToColor(hsvColor);
	}

	/**
	 * Helper function for taking HSV and returning a color integer
	 * 
	 * @param s
	 *            The HSV values written in a String HSV: xxxxx,xxxxx,xxxxx
	 */
	static int hsvStringToColor(String s) {
		// Unlike hsvToColor, it expects saturation and value already as fractions, e.g. "HSV:
		// 200.0,0.5,0.8" gives {200, 0.5, 0.8}; the "HSV: " prefix is removed before splitting on
		// commas, and fewer than three parts throws ArrayIndexOutOfBoundsException.
		s = s.replace("HSV: ", "");
		String[] hsvParts = s.split(",");
		float hue = Float.parseFloat(hsvParts[0]);
		float saturation = Float.parseFloat(hsvParts[1]);
		float value = Float.parseFloat(hsvParts[2]);
		float[] hsvColor = { hue, saturation, value };
		return Color.HSVToColor(hsvColor);
	}

	/**
	 * Helper function for grabbing the hue from an HSV string
	 * 
	 * @param s
	 *            The HSV values written in a String HSV: xxxxx,xxxxx,xxxxx
	 */
	int hueFromHsv(String s) {
		s = s.replace("HSV: ", "");
		String[] hsvParts = s.split(",");
		// Rounded to the nearest whole degree to fit the integer hue bar.
		float hue = Float.parseFloat(hsvParts[0]);
		return Math.round(hue);
	}

	/**
	 * Helper function for grabbing the saturation from an HSV string
	 * 
	 * @param s
	 *            The HSV values written in a String HSV: xxxxx,xxxxx,xxxxx
	 */
	int saturationFromHsv(String s) {
		s = s.replace("HSV: ", "");
		String[] hsvParts = s.split(",");
		float saturation = Float.parseFloat(hsvParts[1]);
		// Scaled from the stored 0 to 1 fraction to the 0 to 100 slider range, e.g. 0.456 becomes
		// 46.
		return Math.round(saturation * 100);
	}

	/**
	 * Helper function for grabbing the value from an HSV string
	 * 
	 * @param s
	 *            The HSV values written in a String HSV: xxxxx,xxxxx,xxxxx
	 */
	int valueFromHsv(String s) {
		s = s.replace("HSV: ", "");
		String[] hsvParts = s.split(",");
		float value = Float.parseFloat(hsvParts[2]);
		// Same scaling as saturationFromHsv, applied to the third field.
		return Math.round(value * 100);
	}

	/** Handles the all-important Back button, and passes us back to the list or 
	 * a viewing scenario. Necessary as we come to EditColor from different sources. */
	@Override
	public void onBackPressed() {
		// finish() after starting the view removes this editor from the back stack, so Back from
		// the view does not return here.
		if (source.equals("list")) {
			Intent intent = new Intent(EditColor.this, ViewColor.class);
			intent.putExtra("position", position);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(EditColor.this, ViewColorFull.class);
			intent.putExtra("position", position);
			startActivity(intent);
			finish();
		}
	}

	/** Establish the sliders with familiar colored gradients that are roughly in the HSV range. */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, whether gained or lost, so the drawables are rebuilt and
		// reassigned each time.
		super.onWindowFocusChanged(hasFocus);
		// Read here rather than in onCreate because a view has no height until layout; the stroke
		// width is that height minus 3, e.g. 40 px gives 37.
		int totalHeight = findViewById(R.id.hueBar1).getHeight();
		int strokeWidth = totalHeight - 3;
		// The hue gradient steps red, yellow, green, cyan, blue, magenta and back to red,
		// following hue 0 to 360 left to right; saturation runs gray to red and value black to
		// white.
		GradientDrawable drawable = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
						Color.BLUE, Color.MAGENTA, Color.RED });
		GradientDrawable sat = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						Color.GRAY, Color.RED });
		GradientDrawable val = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						Color.BLACK, Color.WHITE });
		drawable.setStroke(strokeWidth, Color.TRANSPARENT);
		sat.setStroke(strokeWidth, Color.TRANSPARENT);
		val.setStroke(strokeWidth, Color.TRANSPARENT);
		drawable.setCornerRadius(3.0f);
		sat.setCornerRadius(3.0f);
		val.setCornerRadius(3.0f);
		// The same three drawable instances are set on all six bars of each kind, so each kind of
		// bar shares one drawable object.
		hueBar1 = (SeekBar) findViewById(R.id.hueBar1);
		hueBar1.setProgressDrawable(drawable);
		satBar1 = (SeekBar) findViewById(R.id.satBar1);
		satBar1.setProgressDrawable(sat);
		valBar1 = (SeekBar) findViewById(R.id.valBar1);
		valBar1.setProgressDrawable(val);
		hueBar2 = (SeekBar) findViewById(R.id.hueBar02);
		hueBar2.setProgressDrawable(drawable);
		satBar2 = (SeekBar) findViewById(R.id.satBar02);
		satBar2.setProgressDrawable(sat);
		valBar2 = (SeekBar) findViewById(R.id.valBar02);
		valBar2.setProgressDrawable(val);
		hueBar3 = (SeekBar) findViewById(R.id.hueBar03);
		hueBar3.setProgressDrawable(drawable);
		satBar3 = (SeekBar) findViewById(R.id.satBar03);
		satBar3.setProgressDrawable(sat);
		valBar3 = (SeekBar) findViewById(R.id.valBar03);
		valBar3.setProgressDrawable(val);
		hueBar4 = (SeekBar) findViewById(R.id.hueBar04);
		hueBar4.setProgressDrawable(drawable);
		satBar4 = (SeekBar) findViewById(R.id.satBar04);
		satBar4.setProgressDrawable(sat);
		valBar4 = (SeekBar) findViewById(R.id.valBar04);
		valBar4.setProgressDrawable(val);
		hueBar5 = (SeekBar) findViewById(R.id.hueBar05);
		hueBar5.setProgressDrawable(drawable);
		satBar5 = (SeekBar) findViewById(R.id.satBar05);
		satBar5.setProgressDrawable(sat);
		valBar5 = (SeekBar) findViewById(R.id.valBar05);
		valBar5.setProgressDrawable(val);
		hueBar6 = (SeekBar) findViewById(R.id.hueBar06);
		hueBar6.setProgressDrawable(drawable);
		satBar6 = (SeekBar) findViewById(R.id.satBar06);
		satBar6.setProgressDrawable(sat);
		valBar6 = (SeekBar) findViewById(R.id.valBar06);
		valBar6.setProgressDrawable(val);

	}

	/**
	 * Inflates the options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.edit_color_menu, menu);
		return true;
	}

	/**
	* This handles what happens on various option menu clicks, including
	* Cancel, Revert, Jitter and Save.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The new intent has no extras, so onCreate keeps the static path, position and source and
		// rereads the palette file, dropping unsaved slider changes.
		case R.id.revert:
			Intent intent = new Intent(EditColor.this, EditColor.class);
			startActivity(intent);
			finish();
			return true;
		// Changes only the hue bars; nothing is saved until Save is chosen.
		case R.id.jitter:
			jitterBars();
			return true;		
		case R.id.cancel:
			// Same routing as onBackPressed.
			if (source.equals("list")) {
				intent = new Intent(EditColor.this, ViewColor.class);
				intent.putExtra("position", position);
				startActivity(intent);
				finish();
			} else {
				intent = new Intent(EditColor.this, ViewColorFull.class);
				intent.putExtra("position", position);
				startActivity(intent);
				finish();
			}
			return true;
			
		case R.id.save:
			// limit the number that can be saved if the edition type is
			// free
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Saving is gated only for the free edition once the freeBotsCounter preference is 0
			// or less (a missing counter counts as 0); then the Retro Future pack shows the pro
			// dialog and any other pack still saves.
			if (SampleColor.editionType.equals("free")
					&& prefs.getInt("freeBotsCounter", 0) <= 0) {
				if (prefs.getString("GALLERY_robot_pack", "Retro Future")
						.equals("Retro Future")) {
					
					showProDialog();
				} else {
					// save out the palette
					ColorNameMatcher paletteBuilder = new ColorNameMatcher();
					// pick up the colornames newly saved in the editor
					String colorName1 = String.valueOf(this.colorName1.getText());
					// Names are taken from the labels at save time.
					String colorName2 = String.valueOf(this.colorName2.getText());
					String colorName3 = String.valueOf(this.colorName3.getText());
					String colorName4 = String.valueOf(this.colorName4.getText());
					String colorName5 = String.valueOf(this.colorName5.getText());
					String colorName6 = String.valueOf(this.colorName6.getText());
					// The title is built by ColorNameMatcher from the palette mode and the label
					// names.
					String newPaletteTitle = paletteBuilder
							.buildPairingTitle(paletteMode, colorName1,
									colorName2, colorName3, colorName5,
									colorName6);

					String state = "mounted";
					if ("mounted".equals(state)) {

						// Block the user with a progress spinner while the
						// palette is
						// saved in another separate thread
						ProgressDialog loadingDialog = ProgressDialog.show(
								this, "", "Making palette...", true, false);
						// The Handler is created here on the UI thread, so it is bound to that
						// thread's looper; the task gets it, the spinner dialog, the title, all
						// six names and the preferences, and runs on a new thread while the dialog
						// blocks input.
						Handler loadingDialogHandler = new Handler();

						SharedPreferences savePreferences = PreferenceManager
								.getDefaultSharedPreferences(this);
						new Thread(
								new PaletteSaveTask(this, EditColor.this,
										newPaletteTitle, colorName1,
										colorName2, colorName3, colorName4,
										colorName5, colorName6,
										loadingDialogHandler, loadingDialog,
										savePreferences)).start();

					} else {
						Toast.makeText(
								EditColor.this,
								"Sorry, but you need to mount an SD card before you can save any colors.",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// save out the palette
				ColorNameMatcher paletteBuilder = new ColorNameMatcher();
				// pick up the colornames newly saved in the editor
				String colorName1 = String.valueOf(this.colorName1.getText());
				// Same save steps as the branch above, taken for non-free editions or while free
				// saves remain.
				String colorName2 = String.valueOf(this.colorName2.getText());
				String colorName3 = String.valueOf(this.colorName3.getText());
				String colorName4 = String.valueOf(this.colorName4.getText());
				String colorName5 = String.valueOf(this.colorName5.getText());
				String colorName6 = String.valueOf(this.colorName6.getText());
				String newPaletteTitle = paletteBuilder.buildPairingTitle(
						paletteMode, colorName1, colorName2, colorName3,
						colorName5, colorName6);

				
				String state = "mounted";
				if ("mounted".equals(state)) {

					// Block the user with a progress spinner while the palette
					// is
					// saved in another separate thread
					ProgressDialog loadingDialog = ProgressDialog.show(this,
							"", "Making palette...", true, false);
					Handler loadingDialogHandler = new Handler();

					SharedPreferences savePreferences = PreferenceManager
							.getDefaultSharedPreferences(this);
					new Thread(new PaletteSaveTask(this, EditColor.this,
							newPaletteTitle, colorName1, colorName2,
							colorName3, colorName4, colorName5, colorName6,
							loadingDialogHandler, loadingDialog,
							savePreferences)).start();

				} else {
					Toast.makeText(
							EditColor.this,
							"Sorry, but you need to mount an SD card before you can save any colors.",
							Toast.LENGTH_SHORT).show();
				}
			}
			// Every save path returns true, whether it showed the pro dialog or started the task.
			return true;
		default:
			// Items not handled here fall through to Activity's default handling.
			return super.onOptionsItemSelected(item);
		}
	}
}
