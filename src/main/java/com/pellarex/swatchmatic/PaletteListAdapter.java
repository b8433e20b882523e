/*
 * Builds each row of the ViewColor palette list. File paths and palette ids are read once when the
 * adapter is created. For every row, the palette file for that id is parsed into a key/value map
 * holding a name and six colors, each with a name and HSV, RGB and web strings. When the
 * preference allows it, RAL names are worked out from the RGB strings into the activity's
 * tileNames array. Each color then gets two tinted tiles whose tags and click listeners open the
 * full palette or the single color.
 */
package com.pellarex.swatchmatic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class PaletteListAdapter extends BaseAdapter {

    /**
     * The owning activity, also used as shared scratch space: tileNames and placeholderText are
     * written here while rows are built.
     */
    final ViewColor viewColor;
    private Context context;
    /**
     * getCount uses filePaths, but getView indexes paletteIds by the same position, so the two
     * lists are expected to line up entry for entry.
     */
    private ArrayList filePaths;
    private ArrayList paletteIds;
    private ApprovalResult paletteStore;

    PaletteListAdapter(ViewColor parent, Context c) {
        super();

        viewColor = parent;

        context = c;
        paletteStore = new ApprovalResult();
        filePaths = paletteStore.listFilePaths(c);
        paletteIds = paletteStore.listPaletteIds(c);

    }

    /**
     * DeleteColorListener uses this to find the file behind a context-menu position.
     */
    public String getFilePath(int position) {

        return (String) filePaths.get(position);

    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    /**
     * Items and ids are not exposed: these always return null and 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // A recycled row is reused when the list passes one, and palette_and_data is inflated
        // otherwise. Every view set below is rewritten, so old content from a reused row is
        // replaced.
        if (rowView == null) {
            // Load up the XML layout
            rowView = LayoutInflater.from(context).inflate(R.layout.palette_and_data, null);

        }

        // Load palette data on this layout
        Map<String, String> paletteData = paletteStore.parsePaletteFile((String) paletteIds.get(position));

        // Tapping the title opens the full palette view, and the tag gives OpenFullPaletteListener
        // the row position.
        TextView paletteName = (TextView) rowView.findViewById(R.id.paletteName1);
        paletteName.setText(paletteData.get("paletteName"));
        paletteName.setTextSize(ViewColor.paletteTitleFontSize);
        // The same gray level goes into R, G and B, e.g. a brightness of 80 gives rgb(80,80,80);
        // all list text uses it.
        paletteName.setTextColor(Color.rgb(ViewColor.listFontBrightness, ViewColor.listFontBrightness, ViewColor.listFontBrightness));
        paletteName.setTag(position);
        paletteName.setOnClickListener(new OpenFullPaletteListener(this));

        // Replace standard text with actual palette data
        String[] colorNames = new String[]{
                paletteData.get("colorName1"),
                paletteData.get("colorName2"),
                paletteData.get("colorName3"),
                paletteData.get("colorName4"),
                paletteData.get("colorName5"),
                paletteData.get("colorName6")
        };
        // Keys are numbered 1 to 6, and a missing key leaves null in the array.
        String[] hsvValues = new String[]{
                paletteData.get("hsvValues1"),
                paletteData.get("hsvValues2"),
                paletteData.get("hsvValues3"),
                paletteData.get("hsvValues4"),
                paletteData.get("hsvValues5"),
                paletteData.get("hsvValues6")
        };
        String[] rgbValues = new String[]{
                paletteData.get("rgbValues1"),
                paletteData.get("rgbValues2"),
                paletteData.get("rgbValues3"),
                paletteData.get("rgbValues4"),
                paletteData.get("rgbValues5"),
                paletteData.get("rgbValues6")
        };
        String[] webValues = new String[]{
                paletteData.get("webValues1"),
                paletteData.get("webValues2"),
                paletteData.get("webValues3"),
                paletteData.get("webValues4"),
                paletteData.get("webValues5"),
                paletteData.get("webValues6")
        };

        // If user wants to see RAL names, calculate them
        ViewColor.ralNamesToggle = viewColor.preferences.getBoolean("ral_names_toggle", true);

        // The preference defaults to true when unset, so RAL names are shown unless the user turns
        // them off.
        if (ViewColor.ralNamesToggle) {
            ColorNameMatcher ralNames = new ColorNameMatcher();

            for (int i = 0; i < rgbValues.length; i++) {
                // Turns "RGB: 12, 34, 56" into "12,34,56" and splits it into three parts; anything
                // other than three comma-separated integers makes valueOf or the array index
                // throw.
                String strippedRgbValues = rgbValues[i].replace("RGB: ", "").replace(" ", "");
                String[] meh = strippedRgbValues.split(",");

                // The name for color i goes into the activity's shared tileNames array and is read
                // back below when the values text is built; ralMaxDistance is passed along with
                // the three channels.
                viewColor.tileNames[i] = ralNames.nameFromRgbWithin(
                        Integer.valueOf(meh[0]),
                        Integer.valueOf(meh[1]),
                        Integer.valueOf(meh[2]),
                        viewColor.ralMaxDistance);
            }
        }

        // Link UI elements with data and necessary graphics
        TextView colorBlock1 = (TextView) rowView.findViewById(R.id.color1);
        TextView colorBlock2 = (TextView) rowView.findViewById(R.id.color2);
        TextView colorBlock3 = (TextView) rowView.findViewById(R.id.color3);
        TextView colorBlock4 = (TextView) rowView.findViewById(R.id.color4);
        TextView colorBlock5 = (TextView) rowView.findViewById(R.id.color5);
        TextView colorBlock6 = (TextView) rowView.findViewById(R.id.color6);
        // The arrays hold the six block views and six value views in color order, so the loop can
        // index them with i.
        TextView[] colorBlocks = {colorBlock1, colorBlock2, colorBlock3, colorBlock4, colorBlock5, colorBlock6};
        TextView colorValues1 = (TextView) rowView.findViewById(R.id.values1);
        TextView colorValues2 = (TextView) rowView.findViewById(R.id.values2);
        TextView colorValues3 = (TextView) rowView.findViewById(R.id.values3);
        TextView colorValues4 = (TextView) rowView.findViewById(R.id.values4);
        TextView colorValues5 = (TextView) rowView.findViewById(R.id.values5);
        TextView colorValues6 = (TextView) rowView.findViewById(R.id.values6);
        TextView[] colorValues = {colorValues1, colorValues2, colorValues3, colorValues4, colorValues5, colorValues6};

        // Each of the six colors gets two tiles: a name tile with rounded top corners and a values
        // tile with rounded bottom corners, both tinted with that color.
        for (int i = 0; i < 6; i++) {
            // The light grey fades to white within the first eighth of the tile.
            GradientDrawable nameBg = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            Color.LTGRAY,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE
                    }
            );
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // the top corners use colorTileRoundness and the bottom ones are nearly square at 0.1.
            nameBg.setCornerRadii(new float[]{ViewColor.colorTileRoundness,
                    ViewColor.colorTileRoundness,
                    ViewColor.colorTileRoundness,
                    ViewColor.colorTileRoundness,
                    .1f,
                    .1f,
                    .1f,
                    .1f
            });
            // MULTIPLY tints the light gradient: white parts take the full color, and the grey
            // edge becomes a darker shade of it.
            nameBg.setColorFilter(viewColor.parseHsvToColor(hsvValues[i]), PorterDuff.Mode.MULTIPLY);

            colorBlocks[i].setText(colorNames[i]);
            colorBlocks[i].setTextSize(ViewColor.colorNameFontSize);
            colorBlocks[i].setTextColor(Color.rgb(ViewColor.listFontBrightness, ViewColor.listFontBrightness, ViewColor.listFontBrightness));
            colorBlocks[i].setBackgroundDrawable(nameBg);


            // Mirrors the name tile: the gradient runs bottom to top, so the grey edge sits at the
            // tile's bottom, next to its rounded corners.
            GradientDrawable valuesBg = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{
                            Color.LTGRAY,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE
                    }
            );
            valuesBg.setCornerRadii(new float[]{.1f,
                    .1f,
                    .1f,
                    .1f,
                    ViewColor.colorTileRoundness,
                    ViewColor.colorTileRoundness,
                    ViewColor.colorTileRoundness,
                    ViewColor.colorTileRoundness
            });
            valuesBg.setColorFilter(viewColor.parseHsvToColor(hsvValues[i]), PorterDuff.Mode.MULTIPLY);

            // With the platform line separator the HSV, RGB and web values appear on separate
            // lines.
            String newLine = System.getProperty("line.separator");
            // The values text is built in the activity's placeholderText field and overwritten for
            // each color: three lines, plus an RAL line when enabled.
            viewColor.placeholderText = hsvValues[i] + newLine + rgbValues[i] + newLine + webValues[i];

            ViewColor.ralNamesToggle = viewColor.preferences.getBoolean("ral_names_toggle", true);
            // This is the same preference as above; when it is true, tileNames[i] was filled for
            // this row just before.
            if (ViewColor.ralNamesToggle) {
                viewColor.placeholderText += newLine + "RAL: " + viewColor.tileNames[i];
            }

            colorValues[i].setText(viewColor.placeholderText);
            colorValues[i].setTextSize(ViewColor.colorValuesFontSize);
            colorValues[i].setTextColor(Color.rgb(ViewColor.listFontBrightness, ViewColor.listFontBrightness, ViewColor.listFontBrightness));
            colorValues[i].setBackgroundDrawable(valuesBg);
            // For example, a color named "Sky" in row 2 is tagged "SkyXXX<values text>XXX2", which
            // OpenSingleColorListener passes on.
            colorValues[i].setTag(colorNames[i] + "XXX" + viewColor.placeholderText + "XXX" + position);
            colorValues[i].setOnClickListener(new OpenSingleColorListener(this));

        }

        return rowView;
    }


}
