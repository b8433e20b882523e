package com.pellarex.swatchmatic;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.transfer.stream.StreamCopier;

/**
 * The palette store. SwatchCardRenderer writes each card as bigImages/ID.jpeg with its 26-line
 * metadata file metadata/ID.txt under the app's external files dir. A palette is saved while its
 * metadata file exists: Discard deletes that file and leaves the image until Delete all.
 */
public class ApprovalResult {

    /** Line keys of the metadata file after its mode and name lines, six lines each. */
    private static final String[] COLOR_KEYS = {"colorName", "hsvValues", "rgbValues", "webValues"};

    /**
     * Files in the folder whose names end with the suffix, sorted by name.
     */
    private File[] listFiles(Context context, String folder, String suffix) {
        ArrayList<File> found = new ArrayList<File>();
        File[] all = new File(context.getExternalFilesDir(null), folder).listFiles();
        // listFiles returns null when the folder is missing or can't be read. That gives an empty
        // array, not an error.
        if (all != null) {
            for (File file : all) {
                if (file.getName().endsWith(suffix)) {
                    found.add(file);
                }
            }
        }
        File[] files = found.toArray(new File[0]);
        // Files compare by their whole path, and every file here sits in one folder, so this sorts
        // by name. listFilePaths and listPaletteIds rely on this order to line up index for index.
        Arrays.sort(files);
        return files;
    }

    /** The number of saved palettes, that is of metadata files. */
    public int countPalettes(Context context) {
        return listFiles(context, "metadata", ".txt").length;
    }

    /** The number of card images, discarded ones included. */
    public int countImages(Context context) {
        return listFiles(context, "bigImages", ".jpeg").length;
    }

    /**
     * Deletes one metadata file, or, when none is left, one image.
     */
    public void removeOneItem(Context context) {
        File[] items = listFiles(context, "metadata", ".txt");
        // Metadata files go first, so the images that outlive a discard are removed only once no
        // saved palette is left.
        if (items.length == 0) {
            items = listFiles(context, "bigImages", ".jpeg");
        }
        if (items.length > 0) {
            // The first file by name is deleted, and the result of delete is not looked at.
            items[0].delete();
        }
    }

    /**
     * The image path of each saved palette, in the order of listPaletteIds.
     */
    public ArrayList listFilePaths(Context context) {
        ArrayList paths = new ArrayList();
        File images = new File(context.getExternalFilesDir(null), "bigImages");
        for (File metadata : listFiles(context, "metadata", ".txt")) {
            // The path comes from the metadata name, e.g. metadata/42.txt gives bigImages/42.jpeg.
            // The image file itself is not checked.
            paths.add(new File(images, metadata.getName().replace(".txt", ".jpeg")).getPath());
        }
        return paths;
    }

    /**
     * The metadata file path of each saved palette, which parsePaletteFile reads.
     */
    public ArrayList listPaletteIds(Context context) {
        ArrayList ids = new ArrayList();
        for (File metadata : listFiles(context, "metadata", ".txt")) {
            ids.add(metadata.getPath());
        }
        return ids;
    }

    /**
     * Reads a metadata file into paletteMode, paletteName and colorName, hsvValues, rgbValues and
     * webValues 1 to 6, each the line as written. A read error is logged and leaves the keys that
     * were not reached unset.
     */
    public Map<String, String> parsePaletteFile(String path) {
        Map<String, String> palette = new HashMap<String, String>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                // readLine gives null past the end of the file. A short file therefore leaves null
                // values under the later keys, not missing keys.
                palette.put("paletteMode", reader.readLine());
                palette.put("paletteName", reader.readLine());
                for (String key : COLOR_KEYS) {
                    for (int i = 1; i <= 6; i++) {
                        palette.put(key + i, reader.readLine());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.w("ApprovalResult", "Error reading " + path, e);
        }
        return palette;
    }

    /**
     * Appends the approval result, discarded, to the metadata file of the card at imagePath.
     */
    public void writeMetadata(Context context, String imagePath) {
        // Maps the card's image path to its metadata path, e.g. bigImages/42.jpeg to
        // metadata/42.txt.
        String metadataPath = imagePath.replace(".jpeg", ".txt").replace("bigImages", "metadata");
        try {
            FileWriter writer = new FileWriter(metadataPath, true);
            writer.append("discarded" + System.getProperty("line.separator"));
            writer.close();
        } catch (IOException e) {
            Log.w("ApprovalResult", "Error writing " + metadataPath, e);
        }
    }

    /**
     * Copies the file's bytes into the destination, which is created or overwritten.
     */
    public void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            // If opening the destination throws, the outer finally still closes the source.
            OutputStream out = new FileOutputStream(destination);
            try {
                StreamCopier.copy(in, out, 8192, source.length(), null, false);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
