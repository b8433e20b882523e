/*
 * Runs the camera sampling screen. onCreate loads preferences into static fields and, on first
 * launch, seeds counters and shows the agreement dialog. It then makes the storage folders and
 * stacks a camera preview, a swatch overlay and an inflated button layout. The static mode fields
 * (sampleMode, brightnessMode, the saturation flags, flashlightOn, camera, whiteBalanceModes) are
 * shared state: menu handlers write them and onPrepareOptionsMenu reads them back to set checks
 * and icons. Navigation items hand off to task classes. onPause finishes the activity, and
 * restartPending makes the activity relaunch itself when it resumes or restarts.
 */
package com.pellarex.swatchmatic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class SampleColor extends Activity {

	LocationManager locationManager;

	public static int[] sampleColors;
	public static float[] sampleValues;
	public static int parentHeight;
	public static int layoutIndex = 0;
	public static int colorIndex = 0;
	public static float sampleScale;
	public static float offsetX;
	public static float offsetY;
	/**
	 * Sampling mode chosen from the menu: 0 analogs, 1 complements, 2 triads, 3 scene; only 3
	 * leaves the Sample button area visible.
	 */
	public static int sampleMode = 0;
	/**
	 * 1 shows the pressed contrast icon and 0 the plain one; choosing scene mode forces it to 0.
	 */
	public static int brightnessMode = 1;
	/**
	 * The saturation handlers keep saturateMode and desaturateMode from both being 1; both 0 means
	 * normal saturation.
	 */
	public static int saturateMode = 0;
	public static int desaturateMode = 0; 
	/**
	 * Cleared in onCreate; while true, onRestart and onResume finish this activity and start it
	 * again with its own intent.
	 */
	public static boolean restartPending = false;
	/**
	 * 1 after torch mode was requested, 0 after off; onResume resets the flag to 0.
	 */
	public static int flashlightOn = 0;
	public static boolean roundedTiles;
	public static String robotPack;
	public static String editionType = "free";

	public static Swatch[] bots;
	public static boolean singleSample;
	public static int sampleCount;


	//used for white-balance
	public static int whiteBalanceItemId = 100;


	/**
	 * Raw list of white balance mode names from the camera parameters; the mode at index i becomes
	 * menu id i + 100 in group 99, and the list is null when there is no camera.
	 */
	public static List whiteBalanceModes;

	//ui components
	public static Camera camera;
	private CameraPreview sampleView;
	/**
	 * Must exist before the preview, because the CameraPreview constructor takes it.
	 */
	private ColorSwatchView overlayView;
	LayoutInflater layoutInflater = null;

	//font settings	
	public static String colorNamesLang = "English";
	/**
	 * Overwritten in onCreate from the stored font size preference.
	 */
	public static int sampleFontSize = 0;
	
	//menu
	public static SubMenu navSubMenu;
	
	public static float hue1;
	public static float hue2;
	public static float hue3;
	public static float hue4;
	public static float hue5;
	public static float hue6;
	public static float value1;
	public static float value2;
	public static float value3;
	public static float value4;
	public static float value5;
	public static float value6;
	public static float saturation1;
	public static float saturation2;
	public static float saturation3;
	public static float saturation4;
	public static float saturation5;
	public static float saturation6;
	public static String colorName1;
	public static String colorName2;
	public static String colorName3;
	public static String colorName4;
	
	public static String colorName5;
	public static String colorName6;
	public static String paletteTitle;
	
	/**
	 * Title of the last white balance item picked, passed unchanged to setWhiteBalance.
	 */
	public String whiteBalanceValue;


	/**
	 * The dialog is not cancelable, so the user must choose: agree passes the default settings to
	 * AcceptEulaListener, disagree goes to FinishActivityListener with this activity.
	 */
	private void showEulaDialog() {
		//shows user the End-User License Agreement on first launch.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SampleColor.this);
		AlertDialog.Builder eulaDialogBuilder = new AlertDialog.Builder(SampleColor.this);
		eulaDialogBuilder.setTitle("End User Licence Agreement");

		eulaDialogBuilder.setMessage(
				"This app is provided 'as-is', without any express or " +
						"implied warranty. In no event will the authors be held liable for " +
						"any damages arising from the use of this software."
				)
				.setCancelable(false)
				.setPositiveButton("I agree.", new AcceptEulaListener(this, settings))
				.setNegativeButton("I disagree.", new FinishActivityListener(this));


		AlertDialog alertDialog = eulaDialogBuilder.create();
		alertDialog.show();
	}

	final void showGoProDialog() {
		//allows user to upgrade from free to pro version and learn about Pro features.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SampleColor.this);

		// Also not cancelable; the upgrade button uses OpenProStoreFromColorListener and the
		// decline button ResetGalleryListener with the default settings.
		AlertDialog.Builder proDialogBuilder = new AlertDialog.Builder(SampleColor.this);
		proDialogBuilder.setTitle("Go Pro");
		proDialogBuilder.setMessage(
				"Sorry, but you've used up all your free tries of the pro robot " +
						"pack. Upgrade now for unlimited use, plus get super fast export of " +
						"colors to Adobe products."
				)
				.setCancelable(false)
				.setPositiveButton("Upgrade to the pro version.", new OpenProStoreFromColorListener(this))
				.setNegativeButton("No thanks, use original bots.", new ResetGalleryListener(this, settings));

		AlertDialog alertDialog = proDialogBuilder.create();
		alertDialog.show();		
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationManager = (LocationManager)
				getSystemService(Context.LOCATION_SERVICE);

		PreferenceManager.setDefaultValues(this, R.xml.preferences, false); //get default prefs
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SampleColor.this);
		// A fresh UUID is built on every create but stored only on first launch; removing the
		// dashes leaves 32 hex characters.
		UUID userUUID =  UUID.randomUUID();
		String userUUIDString = userUUID.toString().replaceAll("-","");

		//load prefs 
		colorNamesLang = settings.getString("color_names_lang", "English");
		// The font size is stored as a string, so parseInt throws NumberFormatException if the
		// stored value is not numeric.
		sampleFontSize = Integer.parseInt(settings.getString("sample_font_size", "22"));
		roundedTiles = settings.getBoolean("GALLERY_rounded_tiles_toggle", false);
		robotPack = settings.getString("GALLERY_robot_pack", "RetroFuture");

		//if this is the first launch, push the EULA & reset prefs to defaults
		if (settings.getBoolean("pushedEULA", false) == false){
			// Each key gets its own edit and commit, and every commit writes synchronously before
			// the next line runs.
			settings.edit().putInt("freeBotsCounter", 10).commit();
			settings.edit().putString("userID", userUUIDString).commit();
			settings.edit().putInt("uploadCounter", 1).commit();
			settings.edit().putBoolean("OKtoShare", false).commit();
			showEulaDialog();
			ShadzPromoDialog pDial = new ShadzPromoDialog(SampleColor.this);
			pDial.show();			
		}

		//load prefs 
		colorNamesLang = settings.getString("color_names_lang", "English");
		// Read again with default 12 instead of 22; the default applies only when the key is
		// missing, so with no stored value the final size is 12.
		sampleFontSize = Integer.parseInt(settings.getString("sample_font_size", "12"));

		File path = new File(getExternalFilesDir(null) + "/bigImages");
		if (!path.exists()){
			// mkdir creates a single level under the app's external files directory, which is
			// enough here.
			path.mkdir();
		}

		File metapath = new File(getExternalFilesDir(null) + "/metadata");

		if (!metapath.exists()){
			metapath.mkdir();
		}

		File sharepath = new File(getExternalFilesDir(null) + "/share");

		if (!sharepath.exists()){
			sharepath.mkdir();
		}

		// Cleared so this freshly created instance does not relaunch itself in onResume.
		restartPending = false;
		
		// hide the status bar and keep the screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		// Create a Preview view and set it as the content of our activity.
		overlayView = new ColorSwatchView(this);
		sampleView = new CameraPreview(this, overlayView);

		// Views stack in order: camera preview at the bottom, swatch overlay above it, inflated
		// buttons on top.
		setContentView(sampleView);
		addContentView(overlayView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		layoutInflater = LayoutInflater.from(getBaseContext());
		View logisticsView = layoutInflater.inflate(R.layout.sample_color,
				null);
		addContentView(logisticsView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		
		// sampleMode is static, so a recreated activity keeps scene mode and its visible button
		// area.
		if (sampleMode == 3) {
			//keep the button area showing for the quick scene sampler.
		} else {
			//otherwise, hide it.
			findViewById(R.id.button_area).setVisibility(View.INVISIBLE);
		}
		
		//displays the palette in a TextView with color.
		LinearLayout colorArea = (LinearLayout) findViewById(R.id.color_area);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		
		// Tapping the palette strip goes to PaletteButtonListener, which gets this activity and
		// the default preferences.
		colorArea.setOnClickListener(new PaletteButtonListener(this, prefs));
		
		//listeners for the button
		Button button = (Button) findViewById(R.id.sampleButton);
		
		// The Sample button starts extraction through ExtractPaletteListener.
		button.setOnClickListener(new ExtractPaletteListener(this));	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.sample_color_menu, menu);
		// Needs the static camera already opened by the preview; a null camera lists no modes.
		whiteBalanceModes = camera == null ? null : camera.getParameters().getSupportedWhiteBalance();

		MenuItem item = menu.findItem(R.id.wb);
		SubMenu sub = item.getSubMenu();
		
		MenuItem navItem = menu.findItem(R.id.nav_menu_fwd);
		navSubMenu = navItem.getSubMenu();

		// Cleared first so items from an earlier build are not duplicated.
		sub.clear();
		
		if (whiteBalanceModes != null && whiteBalanceModes.size() > 0){
			for (int i = 0; i < whiteBalanceModes.size(); i++) {
				// For example, with modes "auto" and "daylight" this adds ids 100 and 101 in group
				// 99, titled with the mode names.
				sub.add(99, i + 100, 0, (CharSequence) whiteBalanceModes.get(i))
				.setCheckable(true);
			}

			// An exclusive checkable group makes the white balance items behave as radio buttons.
			sub.setGroupCheckable(99, true, true);

			// Checks id 100, the first mode, whatever whiteBalanceItemId holds;
			// onPrepareOptionsMenu then checks the saved id.
			menu.findItem(100).setChecked(true);


			// Both branches return true, so the menu shows with or without white balance modes.
			return true;
		} else {
			
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {


		case R.id.list:
			// List and gallery open only when ApprovalResult counts at least one saved palette;
			// otherwise a toast explains why.
			if ( new ApprovalResult().countPalettes(SampleColor.this) > 0){
				// navSubMenu is set in onCreateOptionsMenu, which runs before any item can be
				// selected.
				navSubMenu.close();
				ListTask listTask = new ListTask(this);
				listTask.execute();
			} else {
				Toast.makeText(SampleColor.this, "You need to save some colors first.", Toast.LENGTH_SHORT).show();
			}
			return true;
			
		case R.id.gallery:
			if ( new ApprovalResult().countPalettes(SampleColor.this) > 0){
				navSubMenu.close();
				SwitchActivityTask galleryTask = new SwitchActivityTask(this);
				galleryTask.execute();
			} else {
				Toast.makeText(SampleColor.this, "You need to save some colors first.", Toast.LENGTH_SHORT).show();
			}
			return true;			

		case R.id.prefs:
			navSubMenu.close();
			PrefsTask prefsTask = new PrefsTask(this);
			prefsTask.execute();
			return true;

		case R.id.go_pro:
			navSubMenu.close();
			// Go Pro starts its activity directly instead of through a task.
			startActivity(new Intent(SampleColor.this, GoPro.class));
			return true;

		case R.id.analogs:
			// The check toggle is only visual; onPrepareOptionsMenu re-checks items from
			// sampleMode the next time the menu is prepared.
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			findViewById(R.id.button_area).setVisibility(View.INVISIBLE);
			sampleMode = 0;
			return true;

		case R.id.complements:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			findViewById(R.id.button_area).setVisibility(View.INVISIBLE);
			sampleMode = 1;
			return true;

		case R.id.triads:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			findViewById(R.id.button_area).setVisibility(View.INVISIBLE);
			sampleMode = 2;
			return true;

		case R.id.scene:

			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			findViewById(R.id.button_area).setVisibility(View.VISIBLE);
			sampleMode = 3;
			brightnessMode= 0;
			// From API 11 the menu is refreshed explicitly so check marks and icons update; older
			// versions call onPrepareOptionsMenu each time the menu opens.
			if (android.os.Build.VERSION.SDK_INT < 11) {
				//do nothing on older versions
			} else {
				ActivityUtils.refreshOptionsMenu(SampleColor.this);
			}
			Toast.makeText(SampleColor.this, "Ready to sample dominant scene colors. Press 'Sample' to begin.", Toast.LENGTH_SHORT).show();
			return true;

		case R.id.brightness:
			// Flips between 1 and 0 and refreshes the menu so the contrast icon matches.
			if (brightnessMode == 1) {
				brightnessMode = 0;
				if (android.os.Build.VERSION.SDK_INT < 11){
					//do nothing on older versions
				} else {
					ActivityUtils.refreshOptionsMenu(SampleColor.this);
				}
			} else {
				brightnessMode = 1;
				if (android.os.Build.VERSION.SDK_INT < 11){
					//do nothing on older versions
				} else {
					ActivityUtils.refreshOptionsMenu(SampleColor.this);
				}
			}
			return true;

		case R.id.normalSat:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			desaturateMode = 0;
			saturateMode = 0;
			return true;

		case R.id.saturate:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			saturateMode = 1;
			desaturateMode = 0;
			return true;

		case R.id.desaturate:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			desaturateMode = 1;
			saturateMode = 0;
			Toast.makeText(SampleColor.this, "Desaturating (pastelifying) colors.", Toast.LENGTH_SHORT).show();
			return true;

		case R.id.flashlight:
			// Without an opened camera the flash item does nothing and the flag stays as it is.
			if (camera == null) return true;

			if (flashlightOn == 1) {
				flashlightOn = 0;
				//turn off the flash
				Camera.Parameters p = camera.getParameters();
				List<String> flashModes = p.getSupportedFlashModes();
				if (flashModes != null) {
					for (int i2 = 0; i2 < flashModes.size(); i2++) {
						// Any supported mode whose name contains "off" is applied, with
						// setParameters called for each match; if none matches, only the flag
						// changes.
						if (flashModes.get(i2).contains("off")) {
							p.setFlashMode(flashModes.get(i2));
							camera.setParameters(p);
						}
					}
				}
				if (android.os.Build.VERSION.SDK_INT < 11){
					//do nothing on older versions
				} else {
					ActivityUtils.refreshOptionsMenu(SampleColor.this);
				}			
			} else {
				flashlightOn = 1;
				//turn on flash
				Camera.Parameters p = camera.getParameters();
				List<String> flashModes = p.getSupportedFlashModes();
				if (flashModes != null) {
					for (int i2 = 0; i2 < flashModes.size(); i2++) {
						// Same search for a mode containing "torch"; on a camera without torch
						// mode only flashlightOn changes.
						if (flashModes.get(i2).contains("torch")) {
							p.setFlashMode(flashModes.get(i2));
							camera.setParameters(p);
						}
					}
				}
				if (android.os.Build.VERSION.SDK_INT < 11){
					//do nothing on older versions
				} else {
					ActivityUtils.refreshOptionsMenu(SampleColor.this);
				}
			}
			return true;

		// Ids 100 to 115 cover up to sixteen modes built as i + 100; a seventeenth mode, id 116,
		// would fall to the default case.
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 107:
		case 108:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:

			if (whiteBalanceModes.size() > 0) { //if camera has white balance modes, let user select from the available modes.
				if (item.isChecked()) {
					item.setChecked(false);
				} else {
					item.setChecked(true);
					// The id is remembered only when an item becomes checked; unchecking keeps the
					// earlier id, but the title is still applied below.
					whiteBalanceItemId = item.getItemId();
					System.out.println("Setting wbState to " + whiteBalanceItemId);
				}
				// Item titles are the camera's own mode names, so the title can be passed straight
				// back to the camera.
				whiteBalanceValue = String.valueOf(item.getTitle());
				Camera.Parameters params = camera.getParameters();
				params.setWhiteBalance(whiteBalanceValue);
				camera.setParameters(params);
			} else {
				Toast.makeText(SampleColor.this, "Sorry, you camera doesn't support manual white balance adjustments.", 
						Toast.LENGTH_SHORT).show();
			}

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means that leaving this screen always destroys it, so each return
		// goes through onCreate again.
		finish();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// Icons and checks are restored from the static mode fields each time the menu is
		// prepared.
		MenuItem item1 = menu.findItem(R.id.brightness);
		if (brightnessMode == 1) {
			item1.setIcon(R.drawable.ic_action_contrast_pressed);
		} else {
			item1.setIcon(R.drawable.ic_action_contrast);
		}
		
		MenuItem item2 = menu.findItem(R.id.flashlight);
		if (flashlightOn == 1) {
			item2.setIcon(R.drawable.ic_action_flashlight_on);
		} else {
			item2.setIcon(R.drawable.ic_action_flashlight);
		}
		
		
		//check the current radio selections
		MenuItem analogs = menu.findItem(R.id.analogs);
		MenuItem complements = menu.findItem(R.id.complements);
		MenuItem triads = menu.findItem(R.id.triads);
		MenuItem scene = menu.findItem(R.id.scene);

		if (sampleMode == 0) {
			analogs.setChecked(true);
		}

		if (sampleMode == 1) {
			complements.setChecked(true);
		}

		if (sampleMode == 2) {
			triads.setChecked(true);
		}

		if (sampleMode == 3) {
			scene.setChecked(true);
		}
		
		MenuItem normal = menu.findItem(R.id.normalSat);
		MenuItem saturate = menu.findItem(R.id.saturate);
		MenuItem desaturate = menu.findItem(R.id.desaturate);

		boolean norm = false;

		// Normal is checked only when neither saturation flag is set.
		if ((saturateMode == 0) & (desaturateMode == 0)) {
			norm = true;
		}

		if (norm) {
			normal.setChecked(true);
		}

		if (saturateMode == 1) {
			saturate.setChecked(true);
		}

		if (desaturateMode == 1) {
			desaturate.setChecked(true);
		}
		
		
		//display white balance modes on the menu.
		MenuItem wb = menu.findItem(R.id.wb);
		SubMenu sub = wb.getSubMenu();
		// The white balance submenu is rebuilt on each prepare, the same way onCreateOptionsMenu
		// builds it.
		sub.clear();

		if (whiteBalanceModes != null && whiteBalanceModes.size() > 0){
			for (int i = 0; i < whiteBalanceModes.size(); i++) {
				sub.add(99, i + 100, 0, (CharSequence) whiteBalanceModes.get(i))
				.setCheckable(true);
			}
			sub.setGroupCheckable(99, true, true);

			// Checks the last chosen mode; with no earlier choice this is id 100, the first mode.
			MenuItem mItem = menu.findItem(whiteBalanceItemId);
			mItem.setChecked(true);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Same relaunch as in onResume, for an activity coming back from the stopped state.
		if (restartPending) {
			Intent intent = getIntent();
			finish();
			startActivity(intent);

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (restartPending) {
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
		// Reset so the flashlight icon shows off after resuming.
		flashlightOn = 0;
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		//get the height of the activity once it is fully in focus.
		View mainLayout = findViewById(R.id.parent_layout);
		// The height is read again on every focus change and kept in the static parentHeight.
		parentHeight = mainLayout.getHeight();
	}

}
