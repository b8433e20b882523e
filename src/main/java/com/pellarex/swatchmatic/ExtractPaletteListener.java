package com.pellarex.swatchmatic;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Picks six dominant colors by sampling every 1000th pixel, grouping samples by color name and
 * keeping the most frequent groups.
 */
class ExtractPaletteListener implements View.OnClickListener {
    final SampleColor activity;

    ExtractPaletteListener(SampleColor sampleColor) {
        activity = sampleColor;

    }

    public void onClick(View v) {
        Toast.makeText(activity, "These are the dominant colors in frame. Touch anywhere to create a palette.",Toast.LENGTH_SHORT).show();
        int i, j;
        float hsv[];
        // one slot per sampled index (every 1000th color)
        Swatch swatchArray[] = new Swatch[(SampleColor.sampleColors.length + 999)/1000];

        // loop over the samplecolors array collecting swatches. we process them so we only need
        // a few samples spaced out in the array of sample colors. the swatches will be sorted and
        // counted (for dominance of color in image) then one color from each group of like color
        //observations will be kept for a total of n distinct dominant colors.

        ColorNameMatcher colorNameMatcher = new ColorNameMatcher();

        for (i = 0, j = -1; i < SampleColor.sampleColors.length; i += 1000) {
            j++;
            hsv = new float[3];
            // The packed int is ARGB, so shifts of 16, 8 and 0 take red, green and blue.
            int red = (SampleColor.sampleColors[i] >>> 16) & 0xFF; // skip alpha
            int green = (SampleColor.sampleColors[i] >>> 8) & 0xFF;
            int blue = SampleColor.sampleColors[i] & 0xFF;
            Color.RGBToHSV(red, green, blue, hsv);
            swatchArray[j] = new Swatch();
            swatchArray[j].colorName = colorNameMatcher.nameFromRgb(red, green, blue);
            swatchArray[j].hue = hsv[0];
            swatchArray[j].saturation = hsv[1];
            swatchArray[j].value = hsv[2];
        }

        // Sorting by colorName puts equal names next to each other, which the counting loop relies
        // on.
        Arrays.sort(swatchArray);

        int count = 0;

        // count like color observations
        for (j=0; j < swatchArray.length - 1; j++) {
            if(swatchArray[j].colorName.equals(swatchArray[j+1].colorName)){
                count++;
            } else {
                swatchArray[j].count = count;
                count = 0;
            }
        }
        // The last group ends with the array.
        swatchArray[j].count = count;

        // Ascending count order, so the most frequent names end up at the tail.
        Arrays.sort(swatchArray, Swatch.COUNT_COMPARATOR);

        // The tail of this array has the most dominant sampled colors which determines
        // highly likely the dominant colors in the frame.

        int array_length = swatchArray.length;
        // This needs at least six swatches, meaning more than 5000 sample colors; with fewer, the
        // negative index throws.
        SampleColor.bots = new Swatch[6];
        SampleColor.bots[0] = swatchArray[array_length - 1];
        SampleColor.bots[1] = swatchArray[array_length - 2];
        SampleColor.bots[2] = swatchArray[array_length - 3];
        SampleColor.bots[3] = swatchArray[array_length - 4];
        SampleColor.bots[4] = swatchArray[array_length - 5];
        SampleColor.bots[5] = swatchArray[array_length - 6];

        // The six picks are reordered by hue so the palette runs around the color wheel.
        Arrays.sort(SampleColor.bots, Swatch.HUE_COMPARATOR);

        for (i=0; i < SampleColor.bots.length; i++) {
        }

        // Each bot's hue, saturation and value go into three fixed static fields in turn;
        // sampleValues below keeps that same 18-value order.
        SampleColor.hue1 = SampleColor.bots[0].hue;
        SampleColor.saturation1 = SampleColor.bots[0].saturation;
        SampleColor.value1 = SampleColor.bots[0].value;
        SampleColor.hue2 = SampleColor.bots[1].hue;
        SampleColor.saturation2 = SampleColor.bots[1].saturation;
        SampleColor.value2 = SampleColor.bots[1].value;
        SampleColor.hue3 = SampleColor.bots[2].hue;
        SampleColor.saturation3 = SampleColor.bots[2].saturation;
        SampleColor.value3 = SampleColor.bots[2].value;
        SampleColor.hue4 = SampleColor.bots[3].hue;
        SampleColor.saturation4 = SampleColor.bots[3].saturation;
        SampleColor.value4 = SampleColor.bots[3].value;
        SampleColor.hue5 = SampleColor.bots[4].hue;
        SampleColor.saturation5 = SampleColor.bots[4].saturation;
        SampleColor.value5 = SampleColor.bots[4].value;
        SampleColor.hue6 = SampleColor.bots[5].hue;
        SampleColor.saturation6 = SampleColor.bots[5].saturation;
        SampleColor.value6 = SampleColor.bots[5].value;

        SampleColor.sampleValues = new float[]{SampleColor.hue1, SampleColor.saturation1,
                SampleColor.value1, SampleColor.hue2,
                SampleColor.saturation2, SampleColor.value2,
                SampleColor.hue3, SampleColor.saturation3,
                SampleColor.value3, SampleColor.hue4,
                SampleColor.saturation4, SampleColor.value4,
                SampleColor.hue5, SampleColor.saturation5,
                SampleColor.value5, SampleColor.hue6,
                SampleColor.saturation6, SampleColor.value6};

        // Marks that a single frame's palette is now ready in the static fields.
        SampleColor.singleSample = true;

    }
}
