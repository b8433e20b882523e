/*
 * A background worker that removes stored items one at a time until the palette and image counts
 * are both zero, then posts DeleteFinishedRunnable to the handler.
 */
package com.pellarex.swatchmatic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

class DeletePalettesTask implements Runnable {

    final DeletePalettesListener owner;
    private final ApprovalResult paletteStore;
    private final Context context;
    private final Handler handler;
    private final ProgressDialog dialog;

    DeletePalettesTask(DeletePalettesListener parent, ApprovalResult approvalResult, Context ctx, Handler h, ProgressDialog d) {
        owner = parent;
        paletteStore = approvalResult;
        context = ctx;
        handler = h;
        dialog = d;
    }

    @Override
    public void run() {
        // Both counts are read again on every pass, so the loop stops only once their sum reaches
        // zero.
        while (paletteStore.countPalettes(context) + paletteStore.countImages(context) > 0) {
            paletteStore.removeOneItem(context);
        }

        // Closing the dialog and switching activity are posted to the handler's thread instead of
        // being done on this worker thread.
        handler.post(new DeleteFinishedRunnable(this, dialog));
    }
}
