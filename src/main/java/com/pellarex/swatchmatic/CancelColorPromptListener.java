/*
 * Handles a prompt dialog's button by cancelling that dialog, and stores the ViewColor activity
 * passed to it.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

class CancelColorPromptListener implements DialogInterface.OnClickListener {

    final ViewColor viewColor;

    CancelColorPromptListener(ViewColor parent) {
        viewColor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
