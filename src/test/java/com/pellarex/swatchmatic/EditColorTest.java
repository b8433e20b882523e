/*
 * Drives the EditColor screen under Robolectric on a palette saved in setUp. Slider edits recolour
 * and rename tiles, Save renders a second card and returns to the list, and the free-tries gate
 * offers Go Pro. Jitter shifts the hues, Revert reloads the saved palette, and Cancel or Back
 * return to the screen that opened the editor. The editor is opened with the metadata path, the
 * list position and the source screen in its intent. Tests read seek bars, names and the tile
 * filter straight from the editor's fields.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditColorTest {

    private Context context;
    private SharedPreferences prefs;
    private String saved;
    private final ApprovalResult store = new ApprovalResult();

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AppTestSupport.makePalette(context, 0, "Saved", 10);
        // Ten free tries, so Save renders without the Go Pro dialog; one test lowers this to 0.
        prefs.edit().putInt("freeBotsCounter", 10).commit();
        // This is the only palette at this point, because makePalette saved one card.
        saved = (String) store.listPaletteIds(context).get(0);
    }

    /** The editor as the list or the gallery opens it. */
    private EditColor startEditor(String source) {
        return Robolectric.buildActivity(EditColor.class, new Intent()
                .putExtra("txtFilePathname", saved).putExtra("position", 0).putExtra("class", source))
                .setup().get();
    }

    private static int filterColor(EditColor editor) {
        // The first tile's colour is read back from its PorterDuff colour filter.
        return ((PorterDuffColorFilter) editor.backgroundDrawable1.getColorFilter()).getColor();
    }

    private static void makeFirstTileBlue(EditColor editor) {
        // Hue is set in degrees, while saturation and value bars run from 0 to 100; the jitter
        // test divides the latter two by 100f.
        editor.hueBar1.setProgress(240);
        editor.satBar1.setProgress(100);
        editor.valBar1.setProgress(100);
    }

    /** Picks Save and returns the palette it added, once the editor went back to its source. */
    private Map<String, String> save(EditColor editor) throws InterruptedException {
        AppTestSupport.select(editor, AppTestSupport.optionsMenu(editor), R.id.save);
        // Pumps the main looper until the return to the list is started.
        Intent back = AppTestSupport.waitForStart(editor);
        assertEquals(ViewColor.class.getName(), back.getComponent().getClassName());
        List ids = store.listPaletteIds(context);
        assertEquals(2, ids.size());
        // Removing the palette from setUp leaves only the card that Save added.
        ids.remove(saved);
        return store.parsePaletteFile((String) ids.get(0));
    }

    @Test
    public void aSliderChangeRecoloursAndRenamesItsTile() {
        EditColor editor = startEditor("list");
        assertEquals("One", editor.colorName1.getText().toString());

        makeFirstTileBlue(editor);

        assertEquals("Blue", editor.colorName1.getText().toString());
        // HSV 240, 1, 1 is Color.BLUE, 0xFF0000FF.
        assertEquals(Color.BLUE, filterColor(editor));
        assertEquals("Two", editor.colorName2.getText().toString());
    }

    @Test
    public void saveRendersTheEditedPaletteAsANewCardAndReturns() throws Exception {
        EditColor editor = startEditor("list");
        makeFirstTileBlue(editor);

        Map<String, String> added = save(editor);

        assertEquals("0", added.get("paletteMode"));
        assertEquals("Blue", added.get("colorName1"));
        assertEquals("Two", added.get("colorName2"));
        assertEquals("HSV: 240.0, 1.0, 1.0", added.get("hsvValues1"));
        // Tile 2 keeps its saved colour from makePalette's lists: hue 10 + 30, saturation 0.6 and
        // value 0.9.
        assertEquals("HSV: 40.0, 0.6, 0.9", added.get("hsvValues2"));
        // One render costs one try, so the count goes from 10 to 9.
        assertEquals(9, prefs.getInt("freeBotsCounter", -1));
    }

    @Test
    public void withNoTriesLeftSaveOffersGoProAndNoThanksSwitchesTheRobots() throws Exception {
        prefs.edit().putInt("freeBotsCounter", 0).commit();
        EditColor editor = startEditor("list");

        AppTestSupport.select(editor, AppTestSupport.optionsMenu(editor), R.id.save);
        AlertDialog goPro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Go Pro", shadowOf(goPro).getTitle());
        AppTestSupport.click(goPro, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(editor).getNextStartedActivity().getDataString()
                .contains("id=com.pellarex.swatchmaticPRO"));
        // Going to the store saves nothing.
        assertEquals(1, store.countPalettes(context));

        AppTestSupport.select(editor, AppTestSupport.optionsMenu(editor), R.id.save);
        AppTestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // No Thanks records Original as the robot pack setting, after which Save is expected to go
        // through.
        assertEquals("Original", prefs.getString("GALLERY_robot_pack", null));

        assertEquals("Two", save(editor).get("colorName2"));
        // The counter stays at 0 after a save with the Original pack.
        assertEquals(0, prefs.getInt("freeBotsCounter", -1));
    }

    @Test
    public void jitterShiftsTheHuesAndRevertReloadsTheSavedPalette() {
        EditColor editor = startEditor("list");
        SeekBar[] hues = {editor.hueBar1, editor.hueBar2, editor.hueBar3, editor.hueBar4,
                editor.hueBar5, editor.hueBar6};
        TextView[] names = {editor.colorName1, editor.colorName2, editor.colorName3,
                editor.colorName4, editor.colorName5, editor.colorName6};
        SeekBar[] saturations = {editor.satBar1, editor.satBar2, editor.satBar3, editor.satBar4,
                editor.satBar5, editor.satBar6};
        SeekBar[] values = {editor.valBar1, editor.valBar2, editor.valBar3, editor.valBar4,
                editor.valBar5, editor.valBar6};
        int[] before = new int[6];
        for (int i = 0; i < 6; i++) {
            before[i] = hues[i].getProgress();
        }

        AppTestSupport.select(editor, AppTestSupport.optionsMenu(editor), R.id.jitter);

        int moved = 0;
        for (int i = 0; i < 6; i++) {
            // Each hue may move by at most 30, compared as a plain difference.
            assertTrue(Math.abs(hues[i].getProgress() - before[i]) <= 30);
            moved += hues[i].getProgress() == before[i] ? 0 : 1;
            // After the jitter, each name must match what the matcher gives for the tile's new
            // HSV, with the bars scaled to 0–1.
            assertEquals(editor.paletteBuilder.nameFromHsv(hues[i].getProgress(),
                    saturations[i].getProgress() / 100f, values[i].getProgress() / 100f),
                    names[i].getText().toString());
        }
        // At least one of the six hues must have moved.
        assertNotEquals(0, moved);

        AppTestSupport.select(editor, AppTestSupport.optionsMenu(editor), R.id.revert);
        assertTrue(editor.isFinishing());
        // Revert finishes this editor and starts a new one. Building from that intent shows that
        // the saved hue 10 and the name "One" are back.
        EditColor reverted = Robolectric.buildActivity(EditColor.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        assertEquals(10, reverted.hueBar1.getProgress());
        assertEquals("One", reverted.colorName1.getText().toString());
    }

    @Test
    public void cancelAndBackReturnToTheScreenTheEditorCameFrom() {
        EditColor editor = startEditor("gallery");
        AppTestSupport.select(editor, AppTestSupport.optionsMenu(editor), R.id.cancel);
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(ViewColorFull.class.getName(), gallery.getComponent().getClassName());
        // Cancel from the gallery returns to the same position, 0, and adds no palette.
        assertEquals(0, gallery.getIntExtra("position", -1));
        assertEquals(1, store.countPalettes(context));

        editor = startEditor("list");
        editor.onBackPressed();
        assertEquals(ViewColor.class.getName(), AppTestSupport.started(editor));
        assertTrue(editor.isFinishing());
    }
}
