package com.pellarex.swatchmatic;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * CameraPreview.java of SwatchMatic
 *
 * Surface that opens the camera, shows its preview and hands each
 * preview frame to the swatch view.
 */

class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    ColorSwatchView    previewView;
    boolean     destroyed;
    SurfaceHolder    surfaceHolder;

    CameraPreview(Context context, ColorSwatchView cView) {
        super(context);

        previewView = cView;
        destroyed = false;

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        // This runs only after surfaceCreated, which opens the camera. If setPreviewDisplay failed
        // there, camera was set to null and there is no preview to start.
        if (SampleColor.camera == null) return;
        Camera.Parameters parameters = SampleColor.camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

        // Takes the first supported size, whatever it is, and applies it before the preview
        // starts.
        Camera.Size previewSize = previewSizes.get(0);
        try {
           parameters.setPreviewSize(previewSize.width, previewSize.height);
           SampleColor.camera.setParameters(parameters);
        } catch (Exception ignored) {
        }

        SampleColor.camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored in a static field on SampleColor so that other classes can reach the same camera.
        // That means only one preview surface can own it at any time.
        SampleColor.camera = Camera.open();
        try {
            SampleColor.camera.setPreviewDisplay(holder);
            SampleColor.camera.setPreviewCallback(new PreviewFrameCallback(this));
        } catch (IOException e) {
            SampleColor.camera.release();
            SampleColor.camera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Set before the camera is released, so a frame callback that is already queued sees the
        // flag and skips its work instead of touching a released camera.
        destroyed = true;
        if (SampleColor.camera == null) return;
        // The callback is cleared before stopPreview and release, so no new frames are delivered
        // while the camera is torn down.
        SampleColor.camera.setPreviewCallback(null);
        SampleColor.camera.stopPreview();
        SampleColor.camera.release();
        SampleColor.camera = null;
    }

}
