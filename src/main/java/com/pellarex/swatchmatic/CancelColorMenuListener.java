/*
 * Handles a menu dialog's button by cancelling that dialog, and holds on to the ViewColor that
 * created it.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

class CancelColorMenuListener implements DialogInterface.OnClickListener {

    final ViewColor viewColor;

    CancelColorMenuListener(ViewColor parent) {
        viewColor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
