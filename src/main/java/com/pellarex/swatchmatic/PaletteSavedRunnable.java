package com.pellarex.swatchmatic;

import android.app.ProgressDialog;

/**
 * Runs on the UI thread once the edited palette is saved: closes the progress dialog and returns
 * to the screen the editor came from, as Cancel does.
 */
class PaletteSavedRunnable implements Runnable {

    final PaletteSaveTask task;
    private final ProgressDialog dialog;

    PaletteSavedRunnable(PaletteSaveTask parent, ProgressDialog d) {
        task = parent;
        dialog = d;
    }

    @Override
    public void run() {
        // Dismissed before onBackPressed leaves the editor.
        dialog.dismiss();
        // Same path as Cancel: back to the list, the gallery or the camera the editor came from.
        task.editor.onBackPressed();
    }
}
