/*
 * Runs on the handler's thread after bulk deletion ends: it closes the progress dialog, then
 * leaves the ViewColor activity that started the deletion and opens SampleColor.
 */
package com.pellarex.swatchmatic;

import android.app.ProgressDialog;
import android.content.Intent;

class DeleteFinishedRunnable implements Runnable {

    final DeletePalettesTask task;
    private final ProgressDialog dialog;

    DeleteFinishedRunnable(DeletePalettesTask parent, ProgressDialog d) {
        task = parent;
        dialog = d;
    }

    @Override
    public void run() {
        dialog.dismiss();

        Intent sampleColor = new Intent(task.owner.viewColor, SampleColor.class);
        task.owner.viewColor.startActivity(sampleColor);
        task.owner.viewColor.finish();
    }
}
