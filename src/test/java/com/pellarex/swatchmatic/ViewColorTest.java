/*
 * Drives the palette list activity, opened as from the camera, over two saved palettes. The tests
 * check what each row shows and where tapping a name or a colour leads. They also cover the
 * long-press menu, single delete, delete-all, pro, settings and back. Each test ends by checking
 * the intent the activity started, and store counts come from ApprovalResult.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ViewColorTest {

    private Context context;
    /**
     * Lists and counts stored palettes and images to check what the activity changed on disk.
     */
    private final ApprovalResult store = new ApprovalResult();

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
        SampleColor.robotPack = "Original";
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.makePalette(context, 0, "First", 10);
        AppTestSupport.makePalette(context, 1, "Second", 100);
    }

    /** The list as ListTask opens it from the camera. */
    private static ViewColor startList() {
        return Robolectric.buildActivity(ViewColor.class,
                new Intent().putExtra("from", 0).putExtra("class", "camera")).setup().get();
    }

    private static TextView text(ViewColor list, int row, int id) {
        // getChildAt counts only the rows that are currently laid out, so rows 0 and 1 must both
        // be on screen.
        return (TextView) list.getListView().getChildAt(row).findViewById(id);
    }

    /** Long-presses the row and picks the context menu's item: 0 Edit, 1 Delete. */
    private static void contextItem(ViewColor list, int row, int item) {
        list.getListView().getChildAt(row).performLongClick();
        // The context menu appears as an alert dialog; clickOnItem picks by index, and idle runs
        // whatever the pick posted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppTestSupport.idle();
    }

    @Test
    public void listShowsEachPaletteAndItsNameOpensTheGallery() {
        ViewColor list = startList();

        assertEquals(2, list.getListView().getChildCount());
        // Names are compared as a set because row order is not fixed by these assertions.
        assertEquals(new HashSet<String>(Arrays.asList("First", "Second")), new HashSet<String>(
                Arrays.asList(text(list, 0, R.id.paletteName1).getText().toString(),
                        text(list, 1, R.id.paletteName1).getText().toString())));
        String values = text(list, 0, R.id.values1).getText().toString();
        // Values are four lines: HSV, RGB, WEB as six lowercase hex digits, and RAL as four digits
        // or "None.".
        assertTrue(values, values.matches("HSV: [^\n]*\nRGB: [^\n]*\nWEB: #[0-9a-f]{6}\nRAL: (\\d{4}|None\\.)"));

        text(list, 1, R.id.paletteName1).performClick();
        Intent gallery = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewColorFull.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("position", -1));
        assertEquals("list", gallery.getStringExtra("class"));
        // Opening the gallery also finishes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aColourOpensOnItsOwnAndBackReturnsToTheList() {
        ViewColor list = startList();
        TextView name = text(list, 1, R.id.color2);
        String values = text(list, 1, R.id.values2).getText().toString();
        text(list, 1, R.id.values2).performClick();
        Intent single = shadowOf(list).getNextStartedActivity();

        ViewSingleColor colour = Robolectric.buildActivity(ViewSingleColor.class, single).setup().get();
        TextView view = (TextView) ((ViewGroup) colour.findViewById(android.R.id.content)).getChildAt(0);
        // The single-colour view shows the name, a blank line, then the same values text as the
        // row.
        assertEquals(name.getText() + "\n\n" + values, view.getText().toString());
        // Its background is the colour parsed from the HSV line of those values.
        assertEquals(EditColor.hsvStringToColor(values.split("\n")[0]),
                ((ColorDrawable) view.getBackground()).getColor());

        colour.onBackPressed();
        Intent back = shadowOf(colour).getNextStartedActivity();
        assertEquals(ViewColor.class.getName(), back.getComponent().getClassName());
        // Back returns to the list at the row the colour came from.
        assertEquals(1, back.getIntExtra("position", -1));
    }

    @Test
    public void editOnALongPressedRowOpensTheEditorOnThatPalette() {
        ViewColor list = startList();
        contextItem(list, 1, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditColor.class.getName(), edit.getComponent().getClassName());
        assertEquals(store.listPaletteIds(context).get(1), edit.getStringExtra("txtFilePathname"));
        // The editor gets the palette's path, its row position and "list" as its origin.
        assertEquals(1, edit.getIntExtra("position", -1));
        assertEquals("list", edit.getStringExtra("class"));
    }

    @Test
    public void deletingOneOfSeveralStaysInTheListAndTheLastGoesToTheCamera() {
        ViewColor list = startList();
        contextItem(list, 0, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete palette", shadowOf(confirm).getTitle());
        AppTestSupport.click(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, store.countPalettes(context));
        assertEquals(1, store.countImages(context));
        // After deleting one of two palettes, the list restarts itself to show the remaining one.
        assertEquals(ViewColor.class.getName(), AppTestSupport.started(list));

        // A new list is built because the previous one has restarted itself.
        list = startList();
        contextItem(list, 0, 1);
        AppTestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, store.countPalettes(context));
        assertEquals(SampleColor.class.getName(), AppTestSupport.started(list));
    }

    @Test
    public void deleteAllEmptiesTheStoreAndReturnsToTheCamera() throws Exception {
        // A third palette is written and then its .txt under metadata removed; delete-all must
        // still leave no palettes or images behind.
        String discarded = AppTestSupport.makePalette(context, 2, "Discarded", 200);
        store.writeMetadata(context, discarded);
        new File(discarded.replace(".jpeg", ".txt").replace("bigImages", "metadata")).delete();
        ViewColor list = startList();

        AppTestSupport.select(list, AppTestSupport.optionsMenu(list), R.id.delete_all);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete all palettes", shadowOf(prompt).getTitle());
        // Dialogs are counted before confirming, so the one at this index is the first shown after
        // the click, the progress dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        AppTestSupport.click(prompt, DialogInterface.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getShownDialogs().get(shown);

        // Delete-all does not finish on the click itself, so the test waits for the camera screen
        // to start, then checks the store is empty and the progress dialog is closed.
        assertEquals(SampleColor.class.getName(),
                AppTestSupport.waitForStart(list).getComponent().getClassName());
        assertEquals(0, store.countPalettes(context));
        assertEquals(0, store.countImages(context));
        assertFalse(progress.isShowing());
    }

    @Test
    public void menuOffersTheProVersionAndSettingsAndBackGoesToTheCamera() {
        ViewColor list = startList();
        AppTestSupport.select(list, AppTestSupport.optionsMenu(list), R.id.pro_version);
        AppTestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString()
                .contains("id=com.pellarex.swatchmaticPRO"));

        AppTestSupport.select(list, AppTestSupport.optionsMenu(list), R.id.settings);
        Intent settings = shadowOf(list).getNextStartedActivity();
        Prefs prefs = Robolectric.buildActivity(Prefs.class, settings).setup().get();
        prefs.onBackPressed();
        // Back from settings returns to the list that opened them.
        assertEquals(ViewColor.class.getName(), AppTestSupport.started(prefs));

        list = startList();
        list.onBackPressed();
        // A list opened from the camera goes back to the camera screen.
        assertEquals(SampleColor.class.getName(), AppTestSupport.started(list));
    }
}
