/*
 * Handles the accept button of a license dialog by storing a flag, then dismissing the dialog.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class AcceptEulaListener implements DialogInterface.OnClickListener {

    final SampleColor activity;
    private final SharedPreferences mPrefs;

    AcceptEulaListener(SampleColor sampleColor, SharedPreferences prefs) {
        activity = sampleColor;
        mPrefs = prefs;
    }

    public void onClick(DialogInterface dialog, int id) {

        // commit() writes synchronously, so the flag is stored before dismiss runs.
        mPrefs.edit().putBoolean("pushedEULA", true).commit();
        dialog.dismiss();
    }
}
