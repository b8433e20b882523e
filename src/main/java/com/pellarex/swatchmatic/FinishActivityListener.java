/*
 * Dialog button handler that calls finish() on the activity passed to its constructor.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

    final SampleColor activity;

    FinishActivityListener(SampleColor sampleColor) {
        activity = sampleColor;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
