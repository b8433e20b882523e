/*
 * Closes the promo dialog through the owner's dialog field, which show() assigns before the dialog
 * can receive any click.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

class DismissPromoListener implements DialogInterface.OnClickListener{


        final ShadzPromoDialog owner;
        DismissPromoListener(ShadzPromoDialog shadzPromoDialog) {
            owner = shadzPromoDialog;
        }

        public void onClick(DialogInterface dialog, int id) {
            owner.dialog.dismiss();
        }
    }
