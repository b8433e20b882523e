/*
 * Handles a prompt button in the full palette view by cancelling the dialog, and holds its
 * ViewColorFull parent.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

class CancelFullPromptListener implements DialogInterface.OnClickListener {

    final ViewColorFull fullView;

    CancelFullPromptListener(ViewColorFull parent) {
        fullView = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
