/*
 * Lists saved palettes and routes to the other screens. onCreate loads six display settings from
 * the preferences into static fields, attaches a PaletteListAdapter and registers the list for
 * long presses. onCreateContextMenu records which row was pressed, and onContextItemSelected uses
 * that row for Edit or hands Delete to a confirmation dialog. Every move to another screen starts
 * that screen and then finishes this one, passing "class" as "list" so the target can tell where
 * it came from.
 */
package com.pellarex.swatchmatic;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

/**
 * The palette list: one row of PaletteListAdapter per saved palette. A long press on a row
 * offers Edit and Delete.
 */
public class ViewColor extends ListActivity {

	// Row display settings, read from the preferences in onCreate.
	static int paletteTitleFontSize;
	static int listFontBrightness;
	static boolean ralNamesToggle;
	static int colorTileRoundness;
	static int colorNameFontSize;
	static int colorValuesFontSize;

	/** Largest RGB distance at which a RAL name is given, in the list and the text share. */
	static int ralMaxDistance = 30;

	PaletteListAdapter adapter;
	SharedPreferences preferences;
	String selectedPath;
	AdapterView.AdapterContextMenuInfo contextMenuInfo;
	String[] tileNames = new String[6];
	String placeholderText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The size settings are stored as strings and parsed here, so a stored value that is not a
		// whole number throws NumberFormatException and stops onCreate. A missing key falls back
		// to the given default, such as 20.
		paletteTitleFontSize = Integer.parseInt(preferences.getString("LIST_palette_title_font_size", "20"));
		listFontBrightness = Integer.parseInt(preferences.getString("LIST_font_brightness", "255"));
		ralNamesToggle = preferences.getBoolean("ral_names_toggle", true);
		colorTileRoundness = Integer.parseInt(preferences.getString("LIST_color_tile_roundness", "10"));
		colorNameFontSize = Integer.parseInt(preferences.getString("LIST_color_name_font_size", "12"));
		colorValuesFontSize = Integer.parseInt(preferences.getString("LIST_color_values_font_size", "9"));

		adapter = new PaletteListAdapter(this, this);
		setListAdapter(adapter);
		registerForContextMenu(getListView());
		// A "position" extra, sent back by the gallery or the single-colour screen, scrolls to the
		// palette the user left; without one the list starts at row 0.
		setSelection(getIntent().getIntExtra("position", 0));
	}

	/** Same parsing as EditColor: "HSV: h, s, v" with saturation and value as fractions. */
	int parseHsvToColor(String hsv) {
		return EditColor.hsvStringToColor(hsv);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Kept because the later menu callback does not carry the row; Edit reads its position
		// from here.
		contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		getMenuInflater().inflate(R.menu.view_color_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.edit:
			Intent intent = new Intent(ViewColor.this, EditColor.class);
			// The image path becomes the metadata path by swapping the extension and the folder,
			// so .../bigImages/7.jpeg becomes .../metadata/7.txt.
			intent.putExtra("txtFilePathname", adapter.getFilePath(contextMenuInfo.position)
					.replace(".jpeg", ".txt").replace("bigImages", "metadata"));
			intent.putExtra("position", contextMenuInfo.position);
			intent.putExtra("class", "list");
			startActivity(intent);
			finish();
			return true;
		case R.id.delete:
			// Nothing is deleted here; the dialog calls DeleteColorListener only when Delete is
			// chosen.
			new AlertDialog.Builder(this).setTitle("Delete palette")
					.setMessage("Delete this palette for good?")
					.setPositiveButton("Delete", new DeleteColorListener(this))
					.setNegativeButton("Cancel", new CancelColorDialogListener(this)).show();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.view_color_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete_all:
			new AlertDialog.Builder(this).setTitle("Delete all palettes")
					.setMessage("Delete every palette and card for good?")
					.setPositiveButton("Delete all", new DeletePalettesListener(this))
					.setNegativeButton("Cancel", new CancelColorPromptListener(this)).show();
			return true;
		case R.id.pro_version:
			new AlertDialog.Builder(this).setTitle("Pro version")
					.setMessage("The pro version has unlimited Retro Future robots and exports palettes to Adobe products.")
					.setPositiveButton("Open the store", new StoreLinkListener(this))
					.setNegativeButton("Not now", new CancelColorMenuListener(this)).show();
			return true;
		case R.id.settings:
			Intent intent = new Intent(ViewColor.this, Prefs.class);
			intent.putExtra("class", "list");
			startActivity(intent);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Back returns to the camera. */
	@Override
	public void onBackPressed() {
		// Finishing after the start keeps the list out of the back stack.
		startActivity(new Intent(ViewColor.this, SampleColor.class));
		finish();
	}
}
