package com.pellarex.swatchmatic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a fixed Twitter profile in whatever app handles ACTION_VIEW for an https link, usually a
 * browser. If no app can handle it, startActivity throws.
 */
class TwitterLinkClickListener implements View.OnClickListener {
    /**
     * The owning activity is referenced via this attribute
     */
    final GoPro activity;

    /**
     * Custom constructor
     *
     * @param activity The owning activity
     */
    TwitterLinkClickListener(GoPro activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     *
     * @param v the view
     */
    @Override
    public void onClick(View v) {
        Uri webpage = Uri.parse("https://twitter.com/exampleaccount");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        activity.startActivity(intent);
    }
}
