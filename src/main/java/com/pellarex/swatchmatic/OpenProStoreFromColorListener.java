package com.pellarex.swatchmatic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Same store link as OpenProStoreListener, but it is opened straight from a SampleColor activity.
 */
class OpenProStoreFromColorListener implements DialogInterface.OnClickListener {

    final SampleColor activity;

    OpenProStoreFromColorListener(SampleColor sampleColor) {
        activity = sampleColor;
    }

    public void onClick(DialogInterface dialog, int id) {
        String url = "https://play.google.com/store/apps/details?id=com.pellarex.swatchmaticPRO&hl=en";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }
}
