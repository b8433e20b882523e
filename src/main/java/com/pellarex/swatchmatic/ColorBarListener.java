/*
 * Recolours and renames one of six colour tiles whenever any slider changes. Each call rebuilds
 * six rows of hue, saturation and value bars from the editor's fields, finds the row holding the
 * moved bar, reads all three of its bars and applies the result to that row's tile and name label.
 * The arrays are rebuilt on every call, so the listener always sees the editor's current fields.
 * The fromUser flag is ignored, so changes made in code repaint too.
 */
package com.pellarex.swatchmatic;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The one listener of EditColor's eighteen sliders: a change recolours the slider's tile from its
 * three bars and renames it, so Save picks up the new name.
 */
class ColorBarListener implements SeekBar.OnSeekBarChangeListener {

    final EditColor editor;

    ColorBarListener(EditColor editColor) {
        editor = editColor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SeekBar[][] bars = {
                {editor.hueBar1, editor.satBar1, editor.valBar1},
                {editor.hueBar2, editor.satBar2, editor.valBar2},
                {editor.hueBar3, editor.satBar3, editor.valBar3},
                {editor.hueBar4, editor.satBar4, editor.valBar4},
                {editor.hueBar5, editor.satBar5, editor.valBar5},
                {editor.hueBar6, editor.satBar6, editor.valBar6}};
        GradientDrawable[] tiles = {editor.backgroundDrawable1, editor.backgroundDrawable2,
                editor.backgroundDrawable3, editor.backgroundDrawable4, editor.backgroundDrawable5,
                editor.backgroundDrawable6};
        TextView[] names = {editor.colorName1, editor.colorName2, editor.colorName3,
                editor.colorName4, editor.colorName5, editor.colorName6};

        for (int i = 0; i < bars.length; i++) {
            // Bars are matched by reference, so a bar that sits in no row leaves every tile
            // unchanged.
            if (seekBar == bars[i][0] || seekBar == bars[i][1] || seekBar == bars[i][2]) {
                // Saturation and value bars run 0 to 100, in percent.
                int hue = bars[i][0].getProgress();
                int saturation = bars[i][1].getProgress();
                int value = bars[i][2].getProgress();
                tiles[i].setColorFilter(editor.hsvToColor(hue, saturation, value),
                        PorterDuff.Mode.MULTIPLY);
                // The name lookup takes fractions, so a saturation bar at 75 is passed as 0.75,
                // while the hue goes through unchanged.
                names[i].setText(editor.paletteBuilder.nameFromHsv(hue, saturation / 100f,
                        value / 100f));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
