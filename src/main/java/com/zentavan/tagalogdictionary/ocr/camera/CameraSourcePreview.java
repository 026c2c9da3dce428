/*
 * Hosts the SurfaceView and starts the CameraSource on it, then tells the overlay the preview size
 * and clears it. stop only stops the camera and keeps the source for a later start, while release
 * also frees the detector and drops the source. A start with a null source stops the current
 * source and then forgets it.
 */
package com.zentavan.tagalogdictionary.ocr.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview on a SurfaceView. The camera starts once both start() was called and
 * the surface exists, whichever comes last. Every child fills the view, so a GraphicOverlay
 * placed inside lies exactly over the preview.
 */
public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "CameraSourcePreview";
    private final SurfaceView surfaceView;
    /**
     * Set by start and cleared once the camera has started, so a surface created again later does
     * not restart the camera on its own.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // The preview size is known only after the camera starts, so the overlay gets it
                // here; its scaleX and scaleY use it to map frame coordinates to the view.
                Camera.Size size = cameraSource.getPreviewSize();
                overlay.setCameraInfo(size.width, size.height);
                overlay.clear();
            }
            // Cleared only after a successful start; if start throws, the request stays pending
            // and the next surfaceCreated tries again.
            startRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                Log.e(TAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
