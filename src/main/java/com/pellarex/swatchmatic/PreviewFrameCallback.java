/*
 * Receives each camera preview frame, copies its raw bytes into the swatch view's yuvData and
 * invalidates the view so it redraws. The first frame is the one seen while the view's bitmap is
 * still null, and it sizes everything. The RGB_565 bitmap and SampleColor.sampleColors take their
 * size from the camera's preview size, and yuvData takes the frame's byte length.
 */
package com.pellarex.swatchmatic;

import android.graphics.Bitmap;
import android.hardware.Camera;

// Gets a frame from the camera and puts it into the previewView to render it
class PreviewFrameCallback implements Camera.PreviewCallback {

    final CameraPreview cameraPreview;

    PreviewFrameCallback(CameraPreview parentView) {
        this.cameraPreview = parentView;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // Frames that arrive after CameraPreview.surfaceDestroyed has set destroyed are ignored.
        if (cameraPreview.previewView != null && !cameraPreview.destroyed) {

            // First frame: generate the data structures
            if (cameraPreview.previewView.bitmap == null) {

                Camera.Parameters parms = camera.getParameters();

                cameraPreview.previewView.frameWidth = parms.getPreviewSize().width;
                cameraPreview.previewView.frameHeight = parms.getPreviewSize().height;

                cameraPreview.previewView.bitmap = Bitmap.createBitmap(cameraPreview.previewView.frameWidth,
                        cameraPreview.previewView.frameHeight, Bitmap.Config.RGB_565);
                // Holds one int per pixel, so for example a 640 by 480 preview gives 307200
                // entries.
                SampleColor.sampleColors = new int[cameraPreview.previewView.frameWidth
                        * cameraPreview.previewView.frameHeight];

                cameraPreview.previewView.yuvData = new byte[data.length];
            }

            System.arraycopy(data, 0, cameraPreview.previewView.yuvData, 0, data.length);
            cameraPreview.previewView.invalidate();
        }
    }

}
