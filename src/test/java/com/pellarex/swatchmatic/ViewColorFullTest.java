/*
 * Drives the full-screen palette gallery over two palettes written in setup. The tests check which
 * card it opens at and what its share items hand off as image, text and ASE file. They also cover
 * deleting through the confirm dialog and where edit, pro, settings and back lead. Each test
 * builds a fresh activity, picks an options item through the helper, then reads the next started
 * intent from the activity's shadow. Expected values are read back from stored palette data
 * through ApprovalResult rather than written into the tests.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewColorFullTest {

    private Context context;
    /**
     * Used only to list, parse and count the stored palettes and images, as the reference the
     * activity is checked against.
     */
    private final ApprovalResult store = new ApprovalResult();

    @Before
    public void setUp() {
        // Statics are reset and the pack is set before any palette is made, so each test starts
        // from the same state.
        AppTestSupport.resetStatics();
        SampleColor.robotPack = "Original";
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.makePalette(context, 0, "First", 10);
        // The comma and space in this name let the ASE test check that both are stripped from the
        // file name.
        AppTestSupport.makePalette(context, 1, "Second, Duo", 100);
    }

    private static ViewColorFull startGallery(Intent intent) {
        // setup() runs the whole start-up sequence up to a visible, resumed activity, so its
        // options menu can be used at once.
        return Robolectric.buildActivity(ViewColorFull.class, intent).setup().get();
    }

    /** Picks the menu item and returns what the gallery started. */
    private static Intent pick(ViewColorFull gallery, int itemId) {
        AppTestSupport.select(gallery, AppTestSupport.optionsMenu(gallery), itemId);
        // Returns null if nothing was started; each intent is consumed, so a later call only sees
        // newer starts.
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void galleryShowsTheSavedCardsFromTheGivenPosition() {
        // Position 1 selects the second of the two saved cards.
        ViewColorFull gallery = startGallery(new Intent().putExtra("position", 1));
        assertEquals(2, gallery.galleryAdapter.getCount());
        assertEquals(1, gallery.gallery.getSelectedItemPosition());
        // The selected card is tagged with its image path, which must match the second stored
        // path.
        assertEquals(store.listFilePaths(context).get(1), gallery.gallery.getSelectedView().getTag());

        Intent image = pick(gallery, R.id.share_image);
        // The started intent is a chooser; the actual send intent sits inside it under
        // EXTRA_INTENT.
        Intent shared = image.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", shared.getType());
        assertEquals(Uri.parse("file://" + store.listFilePaths(context).get(1)),
                shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void textShareNamesRalColoursOnlyWhenTheyAreOn() {
        ViewColorFull gallery = startGallery(new Intent());
        // With no position extra the gallery shares the first stored palette, so that one is
        // parsed for the expected text.
        Map<String, String> palette = store.parsePaletteFile((String) store.listPaletteIds(context).get(0));

        String text = ((Intent) pick(gallery, R.id.share_text).getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I made this palette for you in SwatchMatic:\n\n"
                + palette.get("paletteName") + "\n\n" + palette.get("colorName1") + "\n"
                + palette.get("hsvValues1") + "\n" + palette.get("rgbValues1") + "\n"
                + palette.get("webValues1") + "\nRAL: "));
        // Splitting on the RAL marker and subtracting one counts its occurrences: one per colour,
        // six in all, while the preference is at its default.
        assertEquals(6, text.split("\nRAL: ").length - 1);
        // The template placeholder must have been replaced, not left in the shared text.
        assertFalse(text.contains("%showRAL%"));

        // commit() writes at once, so the next share already reads RAL names as off.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("ral_names_toggle", false).commit();
        text = ((Intent) pick(gallery, R.id.share_text).getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT);
        assertFalse(text.contains("RAL: "));
        // With RAL off, colour 1's web line runs straight into the blank line before colour 2's
        // name.
        assertTrue(text.contains(palette.get("webValues1") + "\n\n" + palette.get("colorName2")));
    }

    @Test
    public void aseShareWritesAGroupOfTheSixColours() throws IOException {
        ViewColorFull gallery = startGallery(new Intent().putExtra("position", 1));
        Map<String, String> palette = store.parsePaletteFile((String) store.listPaletteIds(context).get(1));
        Intent ase = pick(gallery, R.id.share_ase);
        Uri stream = ((Intent) ase.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(stream.getPath());
        // Spaces and commas are stripped, so "Second, Duo" becomes SecondDuo.ase.
        assertEquals(palette.get("paletteName").replace(" ", "").replace(",", "") + ".ase", file.getName());

        DataInputStream in = new DataInputStream(new FileInputStream(file));
        byte[] signature = new byte[4];
        in.readFully(signature);
        // Header: signature, version 1.0, then 8 blocks, that is one group start, six colours and
        // one group end.
        assertEquals("ASEF", new String(signature, "US-ASCII"));
        assertEquals(1, in.readShort());
        assertEquals(0, in.readShort());
        assertEquals(8, in.readInt());
        // Group start block; its length is read and its whole body skipped.
        assertEquals(0xC001, in.readUnsignedShort());
        in.skipBytes(in.readInt());
        for (int i = 1; i <= 6; i++) {
            assertEquals(1, in.readShort());
            int length = in.readInt();
            String name = palette.get("colorName" + i);
            // Block length is 2 for the name length, two bytes per name char plus a zero
            // terminator, 4 for the model, 12 for three floats and 2 for the type; a 5-char name
            // gives 2 + 12 + 4 + 12 + 2 = 32.
            assertEquals(2 + (name.length() + 1) * 2 + 4 + 12 + 2, length);
            // The stored name length counts the zero terminator, which is read separately just
            // below.
            assertEquals(name.length() + 1, in.readShort());
            char[] chars = new char[name.length()];
            for (int c = 0; c < chars.length; c++) {
                chars[c] = in.readChar();
            }
            assertEquals(name, new String(chars));
            assertEquals(0, in.readShort());
            in.readFully(signature);
            assertEquals("RGB ", new String(signature, "US-ASCII"));
            String[] rgb = palette.get("rgbValues" + i).replace("RGB: ", "").split(", ");
            for (int c = 0; c < 3; c++) {
                // Each channel is stored as value / 255 and compared exactly, so 255 must read
                // back as 1.0 and 0 as 0.0.
                assertEquals(Integer.parseInt(rgb[c]) / 255f, in.readFloat(), 0f);
            }
            assertEquals(2, in.readShort());
        }
        // Group end block with zero length; read() returning -1 then proves nothing follows it.
        assertEquals(0xC002, in.readUnsignedShort());
        assertEquals(0, in.readInt());
        assertEquals(-1, in.read());
        in.close();
    }

    @Test
    public void deletingOneCardStaysAndTheLastGoesToTheCamera() {
        ViewColorFull gallery = startGallery(new Intent());
        // The first delete of two leaves one palette and its image, and the gallery starts
        // nothing; the second empties the store and opens the camera screen.
        pick(gallery, R.id.delete);
        AppTestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, gallery.galleryAdapter.getCount());
        assertEquals(1, store.countPalettes(context));
        assertEquals(1, store.countImages(context));
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());

        pick(gallery, R.id.delete);
        AppTestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, store.countPalettes(context));
        assertEquals(SampleColor.class.getName(), AppTestSupport.started(gallery));
    }

    @Test
    public void menuEditsSettingsAndProAndBackReturnsWhereItCameFrom() {
        // The class extra "list" records that the gallery was opened from the palette list.
        ViewColorFull gallery = startGallery(new Intent().putExtra("position", 1).putExtra("class", "list"));
        Intent edit = pick(gallery, R.id.edit);
        assertEquals(EditColor.class.getName(), edit.getComponent().getClassName());
        assertEquals(store.listPaletteIds(context).get(1), edit.getStringExtra("txtFilePathname"));
        // The editor is told it came from the gallery, whatever origin the gallery itself was
        // given.
        assertEquals("gallery", edit.getStringExtra("class"));

        pick(gallery, R.id.pro_version);
        // Confirming the pro prompt opens a store page whose URI names the PRO package.
        AppTestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(gallery).getNextStartedActivity().getDataString()
                .contains("id=com.pellarex.swatchmaticPRO"));

        // Settings are built from the intent the gallery started, and back from them returns to
        // the gallery.
        Prefs prefs = Robolectric.buildActivity(Prefs.class, pick(gallery, R.id.settings)).setup().get();
        prefs.onBackPressed();
        assertEquals(ViewColorFull.class.getName(), AppTestSupport.started(prefs));

        // A fresh gallery is built for each origin: from the list, back returns there at the same
        // position; from the camera, back opens the camera screen.
        gallery = startGallery(new Intent().putExtra("position", 1).putExtra("class", "list"));
        gallery.onBackPressed();
        Intent list = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewColor.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("position", -1));
        gallery = startGallery(new Intent().putExtra("class", "camera"));
        gallery.onBackPressed();
        assertEquals(SampleColor.class.getName(), AppTestSupport.started(gallery));
    }
}
