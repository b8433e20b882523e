package com.pellarex.swatchmatic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Same store link as OpenProStoreListener, but it is opened straight from the activity that shows
 * the dialog.
 */
class OpenProStoreFromColorListener implements DialogInterface.OnClickListener {

    final Activity activity;

    OpenProStoreFromColorListener(Activity host) {
        activity = host;
    }

    public void onClick(DialogInterface dialog, int id) {
        String url = "https://play.google.com/store/apps/details?id=com.pellarex.swatchmaticPRO&hl=en";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }
}
