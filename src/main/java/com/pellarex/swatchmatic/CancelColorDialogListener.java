/*
 * Handles a dialog button by cancelling the dialog it was clicked in, and keeps a reference to its
 * ViewColor.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

class CancelColorDialogListener implements DialogInterface.OnClickListener {

    final ViewColor viewColor;

    CancelColorDialogListener(ViewColor parent) {
        viewColor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
