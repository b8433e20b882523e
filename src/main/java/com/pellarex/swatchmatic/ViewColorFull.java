/*
 * Shows saved cards in a Gallery and acts on the selected one. onCreate fills the gallery from
 * FullThumbnailAdapter and selects the position passed in. Each menu action reads the selected
 * position once, then either starts a share intent built by ShareActivity, opens EditColor or
 * Prefs and finishes, or shows a confirmation dialog. A card's metadata path is derived from its
 * image path, and Back picks its target from the "class" extra.
 */
package com.pellarex.swatchmatic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Gallery;

/**
 * The gallery of saved cards; its menu shares, edits or deletes the selected one.
 */
@SuppressWarnings("deprecation")
public class ViewColorFull extends ShareActivity {

	Gallery gallery;
	FullThumbnailAdapter galleryAdapter;
	boolean dropShadowEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_color_full);
		gallery = (Gallery) findViewById(R.id.gallery);
		galleryAdapter = new FullThumbnailAdapter(this, this);
		gallery.setAdapter(galleryAdapter);
		gallery.setSelection(getIntent().getIntExtra("position", 0));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.view_color_full_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Read before the switch so that every branch acts on the same card.
		int position = gallery.getSelectedItemPosition();
		switch (item.getItemId()) {
		case R.id.share_image:
			startActivity(createImageShareIntent(galleryAdapter.getImagePath(position)));
			return true;
		case R.id.share_text:
			// The toggle is read from the preferences here because ViewColor's static copy is set
			// only once the list has been created; the distance has a static initial value and is
			// always there.
			startActivity(createTextShareIntent(metadataPath(position), PreferenceManager
					.getDefaultSharedPreferences(this).getBoolean("ral_names_toggle", true),
					ViewColor.ralMaxDistance));
			return true;
		case R.id.share_ase:
			startActivity(createAseShareIntent(metadataPath(position), this));
			return true;
		case R.id.edit:
			Intent edit = new Intent(ViewColorFull.this, EditColor.class);
			edit.putExtra("txtFilePathname", metadataPath(position));
			edit.putExtra("position", position);
			edit.putExtra("class", "gallery");
			startActivity(edit);
			finish();
			return true;
		case R.id.delete:
			new AlertDialog.Builder(this).setTitle("Delete palette")
					.setMessage("Delete this palette for good?")
					.setPositiveButton("Delete", new DeleteFullColorListener(this))
					.setNegativeButton("Cancel", new CancelFullDialogListener(this)).show();
			return true;
		case R.id.settings:
			Intent settings = new Intent(ViewColorFull.this, Prefs.class);
			settings.putExtra("class", "gallery");
			startActivity(settings);
			finish();
			return true;
		case R.id.pro_version:
			new AlertDialog.Builder(this).setTitle("Pro version")
					.setMessage("The pro version has unlimited Retro Future robots and exports palettes to Adobe products.")
					.setPositiveButton("Open the store", new FullStoreLinkListener(this))
					.setNegativeButton("Not now", new CancelFullPromptListener(this)).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** The metadata file of the card at this position. */
	private String metadataPath(int position) {
		// Only the extension and the folder change, so the metadata keeps the image's name under
		// metadata/, as in bigImages/3.jpeg to metadata/3.txt.
		return galleryAdapter.getImagePath(position).replace(".jpeg", ".txt").replace("bigImages", "metadata");
	}

	/** Back returns to the list when the gallery was opened from it, else to the camera. */
	@Override
	public void onBackPressed() {
		// Putting the constant first also covers a missing extra. SwitchActivityTask sends
		// "camera", so a gallery opened that way returns to SampleColor, while a return to the
		// list passes the current position for it to select.
		if ("list".equals(getIntent().getStringExtra("class"))) {
			Intent list = new Intent(ViewColorFull.this, ViewColor.class);
			list.putExtra("position", gallery.getSelectedItemPosition());
			startActivity(list);
		} else {
			startActivity(new Intent(ViewColorFull.this, SampleColor.class));
		}
		finish();
	}
}
