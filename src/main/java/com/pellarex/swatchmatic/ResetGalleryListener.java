/*
 * Resets the selected robot pack to "Original" in preferences and in the static
 * SampleColor.robotPack, so the stored and in-memory choices agree, then cancels the dialog.
 */
package com.pellarex.swatchmatic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ResetGalleryListener implements DialogInterface.OnClickListener {

    private final SharedPreferences mPrefs;
    final Activity activity;

    ResetGalleryListener(Activity host, SharedPreferences prefs) {
        activity = host;
        mPrefs = prefs;
    }

    public void onClick(DialogInterface dialog, int id) {

        mPrefs.edit().putString("GALLERY_robot_pack", "Original").commit();
        SampleColor.robotPack = "Original";

        dialog.cancel();

    }
}
