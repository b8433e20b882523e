/*
 * Opens the promoted companion app's store page with an ACTION_VIEW intent, started from the
 * activity stored in the owning promo dialog.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class TryShadzListener implements DialogInterface.OnClickListener {

    final ShadzPromoDialog owner;

    TryShadzListener(ShadzPromoDialog shadzPromoDialog) {
        owner = shadzPromoDialog;
    }

    public void onClick(DialogInterface dialog, int id) {
        String url = "https://play.google.com/store/apps/details?id=com.pellarex.shadz";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.activity.startActivity(i);
    }
}
