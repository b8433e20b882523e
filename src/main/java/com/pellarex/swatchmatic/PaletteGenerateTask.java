/*
 * Runs on the background thread that PaletteButtonListener.onClick starts after it has stored the
 * color names and title in SampleColor's static fields. It renders the swatch image from those
 * names and the six hue, saturation and value triples, then hands off to PaletteApproveTask.
 */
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


    PaletteGenerateTask(PaletteButtonListener owner, Context c, Handler h, ProgressDialog pd, SharedPreferences preferences) {
        this.host = owner;
        this.context = c;
        this.handler = h;
        this.dialog = pd;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        new SwatchCardRenderer().createSwatchImage(context, SampleColor.sampleMode, SampleColor.paletteTitle, SampleColor.colorName1, SampleColor.colorName2, SampleColor.colorName3, SampleColor.colorName4, SampleColor.colorName5, SampleColor.colorName6, SampleColor.hue1, SampleColor.hue2, SampleColor.hue3, SampleColor.hue4, SampleColor.hue5, SampleColor.hue6,
                SampleColor.saturation1, SampleColor.saturation2, SampleColor.saturation3, SampleColor.saturation4, SampleColor.saturation5, SampleColor.saturation6, SampleColor.value1,
                SampleColor.value2, SampleColor.value3, SampleColor.value4, SampleColor.value5, SampleColor.value6);
        // The handler was created in onClick on the UI thread, so the approval dialog is built
        // there, and only after rendering has returned.
        handler.post(new PaletteApproveTask(this, dialog, context, preferences));
    }
}
