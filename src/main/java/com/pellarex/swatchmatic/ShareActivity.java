/*
 * Turns a saved palette into share intents: one for its image, one for an ASE swatch file it
 * writes, and one for a text listing. The ASE and text builders read the palette's metadata file
 * through ApprovalResult.parsePaletteFile into a key map (paletteName, colorName1..6,
 * rgbValues1..6 and more) and expect each rgbValues entry as "RGB: r, g, b". Each result is
 * wrapped in a chooser.
 */
package com.pellarex.swatchmatic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;

public class ShareActivity extends Activity {

    Intent createImageShareIntent(String sharedImagePath) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+sharedImagePath));
        shareIntent = Intent.createChooser(shareIntent, "Share Palette as Image");

        return shareIntent;
    }

    /**
     * Writes a binary ASE file for the six colors under the app's external files directory, then
     * returns a chooser for it. DataOutputStream writes every number big-endian.
     */
    Intent createAseShareIntent(String sharedMetaDataPath, Context context) {

        Intent shareIntent;
        File sharedASEFile;

        // mkdir creates only this one level, and its result is ignored.
        File aseDir = new File(context.getExternalFilesDir(null) + "/aseFiles");
        if(!aseDir.exists()) {
            aseDir.mkdir();
        }

        // getting the metaData from the metaData file
        ApprovalResult approvalResult = new ApprovalResult();

        Map<String, String> colorPalette = approvalResult.parsePaletteFile(sharedMetaDataPath);
        // The palette name with spaces and commas removed becomes the file name, e.g. "Sunset,
        // Beach" gives SunsetBeach.ase; a missing paletteName key makes replace throw
        // NullPointerException.
        String sharedASEPath = context.getExternalFilesDir(null) +
                "/aseFiles/" +
                colorPalette.get("paletteName").replace(" ", "").replace(",", "")
                + ".ase";

        // Replaces every "metadata" in the whole path, palette name included, with "aseFiles".
        sharedASEPath = sharedASEPath.replace("metadata","aseFiles");

        String[] rgbValuesASE = new String[6];
        String[] colorNamesASE = new String[6];

        colorNamesASE[0] = colorPalette.get("colorName1");
        colorNamesASE[1] = colorPalette.get("colorName2");
        colorNamesASE[2] = colorPalette.get("colorName3");
        colorNamesASE[3] = colorPalette.get("colorName4");
        colorNamesASE[4] = colorPalette.get("colorName5");
        colorNamesASE[5] = colorPalette.get("colorName6");

        rgbValuesASE[0] = colorPalette.get("rgbValues1");
        rgbValuesASE[1] = colorPalette.get("rgbValues2");
        rgbValuesASE[2] = colorPalette.get("rgbValues3");
        rgbValuesASE[3] = colorPalette.get("rgbValues4");
        rgbValuesASE[4] = colorPalette.get("rgbValues5");
        rgbValuesASE[5] = colorPalette.get("rgbValues6");

        FileOutputStream aseStream = null;

        try {

            sharedASEFile = new File(sharedASEPath);
            aseStream = new FileOutputStream(sharedASEFile);
            DataOutputStream  data = new DataOutputStream (aseStream);

            if (!sharedASEFile.exists()) {
                sharedASEFile.createNewFile();
            }

            data.write(65); // A
            data.write(83); // S
            data.write(69); // E
            data.write(70); // F
            data.writeShort(1); // Version Major
            data.writeShort(0); // Version Minor

            // The header declares 8 blocks: group start, six colors and group end.
            data.writeInt(8); // number of blocks



            // writeShort keeps the low 16 bits, so a value above 32767 like this one is still
            // written as two bytes.
            data.writeShort(49153); // block type, group start
            // String.length counts UTF-16 units, matching writeChars, which writes two bytes per
            // unit; for "Sea" the block length is 3*2+2+2 = 10.
            int groupNameLength = colorPalette.get("paletteName").length();
            data.writeInt(groupNameLength * 2 + 2 + 2); // block length: two bytes per UTF-16 char, the name length short
            // and the terminating null char
            data.writeShort(groupNameLength + 1); // name length in chars, including the terminator

            data.writeChars(colorPalette.get("paletteName"));

            data.writeShort(0); // name terminator
            // One color block per entry; each rgbValues string needs three comma-separated
            // integers after the prefix, or parseInt throws NumberFormatException, which the
            // IOException handler does not catch.
            for (int j = 0; j < rgbValuesASE.length; j++){
                // "RGB: r, g, b" gives the three channels, written as floats from 0 to 1.
                String[] rgb = rgbValuesASE[j].replace("RGB: ", "").replace(" ", "").split(",");
                data.writeShort(1); // block type, color entry
                // name length short, the name and its terminator, model, three floats, color type
                data.writeInt(2 + (colorNamesASE[j].length() + 1) * 2 + 4 + 3 * 4 + 2);
                // For the name "Red" this short is 4 and the block length above is 2+8+4+12+2 = 28
                // bytes.
                data.writeShort(colorNamesASE[j].length() + 1);
                data.writeChars(colorNamesASE[j]);
                data.writeShort(0); // name terminator
                // writeBytes writes only the low byte of each char, so "RGB " is exactly the four
                // bytes the block length reserves for the model.
                data.writeBytes("RGB "); // color model
                // Each channel is scaled to 0..1: 255 gives 1.0 and 128 about 0.502; "RGB: 12,
                // 200, 7" splits into 12, 200 and 7 first.
                data.writeFloat(Integer.parseInt(rgb[0]) / 255f);
                data.writeFloat(Integer.parseInt(rgb[1]) / 255f);
                data.writeFloat(Integer.parseInt(rgb[2]) / 255f);
                data.writeShort(2); // color type, normal
            }

            data.writeShort(49154); // block type, group end
            data.writeInt(0); // length of block data

            // Closing data also closes aseStream, so the calls after it and the close in finally
            // find the stream already closed.
            data.close();
            aseStream.flush();
            aseStream.close();

        } catch (IOException e) {
            // On an IOException the trace is logged and the intent below is still built for the
            // same path.
            e.printStackTrace();
        } finally {
            // aseStream stays null if the FileOutputStream constructor threw, so only an opened
            // stream is closed here.
            if (aseStream != null) {
                try {
                    aseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+sharedASEPath));

        shareIntent = Intent.createChooser(shareIntent, "Share Palette as Adobe Swatch Exchange file");

        return shareIntent;
    }

    /**
     * Builds a plain-text listing of the six colors; with showRALColors set, each color gets an
     * extra "RAL:" line from ColorNameMatcher.nameFromRgbWithin using ralTolerance. showRALColors
     * is unboxed, so it must not be null.
     */
    Intent createTextShareIntent(String sharedMetaDataPath, Boolean showRALColors, Integer ralTolerance) {

        Intent shareIntent;

        // getting the metaData from the metaData file
        ApprovalResult approvalResult = new ApprovalResult();

        Map<String, String> colorPalette = approvalResult.parsePaletteFile(sharedMetaDataPath);
        // Six "%showRAL%\n" placeholders, one after each color's web value, mark where the RAL
        // line or a plain line break goes.
        String sharedColorsText =
                "I made this palette for you in SwatchMatic:\n\n" + colorPalette.get("paletteName") + "\n\n" +
                        colorPalette.get("colorName1") + "\n" +
                        colorPalette.get("hsvValues1") + "\n" +
                        colorPalette.get("rgbValues1") + "\n" +
                        colorPalette.get("webValues1") + "\n" +
                        "%showRAL%" + "\n" +
                        colorPalette.get("colorName2") + "\n" +
                        colorPalette.get("hsvValues2") + "\n" +
                        colorPalette.get("rgbValues2") + "\n" +
                        colorPalette.get("webValues2") + "\n" +
                        "%showRAL%" + "\n" +
                        colorPalette.get("colorName3") + "\n" +
                        colorPalette.get("hsvValues3") + "\n" +
                        colorPalette.get("rgbValues3") + "\n" +
                        colorPalette.get("webValues3") + "\n" +
                        "%showRAL%" + "\n" +
                        colorPalette.get("colorName4") + "\n" +
                        colorPalette.get("hsvValues4") + "\n" +
                        colorPalette.get("rgbValues4") + "\n" +
                        colorPalette.get("webValues4") + "\n" +
                        "%showRAL%" + "\n" +
                        colorPalette.get("colorName5") + "\n" +
                        colorPalette.get("hsvValues5") + "\n" +
                        colorPalette.get("rgbValues5") + "\n" +
                        colorPalette.get("webValues5") + "\n" +
                        "%showRAL%" + "\n" +
                        colorPalette.get("colorName6") + "\n" +
                        colorPalette.get("hsvValues6") + "\n" +
                        colorPalette.get("rgbValues6") + "\n" +
                        colorPalette.get("webValues6") + "\n" +
                        "%showRAL%" + "\n" +
                        "Discover your own color combinations.\n" +
                        "Download the free or pro Android app today.\n" +
                        "Visit palette-maker.example for more info.\n" +
                        "(Color names copyright Resene Paints Ltd 2001. RAL color codes copyright RAL gGmbH and are shown only as a tentative guides. Consult official RAL sources before making any purchasing decisions involving these codes.)";

        // These defaults leave one line separator per color when RAL lines are off, so each
        // placeholder still becomes a blank line.
        String[] ralArray = {System.getProperty("line.separator"),
                System.getProperty("line.separator"),
                System.getProperty("line.separator"),
                System.getProperty("line.separator"),
                System.getProperty("line.separator"),
                System.getProperty("line.separator")};

                if(showRALColors) {
                    String [] sharedRgbArray = new String[6];
                    sharedRgbArray[0] = colorPalette.get("rgbValues1");
                    sharedRgbArray[1] = colorPalette.get("rgbValues2");
                    sharedRgbArray[2] = colorPalette.get("rgbValues3");
                    sharedRgbArray[3] = colorPalette.get("rgbValues4");
                    sharedRgbArray[4] = colorPalette.get("rgbValues5");
                    sharedRgbArray[5] = colorPalette.get("rgbValues6");

                    ColorNameMatcher colorNamer = new ColorNameMatcher();
                    String thisColorRgb;

                    for (int i = 0; i < sharedRgbArray.length; i++) {
                        thisColorRgb = sharedRgbArray[i];
                        // The prefix and spaces are stripped so "RGB: 0, 64, 255" splits into 0,
                        // 64 and 255; Integer.valueOf throws on anything else.
                        thisColorRgb = thisColorRgb.replace("RGB: ", "");
                        thisColorRgb = thisColorRgb.replace(" ", "");

                        String[] sharedSingleColorRGB = thisColorRgb.split(",");
                        String colorName = colorNamer.nameFromRgbWithin(Integer.valueOf(sharedSingleColorRGB[0]), Integer.valueOf(sharedSingleColorRGB[1]), Integer.valueOf(sharedSingleColorRGB[2]), ralTolerance);
                        // Each entry ends in two separators, so a blank line follows the RAL line.
                        ralArray[i] = "RAL: " + colorName + System.getProperty("line.separator") + System.getProperty("line.separator");

                    }
                 }
                // each placeholder takes the RAL entry of its own color, in order
                sharedColorsText = sharedColorsText.replaceFirst("%showRAL%\n", Matcher.quoteReplacement(ralArray[0]));
                // Each replaceFirst consumes the earliest remaining placeholder, so the six calls
                // fill them in order; the pattern has no regex metacharacters, and
                // quoteReplacement keeps any $ or backslash in the replacement literal.
                sharedColorsText = sharedColorsText.replaceFirst("%showRAL%\n", Matcher.quoteReplacement(ralArray[1]));
                sharedColorsText = sharedColorsText.replaceFirst("%showRAL%\n", Matcher.quoteReplacement(ralArray[2]));
                sharedColorsText = sharedColorsText.replaceFirst("%showRAL%\n", Matcher.quoteReplacement(ralArray[3]));
                sharedColorsText = sharedColorsText.replaceFirst("%showRAL%\n", Matcher.quoteReplacement(ralArray[4]));
                sharedColorsText = sharedColorsText.replaceFirst("%showRAL%\n", Matcher.quoteReplacement(ralArray[5]));


        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,sharedColorsText);
        shareIntent = Intent.createChooser(shareIntent, "Share Palette as Text");

        return shareIntent;
    }
}
