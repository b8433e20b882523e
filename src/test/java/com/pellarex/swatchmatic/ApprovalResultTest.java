/*
 * Tests ApprovalResult against cards rendered by SwatchCardRenderer: parsing a card's metadata
 * file into named keys, and how counts and lists treat a card whose metadata marks it discarded.
 * Each card is a JPEG under bigImages with a metadata text file of the same base name under
 * metadata. The tests map one to the other by swapping the extension and the folder.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApprovalResultTest {

    private final ApprovalResult store = new ApprovalResult();
    private Context context;

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
        // Set after resetStatics, which defaults it to "Retro Future".
        SampleColor.robotPack = "Original";
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void parsesTheRenderersMetadataIntoItsKeys() {
        AppTestSupport.makePalette(context, 2, "Trio Title", 10);

        Map<String, String> palette = store.parsePaletteFile((String) store.listPaletteIds(context).get(0));

        assertEquals("2", palette.get("paletteMode"));
        assertEquals("Trio Title", palette.get("paletteName"));
        assertEquals("One", palette.get("colorName1"));
        assertEquals("Six", palette.get("colorName6"));
        assertEquals("HSV: 10.0, 0.5, 1.0", palette.get("hsvValues1"));
        // Colour 1 is HSV 10, 0.5, 1.0. Its maximum is 255 and its minimum 255 × 0.5 = 127.5,
        // rounded to 128. Green is 127.5 + 127.5 × 10/60 = 148.75, rounded to 149.
        assertEquals("RGB: 255, 149, 128", palette.get("rgbValues1"));
        assertEquals("WEB: #ff9580", palette.get("webValues1"));
        // Colour 6 takes the last entry of each list in makePalette: hue 10 + 150, saturation 1
        // and value 0.5.
        assertEquals("HSV: 160.0, 1.0, 0.5", palette.get("hsvValues6"));
    }

    @Test
    public void discardedCardsAreImagesButNoPalettesAndListsStayAligned() throws Exception {
        String kept = AppTestSupport.makePalette(context, 0, "Kept", 10);
        String discarded = AppTestSupport.makePalette(context, 0, "Discarded", 100);
        AppTestSupport.makePalette(context, 1, "Also kept", 200);
        store.writeMetadata(context, discarded);
        File discardedMetadata = new File(discarded.replace(".jpeg", ".txt").replace("bigImages", "metadata"));
        List<String> lines = Files.readAllLines(discardedMetadata.toPath());
        // The marker sits at index 26, which is the 27th line.
        assertEquals("discarded", lines.get(26));
        discardedMetadata.delete();

        // Counted after the marked metadata file was deleted: two palettes remain, while all three
        // images do.
        assertEquals(2, store.countPalettes(context));
        assertEquals(3, store.countImages(context));
        List paths = store.listFilePaths(context);
        List ids = store.listPaletteIds(context);
        assertFalse(paths.contains(discarded));
        for (int i = 0; i < 2; i++) {
            String path = (String) paths.get(i);
            assertEquals(path.replace(".jpeg", ".txt").replace("bigImages", "metadata"), ids.get(i));
        }
        // The order of the two kept cards is not fixed, so the expected name follows the index of
        // kept.
        assertEquals(paths.indexOf(kept) == 0 ? "Kept" : "Also kept",
                store.parsePaletteFile((String) ids.get(0)).get("paletteName"));

        // Metadata goes first, one item a call.
        store.removeOneItem(context);
        assertEquals(1, store.countPalettes(context));
        assertEquals(3, store.countImages(context));
        store.removeOneItem(context);
        store.removeOneItem(context);
        assertEquals(0, store.countPalettes(context));
        // The first two calls took both metadata files, and the third took one image.
        assertEquals(2, store.countImages(context));
    }
}
