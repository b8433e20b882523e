/*
 * Handles a dialog button in the palette list by opening a store listing: an ACTION_VIEW intent on
 * a fixed web URI, started from ViewColor.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class StoreLinkListener implements DialogInterface.OnClickListener {

    final ViewColor viewColor;

    StoreLinkListener(ViewColor parent) {
        viewColor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Open Pro app page in the Google Play Store
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.pellarex.swatchmaticPRO&hl=en");
        // The system chooses an app that can open the web URI.
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        viewColor.startActivity(gotoMarket);

    }
}
