/*
 * Maps a color to the nearest name in a palette table by straight-line distance in RGB space, and
 * builds a randomly chosen pairing title from several color names. The two general lookups choose
 * a palette from the static language setting on SampleColor and store it in the shared palette
 * field before scanning it. An unlisted language leaves that field as it was. The bounded lookup
 * always scans its own reference table and ignores the language setting.
 */
package com.pellarex.swatchmatic;

import android.graphics.Color;

import java.util.Random;

public class ColorNameMatcher {
    /**
     * Flat table with four entries per color: the name at i, then red, green and blue at i+1 to
     * i+3 as decimal text that Integer.parseInt must accept. Its length must be a multiple of
     * four.
     */
    String[] palette;

    /**
     * Finds a color name from HSV values.
     * @param hue 0.0 to 360.0
     * @param sat 0.0 to 1.0
     * @param val 0.0 to 1.0
     * @return name of the color
     */
    public String nameFromHsv(float hue, float sat, float val) {
        // The starting bound of 255 means only an entry whose truncated distance is below 255 can
        // win. Distances reach about 441, so black checked against a white-only palette returns
        // "unknown".
        int distance = 255;
        if (((SampleColor.colorNamesLang).equals("English"))) {
            palette = (new EnglishColorNames()).getColors();
        } else if ((SampleColor.colorNamesLang).equals("French")){
            palette = (new FrenchColorNames()).getColors();
        } else if((SampleColor.colorNamesLang).equals("Chinese")){
            palette = (new ColorSwatches()).getSwatches();
        } else if((SampleColor.colorNamesLang).equals("Japanese")){
            palette = (new JapaneseColorNames()).getColorTable();
        } else if((SampleColor.colorNamesLang).equals("Polish")){
            palette = (new NamedColorTable()).getColorNames();
        } else if((SampleColor.colorNamesLang).equals("Spanish")){
            palette = (new SpanishColorNames()).getColors();
        } else if((SampleColor.colorNamesLang).equals("German")){
            palette = (new GermanColorTable()).getColorTable();
        } else if((SampleColor.colorNamesLang).equals("Italian")){
            palette = (new ItalianColorTable()).getColorTable();
        } else if((SampleColor.colorNamesLang).equals("Dutch")){
            palette = (new ColorTable()).getColorData();
        }

        // HSVToColor packs an ARGB int, and the shifts pull out each channel. For example, hue 0,
        // sat 1 and val 1 give 0xFFFF0000, which is red 255, green 0, blue 0.
        int rgb = Color.HSVToColor(new float[] { hue, sat, val });
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;
        String min_color = "unknown";
        for (int i = 0; i < palette.length; i+= 4) {
            int curr_red = Integer.parseInt(palette[i + 1]);
            int curr_green = Integer.parseInt(palette[i + 2]);
            int curr_blue = Integer.parseInt(palette[i + 3]);

            // Euclidean distance truncated to int. For example, (255,0,0) against (250,10,0) gives
            // sqrt(25+100) = 11.18, which becomes 11.
            int dist = (int)Math.sqrt((red - curr_red) * (red - curr_red) + (green - curr_green) * (green - curr_green) + (blue - curr_blue) * (blue - curr_blue));
            // The strict comparison keeps the earliest of equally near entries.
            if (dist < distance){
                min_color = palette[i];
                distance = dist;
            }
        }

        return min_color;

    }

    /**
     * Finds a color name from RGB values.
     * @param red 0 to 255
     * @param green 0 to 255
     * @param blue 0 to 255
     * @return Name of the color
     */

    public String nameFromRgb(int red, int green, int blue) {
        // Same 255 bound and ties as the HSV lookup, but the channels are taken directly, so no
        // conversion happens.
        int distance = 255;
        if (((SampleColor.colorNamesLang).equals("English"))) {
            palette = (new EnglishColorNames()).getColors();
        } else if ((SampleColor.colorNamesLang).equals("French")){
            palette = (new FrenchColorNames()).getColors();
        } else if((SampleColor.colorNamesLang).equals("Chinese")){
            palette = (new ColorSwatches()).getSwatches();
        } else if((SampleColor.colorNamesLang).equals("Japanese")){
            palette = (new JapaneseColorNames()).getColorTable();
        } else if((SampleColor.colorNamesLang).equals("Polish")){
            palette = (new NamedColorTable()).getColorNames();
        } else if((SampleColor.colorNamesLang).equals("Spanish")){
            palette = (new SpanishColorNames()).getColors();
        } else if((SampleColor.colorNamesLang).equals("German")){
            palette = (new GermanColorTable()).getColorTable();
        } else if((SampleColor.colorNamesLang).equals("Italian")){
            palette = (new ItalianColorTable()).getColorTable();
        } else if((SampleColor.colorNamesLang).equals("Dutch")){
            palette = (new ColorTable()).getColorData();
        }
        String min_color = "unknown";
        for (int i = 0; i < palette.length; i+= 4) {
            int curr_red = Integer.parseInt(palette[i + 1]);
            int curr_green = Integer.parseInt(palette[i + 2]);
            int curr_blue = Integer.parseInt(palette[i + 3]);
            int dist = (int)Math.sqrt((red - curr_red) * (red - curr_red) + (green - curr_green) * (green - curr_green) + (blue - curr_blue) * (blue - curr_blue));
            if (dist < distance){
                min_color = palette[i];
                distance = dist;
            }
        }

        return min_color;
    }

    /**
     * Finds the nearest name in the reference color table, only accepting
     * matches closer than maxDist.
     * @return Name of the color, or "None." if nothing is close enough
     */
    public String nameFromRgbWithin(int red, int green, int blue, int maxDist) {
        // Reference table is fixed here, whatever the language setting.
        palette = new RalColorTable().getRalColors();
        String min_color = "None.";
        for (int i = 0; i < palette.length; i+= 4) {
            int curr_red = Integer.parseInt(palette[i + 1]);
            int curr_green = Integer.parseInt(palette[i + 2]);
            int curr_blue = Integer.parseInt(palette[i + 3]);
            int dist = (int)Math.sqrt((red - curr_red) * (red - curr_red) + (green - curr_green) * (green - curr_green) + (blue - curr_blue) * (blue - curr_blue));
            // maxDist is both the acceptance limit and the running best distance. With maxDist 20,
            // an entry at 15 is taken and the limit drops to 15. An entry exactly at the limit is
            // rejected.
            if (dist < maxDist){
                min_color = palette[i];
                maxDist = dist;
            }
        }

        return min_color;
    }
    /**
     * Build a pairing title from color names
     * @param filterMode 0 to 3, determines pairing type
     * @return A string containing the pairing name
     */

    public String buildPairingTitle(int filterMode, String name1, String name2, String name3, String name4, String name5) {

        // Returned unchanged when filterMode is outside 0 to 3.
        String pairingName = "Blah";
        // A fresh Random per call means the same inputs can give different titles on each call.
        Random rand  = new Random();


        String[] pairings0 = {"Androids Dream in ", "I Like ", "Plasticized "};
        // Templates are built before the mode is checked. String concatenation turns a null name
        // into the text "null". Mode 1 reads name2 and name4, and mode 2 reads name1, name3 and
        // name4.
        String[] pairings1 = {"When " + name2 + " Met " + name4 , name2 + " Digs " + name4 };
        String[] pairings2 = {"M\u00E9nage \u00E0 " + name1 + ", " + name3 + " and " + name4,
                name1 + ", " + name3 + " and " + name4 + ", a Bizarre Love Triangle"};


        // Modes 0 and 3 share one list: a random prefix joined to name3, for example "I Like "
        // plus name3.
        if (filterMode == 0 || filterMode == 3){
            int idx = rand.nextInt(pairings0.length);
            pairingName = pairings0[idx] + name3;
        }
        if (filterMode == 1){
            int idx = rand.nextInt(pairings1.length);
            pairingName = pairings1[idx];
        }

        if (filterMode == 2){
            int idx = rand.nextInt(pairings2.length);
            pairingName = pairings2[idx];
        }


        return pairingName;
    }


}
