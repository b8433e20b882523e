/*
 * Tests the camera screen SampleColor under Robolectric. It covers the first-launch dialogs, how a
 * preview frame becomes six HSV triples drawn on the overlay in each mode, the scene sampler,
 * camera settings from the menu, and rendering, approving, discarding and sharing a card. The
 * statics that screens share are reset before each test. AppTestSupport opens the camera, builds
 * single-colour NV21 frames and records what the overlay draws. SampleColor.sampleValues holds the
 * six colours flattened as hue, saturation and value, so triple t sits at 3t to 3t + 2.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SampleColorTest {

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
    }

    private static SharedPreferences prefs(SampleColor activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void firstLaunchAgreeingStoresTheLicenceAndTheTryOpensTheStore() {
        SampleColor activity = Robolectric.buildActivity(SampleColor.class).setup().get();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        AlertDialog eula = (AlertDialog) dialogs.get(0);
        // Both dialogs show on first launch: the licence first, then the promotion.
        AlertDialog promo = (AlertDialog) dialogs.get(1);
        assertEquals("End User Licence Agreement", shadowOf(eula).getTitle());
        // The first start also creates the three storage folders.
        for (String folder : new String[] {"bigImages", "metadata", "share"}) {
            assertTrue(folder, new File(activity.getExternalFilesDir(null), folder).isDirectory());
        }

        AppTestSupport.click(promo, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The promotion's positive button opens a store page with ACTION_VIEW.
        assertTrue(store.getDataString().endsWith("id=com.pellarex.shadz"));

        AppTestSupport.click(eula, DialogInterface.BUTTON_POSITIVE);
        assertFalse(eula.isShowing());
        assertTrue(prefs(activity).getBoolean("pushedEULA", false));

        Robolectric.buildActivity(SampleColor.class).setup();
        // The shown-dialog list is kept across the whole test, so an unchanged count of 2 means
        // the second start showed no dialog.
        assertEquals("no dialogs once agreed", 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeingClosesTheAppAndNoThanksDismissesThePromo() {
        SampleColor activity = Robolectric.buildActivity(SampleColor.class).setup().get();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        AlertDialog promo = (AlertDialog) dialogs.get(1);
        AppTestSupport.click(promo, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(promo.isShowing());
        // No Thanks starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppTestSupport.click((AlertDialog) dialogs.get(0), DialogInterface.BUTTON_NEGATIVE);
        // Declining the licence finishes the activity and does not store the agreement.
        assertTrue(activity.isFinishing());
        assertFalse(prefs(activity).getBoolean("pushedEULA", false));
    }

    @Test
    public void previewFrameDrawsSixNamedColoursAroundTheSampledCentre() {
        SampleColor activity = AppTestSupport.startCamera();
        // Y 82, U 90, V 240 is pure red in the camera's YUV.
        AppTestSupport.RecordingCanvas canvas = AppTestSupport.showFrame(activity,
                AppTestSupport.frame(82, 90, 240));

        float[] values = SampleColor.sampleValues;
        // Analogous mode: the centre (triple 2) is the sample, the others step 15 degrees apart.
        assertEquals(0, values[6] % 360, 2f);
        // Triple 1's hue is 30 degrees above the centre and triple 0's is 15 above it. These are
        // compared without wrapping, so the sums may pass 360.
        assertEquals(values[6] + 30, values[3], 0.01f);
        assertEquals(values[6] + 15, values[0], 0.01f);
        assertEquals(6, canvas.names.size());
        // The sixth name written on the arcs is the sampled colour's.
        assertEquals("Red", canvas.names.get(5));
        for (int triple = 0; triple < 6; triple++) {
            int color = Color.HSVToColor(new float[] {values[3 * triple], values[3 * triple + 1],
                    values[3 * triple + 2]});
            // Each triple's colour must be among the colours the overlay stroked.
            assertTrue("triple " + triple, canvas.colors.contains(color));
        }
    }

    private static float hue(float degrees) {
        // Wraps any degree value into 0 to 360, so hues compare correctly across the wrap: -30
        // gives 330 and 400 gives 40.
        return (degrees % 360 + 360) % 360;
    }

    @Test
    public void modesSetTheRingsHuesAndTheOptionsItsTones() {
        SampleColor activity = AppTestSupport.startCamera();
        Menu menu = AppTestSupport.optionsMenu(activity);
        // A muted green, hue about 112.
        byte[] green = AppTestSupport.frame(145, 90, 90);

        AppTestSupport.select(activity, menu, R.id.complements);
        AppTestSupport.showFrame(activity, green);
        float[] values = SampleColor.sampleValues;
        // In complements mode the sample is triple 1.
        float sample = values[3];
        assertEquals(112, sample, 3f);
        // Triple 4 is the complement at sample + 180, and triple 3 sits at sample − 150.
        assertEquals(hue(sample + 180), hue(values[12]), 0.01f);
        assertEquals(hue(sample - 150), hue(values[9]), 0.01f);

        AppTestSupport.select(activity, menu, R.id.triads);
        AppTestSupport.showFrame(activity, green);
        values = SampleColor.sampleValues;
        // In triads mode the sample moves to triple 0, with triples 2 and 4 at −120 and −240.
        assertEquals(sample, values[0], 0.01f);
        assertEquals(hue(sample - 120), hue(values[6]), 0.01f);
        assertEquals(hue(sample - 240), hue(values[12]), 0.01f);

        // Saturate lifts the other saturations, desaturate lowers them; with brightness off every
        // value is the sample's.
        AppTestSupport.select(activity, menu, R.id.analogs);
        AppTestSupport.select(activity, menu, R.id.desaturate);
        AppTestSupport.select(activity, menu, R.id.brightness);
        AppTestSupport.showFrame(activity, green);
        values = SampleColor.sampleValues;
        // Triple 0's saturation is below the sample's (triple 2), which shows desaturate applied.
        assertTrue(values[1] < values[7]);
        // Triple 0's value must equal the sample's exactly.
        assertEquals(values[8], values[2], 0f);
        AppTestSupport.select(activity, menu, R.id.saturate);
        AppTestSupport.showFrame(activity, green);
        // After saturate, triple 0's saturation rises above the sample's.
        assertTrue(SampleColor.sampleValues[1] > SampleColor.sampleValues[7]);
    }

    @Test
    public void theCentreSampleAveragesThreeRows() {
        SampleColor activity = AppTestSupport.startCamera();
        int width = SampleColor.camera.getParameters().getPreviewSize().width;
        int height = SampleColor.camera.getParameters().getPreviewSize().height;
        // A light grey centre row between dark rows: the 3x3 block is one part light, two dark.
        byte[] frame = AppTestSupport.frame(50, 128, 128);
        // Only the middle row, height / 2, turns light; the rows above and below stay dark.
        AppTestSupport.fillRows(frame, width, height, height / 2, height / 2 + 1, 200, 128, 128);
        AppTestSupport.showFrame(activity, frame);
        // Applies the test's luma scaling, (Y − 16) × 1192 >> 10: light gives 184 × 1192 >> 10 =
        // 214, and dark gives 34 × 1192 >> 10 = 39.
        int light = (200 - 16) * 1192 >> 10;
        int dark = (50 - 16) * 1192 >> 10;
        // One light row and two dark rows average to (214 + 78) / 3 = 97, and 97 / 255 ≈ 0.38 is
        // expected as triple 2's value.
        assertEquals((light + 2 * dark) / 3 / 255f, SampleColor.sampleValues[8], 0.01f);
    }

    @Test
    public void sceneSamplerPicksTheSixDominantColours() {
        SampleColor activity = AppTestSupport.startCamera();
        // The preview draws in the starting mode before the menu can be opened.
        AppTestSupport.showFrame(activity, AppTestSupport.frame(82, 90, 240));
        Menu menu = AppTestSupport.optionsMenu(activity);
        AppTestSupport.select(activity, menu, R.id.scene);
        // Scene mode shows the button area that holds the sample button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_area).getVisibility());
        int width = SampleColor.camera.getParameters().getPreviewSize().width;
        int height = SampleColor.camera.getParameters().getPreviewSize().height;
        // Bands from most to least rows: yellow, red, green, blue, cyan, magenta, then white
        // and black, too small to be picked.
        int[][] bands = {{210, 16, 146}, {82, 90, 240}, {145, 54, 34}, {41, 240, 110},
                {170, 166, 16}, {107, 202, 222}, {235, 128, 128}, {16, 128, 128}};
        // The row counts sum to 240 and are scaled by height / 240. The bands therefore cover the
        // frame height, except for a few rows lost to integer division, which stay zero.
        int[] rows = {60, 40, 36, 32, 28, 24, 12, 8};
        byte[] frame = new byte[width * height * 3 / 2];
        int from = 0;
        for (int i = 0; i < bands.length; i++) {
            int to = from + rows[i] * height / 240;
            AppTestSupport.fillRows(frame, width, height, from, to, bands[i][0], bands[i][1], bands[i][2]);
            from = to;
        }
        AppTestSupport.showFrame(activity, frame);

        // The sample button fills SampleColor.bots from the last frame shown.
        activity.findViewById(R.id.sampleButton).performClick();

        List<String> picked = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            picked.add(SampleColor.bots[i].colorName);
            // The six picks must come in ascending hue order.
            assertTrue(i == 0 || SampleColor.bots[i - 1].hue <= SampleColor.bots[i].hue);
        }
        assertEquals(Arrays.asList("Red", "Yellow", "Lime", "Cyan", "Blue", "Magenta"), picked);
        AppTestSupport.RecordingCanvas canvas = AppTestSupport.showFrame(activity, frame);
        // The overlay then writes the picked names.
        assertTrue(canvas.names.containsAll(picked));
        // Brightness, turned back on, darkens the last three: bot i by a factor of 1 - 1/i.
        AppTestSupport.select(activity, menu, R.id.brightness);
        AppTestSupport.showFrame(activity, frame);
        for (int i = 3; i < 6; i++) {
            float value = SampleColor.bots[i].value;
            // For example, bot 3's value v becomes v − v/3 = 2v/3.
            assertEquals(value - value / i, SampleColor.sampleValues[3 * i + 2], 0.0001f);
        }
    }

    @Test
    public void theDuoCardDrawsTheSecondRobotOnceOverTheFirst() {
        String drawn = "";
        // The renderer picks one of two duo layouts at random; the first is the one with both.
        while (!drawn.contains("rf_duo_wm_bg1")) {
            SwatchCardRenderer renderer = new SwatchCardRenderer();
            // Each try uses a new renderer, so its canvas description covers only this render.
            AppTestSupport.makePalette(renderer, RuntimeEnvironment.getApplication(), 1, "Duo", 10);
            drawn = shadowOf(renderer.canvas).getDescription();
        }
        // rf_duo_ww_bg1 must be drawn exactly once, and only after rf_duo_wm_fg2.
        assertEquals(drawn.indexOf("rf_duo_ww_bg1"), drawn.lastIndexOf("rf_duo_ww_bg1"));
        assertTrue(drawn.indexOf("rf_duo_wm_fg2") < drawn.indexOf("rf_duo_ww_bg1"));
    }

    @Test
    public void flashlightAndWhiteBalanceItemsSetTheCamera() {
        SampleColor activity = AppTestSupport.startCamera();
        Camera.Parameters parameters = SampleColor.camera.getParameters();
        // The camera parameters get flash modes and a white-balance list with two entries, auto
        // and daylight.
        shadowOf(parameters).setSupportedFlashModes("off", "torch");
        parameters.set("whitebalance-values", "auto,daylight");
        SampleColor.camera.setParameters(parameters);
        Menu menu = AppTestSupport.optionsMenu(activity);

        AppTestSupport.select(activity, menu, R.id.flashlight);
        assertEquals("torch", SampleColor.camera.getParameters().getFlashMode());
        // The flashlight item switches between torch and off.
        AppTestSupport.select(activity, menu, R.id.flashlight);
        assertEquals("off", SampleColor.camera.getParameters().getFlashMode());

        // resetStatics sets the white-balance base id to 100; item 101 is expected to carry the
        // second listed mode, daylight.
        AppTestSupport.select(activity, menu, 101);
        assertEquals("daylight", SampleColor.camera.getParameters().getWhiteBalance());
    }

    /** Touches the colour area and waits for the dialog that the touch brings. */
    private static AlertDialog touchColourArea(SampleColor activity) throws InterruptedException {
        // Counts the dialogs already shown so that the first new one can be picked out.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.color_area).performClick();
        Dialog first = ShadowDialog.getShownDialogs().get(shown);
        // A progress dialog means the card is rendered in the background. The approval dialog then
        // arrives later from the main looper, and by then the progress dialog must be gone.
        if (first instanceof ProgressDialog) {
            AlertDialog approval = (AlertDialog) AppTestSupport.waitForDialog(shown + 1);
            assertFalse(first.isShowing());
            return approval;
        }
        // Otherwise the touch showed its dialog directly, as the Go Pro gate does.
        return (AlertDialog) first;
    }

    @Test
    public void touchingTheColourAreaRendersACardForApprovalWithTheTriesLeft() throws Exception {
        SampleColor activity = AppTestSupport.startCamera();
        AppTestSupport.showFrame(activity, AppTestSupport.frame(82, 90, 240));

        AlertDialog approval = touchColourArea(activity);

        ApprovalResult store = new ApprovalResult();
        assertEquals(1, store.countImages(activity));
        assertEquals(1, store.countPalettes(activity));
        List<String> lines = Files.readAllLines(
                new File((String) store.listPaletteIds(activity).get(0)).toPath());
        // A saved palette's metadata has 26 lines: the first is the mode and the second the title.
        assertEquals(26, lines.size());
        assertEquals("0", lines.get(0));
        assertEquals(SampleColor.paletteTitle, lines.get(1));
        assertEquals("Red", lines.get(4));
        TextView counter = (TextView) approval.findViewById(R.id.counterText);
        // After one render, the approval shows nine tries left.
        assertTrue(counter.getText().toString().startsWith("You have 9 remaining tries"));
        assertEquals("Go Pro", approval.getButton(DialogInterface.BUTTON_NEUTRAL).getText());

        AppTestSupport.click(approval, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .contains("id=com.pellarex.swatchmaticPRO"));
    }

    @Test
    public void withNoTriesLeftGoProShowsAndNoThanksSwitchesToTheOriginalRobots() throws Exception {
        SampleColor activity = AppTestSupport.startCamera();
        SharedPreferences prefs = prefs(activity);
        prefs.edit().putInt("freeBotsCounter", 1).commit();
        // Approving the last try brings the counter from 1 to 0.
        AppTestSupport.click(touchColourArea(activity), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, prefs.getInt("freeBotsCounter", -1));

        AlertDialog goPro = touchColourArea(activity);
        assertEquals("Go Pro", shadowOf(goPro).getTitle());
        // With zero tries left, the touch shows Go Pro and renders no new image.
        assertEquals(1, new ApprovalResult().countImages(activity));
        AppTestSupport.click(goPro, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .contains("id=com.pellarex.swatchmaticPRO"));

        // The third touch gets Go Pro again, and its No Thanks switches the robot pack.
        AppTestSupport.click(touchColourArea(activity), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Original", prefs.getString("GALLERY_robot_pack", null));
        AlertDialog approval = touchColourArea(activity);
        // With the Original pack, the approval hides the counter and the Go Pro button, and no try
        // is taken.
        assertEquals(View.INVISIBLE, approval.findViewById(R.id.counterText).getVisibility());
        assertEquals(View.GONE, approval.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals(0, prefs.getInt("freeBotsCounter", -1));
    }

    @Test
    public void savingWithSharingOnUploadsTheMetadataUnderTheUsersDetails() throws Exception {
        SampleColor activity = AppTestSupport.startCamera();
        SharedPreferences prefs = prefs(activity);
        prefs.edit().putBoolean("OKtoShare", true).putString("Age", "3 4")
                .putString("Gender", "Female").commit();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(52.5);
        location.setLongitude(4.25);
        shadowOf(activity.locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        AppTestSupport.OneShotServer server = new AppTestSupport.OneShotServer("201 Created");

        AppTestSupport.click(touchColourArea(activity), DialogInterface.BUTTON_POSITIVE);

        // The shared file's name is built from the user id, latitude 52.5, longitude 4.25, age "3
        // 4" with the space dropped to 34, F for Female, and upload number 1.
        String name = prefs.getString("userID", null) + "_52.5_4.25_34_F_1";
        File shared = new File(activity.getExternalFilesDir(null), "share/" + name);
        String metadata = new String(Files.readAllBytes(
                new File((String) new ApprovalResult().listPaletteIds(activity).get(0)).toPath()), "UTF-8");
        assertEquals(metadata, new String(Files.readAllBytes(shared.toPath()), "UTF-8"));
        // The upload number is 2 after the first share.
        assertEquals(2, prefs.getInt("uploadCounter", 0));
        // The server must receive a PUT of the shared file, with its length as Content-Length and
        // the metadata as the body.
        assertEquals("PUT /" + name + " HTTP/1.0\r\nContent-Length: " + shared.length() + "\r\n\r\n"
                + metadata, server.awaitRequest());

        // With no location fix the name leaves both coordinates empty.
        shadowOf(activity.locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        AppTestSupport.click(touchColourArea(activity), DialogInterface.BUTTON_POSITIVE);
        // Without a location, both coordinate fields are empty, which leaves three underscores in
        // a row, and the upload number is 2.
        name = prefs.getString("userID", null) + "___34_F_2";
        assertTrue(new File(activity.getExternalFilesDir(null), "share/" + name).isFile());
    }

    @Test
    public void discardingDropsThePaletteAndKeepsItsImage() throws Exception {
        SampleColor activity = AppTestSupport.startCamera();
        AlertDialog approval = touchColourArea(activity);
        AppTestSupport.click(approval, DialogInterface.BUTTON_NEGATIVE);

        assertFalse(approval.isShowing());
        assertEquals(0, new ApprovalResult().countPalettes(activity));
        // The negative button drops the palette, but the image stays.
        assertEquals(1, new ApprovalResult().countImages(activity));
    }

    @Test
    public void menuOpensListGalleryOnlyWithPalettesAndSettingsAndGoPro() throws Exception {
        SampleColor activity = AppTestSupport.startCamera();
        Menu menu = AppTestSupport.optionsMenu(activity);
        AppTestSupport.select(activity, menu, R.id.list);
        // With no palettes, the list item only shows a toast.
        assertEquals("You need to save some colors first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppTestSupport.makePalette(activity, 0, "Saved", 10);
        AppTestSupport.select(activity, menu, R.id.list);
        // The start is awaited by pumping the main looper.
        assertEquals(ViewColor.class.getName(),
                AppTestSupport.waitForStart(activity).getComponent().getClassName());
        AppTestSupport.select(activity, menu, R.id.gallery);
        assertEquals(ViewColorFull.class.getName(),
                AppTestSupport.waitForStart(activity).getComponent().getClassName());
        AppTestSupport.select(activity, menu, R.id.prefs);
        Intent settings = AppTestSupport.waitForStart(activity);
        assertEquals(Prefs.class.getName(), settings.getComponent().getClassName());
        AppTestSupport.select(activity, menu, R.id.go_pro);
        // Go Pro starts at once, without any waiting.
        assertEquals(GoPro.class.getName(), AppTestSupport.started(activity));

        // Settings' Back returns to the camera it came from.
        Prefs prefsScreen = Robolectric.buildActivity(Prefs.class, settings).setup().get();
        prefsScreen.onBackPressed();
        // Back from Settings, built from the intent the camera sent, starts the camera screen
        // again.
        assertEquals(SampleColor.class.getName(), AppTestSupport.started(prefsScreen));
    }
}
