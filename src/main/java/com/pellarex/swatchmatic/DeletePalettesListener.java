/*
 * Starts deleting all palettes: it shows a progress dialog, then runs DeletePalettesTask on a new
 * thread that reports back through a Handler.
 */
package com.pellarex.swatchmatic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

class DeletePalettesListener implements DialogInterface.OnClickListener {

    final ViewColor viewColor;

    DeletePalettesListener(ViewColor parent) {
        viewColor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Context appContext = viewColor.getApplicationContext();

        // Empty title, indeterminate true and cancelable false, so the user can't dismiss the
        // dialog while deletion runs.
        ProgressDialog showProgress = ProgressDialog.show(viewColor, "", "Deleting palettes...", true, false);

        // Created in the click callback on the UI thread, so work the task posts to it runs back
        // on that thread.
        Handler handleDialogs = new Handler();

        ApprovalResult paletteDelete = new ApprovalResult();

        Runnable deleteTask = new DeletePalettesTask(this, paletteDelete, appContext, handleDialogs, showProgress);

        Thread deleteTaskThread = new Thread(deleteTask);
        deleteTaskThread.start();
    }
}
