package com.pellarex.swatchmatic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the app's tests: the camera screen, frames, saved palettes and waiting. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Puts the statics that screens share back to a fresh start. */
    static void resetStatics() {
        // These are statics shared by screens, so without this one test's camera, modes and bots
        // would carry into the next.
        SampleColor.camera = null;
        SampleColor.sampleMode = 0;
        SampleColor.brightnessMode = 1;
        SampleColor.saturateMode = 0;
        SampleColor.desaturateMode = 0;
        SampleColor.flashlightOn = 0;
        SampleColor.singleSample = false;
        SampleColor.bots = null;
        SampleColor.whiteBalanceItemId = 100;
        SampleColor.whiteBalanceModes = null;
        SampleColor.robotPack = "Retro Future";
        SwatchCardRenderer.imageReady = false;
    }

    /** Starts the camera screen and fires its preview surface's callbacks, which open the camera. */
    static SampleColor startCamera() {
        // setup() brings the activity up to resumed, but the camera only opens once the surface
        // callbacks below run.
        SampleColor activity = Robolectric.buildActivity(SampleColor.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The preview is the content's first child and the overlay its second; overlay() relies on
        // the same order.
        CameraPreview preview = (CameraPreview) content.getChildAt(0);
        // Each callback is driven by hand with a 640x480 surface, in the order created, then
        // changed.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        return activity;
    }

    static ColorSwatchView overlay(SampleColor activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ColorSwatchView) content.getChildAt(1);
    }

    /** An NV21 frame of the camera's preview size in one YUV colour. */
    static byte[] frame(int y, int u, int v) {
        // The size comes from the open camera, so startCamera must have run first, or camera is
        // null here.
        int width = SampleColor.camera.getParameters().getPreviewSize().width;
        int height = SampleColor.camera.getParameters().getPreviewSize().height;
        // NV21 holds a full Y plane, then half as many bytes of interleaved V,U pairs: a 640x480
        // preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        fillRows(frame, width, height, 0, height, y, u, v);
        return frame;
    }

    /** Colours rows from (inclusive) to (exclusive); chroma is shared by row pairs. */
    static void fillRows(byte[] frame, int width, int height, int from, int to, int y, int u, int v) {
        // row / 2 maps rows 2k and 2k+1 to one chroma row, so a band starting on an odd row also
        // recolours its neighbour's chroma.
        for (int row = from; row < to; row++) {
            for (int col = 0; col < width; col++) {
                frame[row * width + col] = (byte) y;
                // Each pair of columns shares V at the even index and U at the odd one: col 5
                // writes V at 4 and U at 5.
                frame[width * height + (row / 2) * width + (col & ~1)] = (byte) v;
                frame[width * height + (row / 2) * width + (col | 1)] = (byte) u;
            }
        }
    }

    /** Hands the frame to the preview callback and draws the overlay, as the screen does. */
    static RecordingCanvas showFrame(SampleColor activity, byte[] frame) {
        // The overlay draws the values this callback sets, so it must run before the draw below.
        shadowOf(SampleColor.camera).invokePreviewCallback(frame);
        RecordingCanvas canvas = new RecordingCanvas();
        overlay(activity).draw(canvas);
        return canvas;
    }

    /** Renders a card with the app's renderer, as the camera screen saves one. */
    static String makePalette(Context context, int scheme, String title, float hue) {
        return makePalette(new SwatchCardRenderer(), context, scheme, title, hue);
    }

    static String makePalette(SwatchCardRenderer renderer, Context context, int scheme, String title,
            float hue) {
        // Hues step 30 from the given one, saturations rise 0.5 to 1 and values fall 1 to 0.5;
        // with hue 10, colour 6 is HSV 160, 1.0, 0.5.
        return renderer.createSwatchImage(context, scheme, title,
                "One", "Two", "Three", "Four", "Five", "Six",
                hue, hue + 30, hue + 60, hue + 90, hue + 120, hue + 150,
                0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f,
                1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f);
    }

    /** Runs the main looper until more than count dialogs were shown, for work on other threads. */
    static Dialog waitForDialog(int count) throws InterruptedException {
        // The sleep gives the other thread time, and idling runs what it posted. 500 rounds of 10
        // ms cap the wait near 5 s.
        for (int i = 0; i < 500 && ShadowDialog.getShownDialogs().size() <= count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // If the wait ran out, this is still the last dialog shown; with none shown at all,
        // get(-1) throws.
        return dialogs.get(dialogs.size() - 1);
    }

    /** Runs the main looper until the activity started another one, and returns that intent. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        // Peek leaves the intent queued, so the get below still returns it.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when nothing was started within the wait.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class of the activity that the activity started last. */
    static String started(Activity activity) {
        // Consumes the intent; throws a NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The activity's options menu, inflated and prepared as the window does it. */
    static Menu optionsMenu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        // Create, then prepare, in the window's order, so changes made in prepare show in the
        // menu.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Picks the menu's item, as a tap on it does. */
    static void select(Activity activity, Menu menu, int itemId) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
    }

    /** Taps the dialog's button; its listener runs from the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The click only posts the listener, so idling runs it before the caller checks its
        // effects.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps what the overlay writes on its arcs and the colours it strokes. */
    static final class RecordingCanvas extends Canvas {
        final List<String> names = new ArrayList<String>();
        final List<Integer> colors = new ArrayList<Integer>();

        RecordingCanvas() {
            // The overlay draws onto a real 480x800 bitmap. The two overrides only record and do
            // not draw.
            super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            names.add(text);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            colors.add(paint.getColor());
        }
    }

    /**
     * The palette server for one upload, on a free port that FileUploader's setting points at: it
     * keeps the request and answers with the given status.
     */
    static final class OneShotServer implements Runnable {
        private final ServerSocket server;
        private final String status;
        private final Thread thread;
        private String request;

        OneShotServer(String status) throws IOException {
            this.status = status;
            // Port 0 takes any free port. accept() gives up after 10 s, and the timeout is then
            // kept as the request.
            server = new ServerSocket(0);
            server.setSoTimeout(10000);
            // Set before the thread starts, so an upload made right after this points at this
            // port.
            System.setProperty(FileUploader.SERVER_PROPERTY, "localhost:" + server.getLocalPort());
            thread = new Thread(this);
            thread.start();
        }

        @Override
        public void run() {
            try {
                Socket client = server.accept();
                InputStream in = client.getInputStream();
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                // Reads one byte at a time up to the blank line, so none of the body is taken
                // early.
                while (!received.toString("US-ASCII").endsWith("\r\n\r\n")) {
                    received.write(in.read());
                }
                String head = received.toString("US-ASCII");
                // The request must carry Content-Length; the regex keeps only its digits, so
                // "Content-Length: 7" gives 7.
                int length = Integer.parseInt(head.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"));
                request = head + new String(in.readNBytes(length), "UTF-8");
                // A bare status line with no headers; the uploader's error message ends with it.
                client.getOutputStream().write(("HTTP/1.0 " + status + "\r\n\r\n").getBytes("US-ASCII"));
                client.close();
                server.close();
            } catch (IOException e) {
                // Any I/O failure, a timeout included, becomes the recorded request, so the test's
                // comparison shows it.
                request = e.toString();
            }
        }

        /** What was sent: the request head, then the body. */
        String awaitRequest() throws InterruptedException {
            // Waits up to 10 s; the request stays null if the thread has not finished.
            thread.join(10000);
            return request;
        }
    }
}
