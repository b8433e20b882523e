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
            SampleColor.colorName1 = matcher.nameFromHsv(SampleColor.hue1, SampleColor.saturation1, SampleColor.value1);
            SampleColor.colorName2 = matcher.nameFromHsv(SampleColor.hue2, SampleColor.saturation2, SampleColor.value2);
            SampleColor.colorName3 = matcher.nameFromHsv(SampleColor.hue3, SampleColor.saturation3, SampleColor.value3);
            SampleColor.colorName4 = matcher.nameFromHsv(SampleColor.hue4, SampleColor.saturation4, SampleColor.value4);
            SampleColor.colorName5 = matcher.nameFromHsv(SampleColor.hue5, SampleColor.saturation5, SampleColor.value5);
            SampleColor.colorName6 = matcher.nameFromHsv(SampleColor.hue6, SampleColor.saturation6, SampleColor.value6);

            // Uses colorName1, colorName2, colorName3, colorName5 and colorName6 as computed just
            // above, so it must come after them.
            SampleColor.paletteTitle = matcher.buildPairingTitle(SampleColor.sampleMode, SampleColor.colorName1, SampleColor.colorName2, SampleColor.colorName3, SampleColor.colorName5, SampleColor.colorName6);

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
