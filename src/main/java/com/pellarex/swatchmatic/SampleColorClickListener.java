package com.pellarex.swatchmatic;

import android.content.Intent;
import android.view.View;

/**
 * This listener class intents to the actual activity to analyze
 * an image and extract the color
 */
class SampleColorClickListener implements View.OnClickListener {

    /**
     * The owning activity is referenced via this attribute
     */
    final GoPro activity;

    /**
     * Custom constructor
     *
     * @param activity The owning activity
     */
    SampleColorClickListener(GoPro activity) {
        // The activity is kept so the click can start the next screen and close this one.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     *
     * @param v the view
     */
    @Override
    public void onClick(View v) {

        // Intent to the activity 'SampleColor'
        Intent in = new Intent(activity,SampleColor.class);
        // SampleColor is started before this activity finishes, so the user moves to the new
        // screen and Back does not return to this one.
        activity.startActivity(in);
        activity.finish();
    }
}
