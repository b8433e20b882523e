package com.pellarex.swatchmatic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

class PaletteGenerateTask implements Runnable {

    private final Context context;
    private final Handler handler;
    private final ProgressDialog dialog;
    private final SharedPreferences preferences;
    final PaletteButtonListener host;


    PaletteGenerateTask(PaletteButtonListener onwer, Context c, Handler h, ProgressDialog pd, SharedPreferences preferences) {
        this.host = onwer;
        this.context = c;
        this.handler = h;
        this.dialog = pd;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        // Reads the SampleColor statics without any locking. If they are changed while this runs,
        // the image can mix old and new values.
        new SwatchCardRenderer().createSwatchImage(context, SampleColor.sampleMode, SampleColor.hexText, SampleColor.tagLabel, SampleColor.uploadLabel, SampleColor.shareLabel, SampleColor.scanLabel, SampleColor.titleText, SampleColor.nameText, SampleColor.redAverage, SampleColor.greenAverage, SampleColor.blueAverage, SampleColor.hueValue, SampleColor.saturationValue, SampleColor.brightnessValue,
                SampleColor.maxHue, SampleColor.minSaturation, SampleColor.maxSaturation, SampleColor.minBrightness, SampleColor.maxBrightness, SampleColor.pivotValue, SampleColor.redSum,
                SampleColor.sampleLightness, SampleColor.contrastLevel, SampleColor.gammaLevel, SampleColor.edgeLevel, SampleColor.minHue);
        // Dialogs and views can only be touched on the UI thread, so the approval step is posted
        // through the handler.
        handler.post(new PaletteApproveTask(this, dialog, context, preferences));
    }
}
