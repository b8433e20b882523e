/*
 * Handles a dialog button in the full palette view by cancelling the dialog, and keeps its
 * ViewColorFull.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

class CancelFullDialogListener implements DialogInterface.OnClickListener {

    final ViewColorFull fullView;

    CancelFullDialogListener(ViewColorFull parent) {
        fullView = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
