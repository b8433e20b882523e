/*
 * On each click, starts a view intent for a fixed store page address from the Go Pro activity.
 */
package com.pellarex.swatchmatic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the pro edition's store page from the Go Pro screen.
 */
class UpgradeButtonListener implements View.OnClickListener {

    final GoPro activity;

    UpgradeButtonListener(GoPro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = "https://play.google.com/store/apps/details?id=com.pellarex.swatchmaticPRO&hl=en";
        // ACTION_VIEW leaves it to whichever installed app handles the address to open it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }
}
