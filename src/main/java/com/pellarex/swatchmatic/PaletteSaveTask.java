/*
 * Builds a swatch card from the editor's palette on a worker thread, then hands control back
 * through a handler. The constructor fixes the title and the six names, while run reads the
 * eighteen bars from the editor only when it executes. Once createSwatchImage returns, a
 * PaletteSavedRunnable is posted that dismisses the dialog and leaves the editor.
 */
package com.pellarex.swatchmatic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

/**
 * Renders the edited palette as a new card off the UI thread, then posts the return to the
 * editor's source screen through the handler.
 */
class PaletteSaveTask implements Runnable {

    final EditColor editor;
    private final Context context;
    private final String title;
    private final String[] names;
    private final Handler handler;
    private final ProgressDialog dialog;

    PaletteSaveTask(EditColor editColor, Context c, String paletteTitle, String name1, String name2,
            String name3, String name4, String name5, String name6, Handler h, ProgressDialog pd,
            SharedPreferences preferences) {
        editor = editColor;
        context = c;
        title = paletteTitle;
        // Indexes 0 to 5 of names match tiles and bars 1 to 6 in run.
        names = new String[] {name1, name2, name3, name4, name5, name6};
        handler = h;
        dialog = pd;
    }

    /**
     * A saturation bar at 40 becomes 0.4, and a hue bar at 210 stays 210.
     */
    @Override
    public void run() {
        // Hue bars hold degrees; saturation and value bars hold percents, passed as fractions.
        new SwatchCardRenderer().createSwatchImage(context, EditColor.paletteMode, title,
                names[0], names[1], names[2], names[3], names[4], names[5],
                editor.hueBar1.getProgress(), editor.hueBar2.getProgress(),
                editor.hueBar3.getProgress(), editor.hueBar4.getProgress(),
                editor.hueBar5.getProgress(), editor.hueBar6.getProgress(),
                editor.satBar1.getProgress() / 100f, editor.satBar2.getProgress() / 100f,
                editor.satBar3.getProgress() / 100f, editor.satBar4.getProgress() / 100f,
                editor.satBar5.getProgress() / 100f, editor.satBar6.getProgress() / 100f,
                editor.valBar1.getProgress() / 100f, editor.valBar2.getProgress() / 100f,
                editor.valBar3.getProgress() / 100f, editor.valBar4.getProgress() / 100f,
                editor.valBar5.getProgress() / 100f, editor.valBar6.getProgress() / 100f);
        // Posted only after rendering returns, so the card exists before the editor goes back; the
        // handler runs it on its own thread, not this one.
        handler.post(new PaletteSavedRunnable(this, dialog));
    }
}
