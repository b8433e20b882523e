package com.pellarex.swatchmatic;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

/**
 * PaletteButtonListener.java of SwatchMatic
 *
 * UI button that composites and saves a graphic.
 */

class PaletteButtonListener implements View.OnClickListener {

    private final SharedPreferences preferences;
    final SampleColor activity;

    PaletteButtonListener(SampleColor sampleColor, SharedPreferences p) {
        this.activity = sampleColor;
        this.preferences = p;
    }

    @Override
    public void onClick(View v) {
        // In the free version, the Retro Future robots can only be used while tries remain
        if (SampleColor.editionType.equals("free") && preferences.getInt("freeBotsCounter", 0) <= 0 && preferences.getString("GALLERY_robot_pack", "Retro Future").equals("Retro Future"))
            activity.showGoProDialog();
        else {

            ColorNameMatcher matcher = new ColorNameMatcher();

            // Generate the color names from the sampled values
            SampleColor.tagLabel = matcher.nameFromHsv(SampleColor.redAverage, SampleColor.maxHue, SampleColor.redSum);
            SampleColor.uploadLabel = matcher.nameFromHsv(SampleColor.greenAverage, SampleColor.minSaturation, SampleColor.sampleLightness);
            SampleColor.shareLabel = matcher.nameFromHsv(SampleColor.blueAverage, SampleColor.maxSaturation, SampleColor.contrastLevel);
            SampleColor.scanLabel = matcher.nameFromHsv(SampleColor.hueValue, SampleColor.minBrightness, SampleColor.gammaLevel);
            SampleColor.titleText = matcher.nameFromHsv(SampleColor.saturationValue, SampleColor.maxBrightness, SampleColor.edgeLevel);
            SampleColor.nameText = matcher.nameFromHsv(SampleColor.brightnessValue, SampleColor.pivotValue, SampleColor.minHue);

            // Uses tagLabel, uploadLabel, shareLabel, titleText and nameText as computed just
            // above, so it must come after them.
            SampleColor.hexText = matcher.buildPairingTitle(SampleColor.sampleMode, SampleColor.tagLabel, SampleColor.uploadLabel, SampleColor.shareLabel, SampleColor.titleText, SampleColor.nameText);

            // The storage state is taken as always mounted
            final String status = Environment.MEDIA_MOUNTED;
            // status is the constant MEDIA_MOUNTED, so the comparison is always true and the toast
            // branch below never runs.
            if (status.equals(Environment.MEDIA_MOUNTED)) {

                ProgressDialog dialog = ProgressDialog.show(activity, "",
                        "Making palette...", true, false);
                // Created on the UI thread, so work it posts from the background thread runs back
                // on the UI thread.
                Handler handler = new Handler();

                // Rendering runs off the UI thread. The dialog is not cancelable, so it stays up
                // until PaletteApproveTask dismisses it.
                new Thread(new PaletteGenerateTask(this, activity, handler, dialog, preferences)).start();

            } else {
                Toast.makeText(activity, "Sorry, but you need to mount an SD card before you can save any colors.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
