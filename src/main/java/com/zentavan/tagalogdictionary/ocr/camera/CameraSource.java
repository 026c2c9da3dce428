/*
 * Opens the camera facing the chosen side, picks the supported preview size and frame-rate range
 * nearest the requested ones, and sends NV21 preview frames to a detector. The Builder sets
 * facing, size, rate, flash and focus before start. start opens the camera under cameraLock, stop
 * closes it, and release also releases the detector. Flash and focus modes set while running are
 * kept and applied again at the next start.
 */
package com.zentavan.tagalogdictionary.ocr.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the camera preview and feeds its frames (NV21) to a detector. One frame is read at a time on
 * its own thread; frames that arrive meanwhile are dropped.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    private static final String TAG = "CameraSource";

    /**
     * Guards camera, flashMode and focusMode, so start, stop and the setters never work on a
     * camera that another call is opening or closing.
     */
    private final Object cameraLock = new Object();
    /**
     * True while a frame is with the detector; the preview callback sets it with compareAndSet,
     * and the frame thread clears it when done.
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private final Detector<?> detector;
    private Camera camera;
    private Camera.Size previewSize;
    private int facing = CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    private String flashMode;
    private String focusMode;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            // A second start while the camera is open does nothing, and the surface holder passed
            // with it is ignored.
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        }
        return this;
    }

    public void stop() {
        synchronized (cameraLock) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        stop();
        // The detector is released here and not in stop, so stop and start can cycle while the
        // detector stays alive.
        detector.release();
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public boolean setFocusMode(String mode) {
        synchronized (cameraLock) {
            // The mode is stored even when it cannot be applied now, so createCamera tries it
            // again at the next start; false means the camera is closed or does not support the
            // mode.
            focusMode = mode;
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!supports(parameters.getSupportedFocusModes(), mode)) {
                return false;
            }
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
            return true;
        }
    }

    public boolean setFlashMode(String mode) {
        synchronized (cameraLock) {
            flashMode = mode;
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!supports(parameters.getSupportedFlashModes(), mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            return true;
        }
    }

    /**
     * A scale above 1 zooms in by a tenth of the range per unit, below 1 zooms out in proportion.
     * Returns the zoom level set, or 0 when the camera cannot zoom.
     */
    public int zoom(float scale) {
        synchronized (cameraLock) {
            if (camera == null) {
                return 0;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return 0;
            }
            int maxZoom = parameters.getMaxZoom();
            int currentZoom = parameters.getZoom() + 1;
            // Works on a level counted from one. With max 30 and current level 4, the count is 5:
            // a scale of 2 gives 5 + 2 * 3 = 11, which is set as level 10; a scale of 0.5 gives
            // 2.5, which Math.round makes 3, set as level 2. The result is then clamped to
            // 0..maxZoom.
            float newZoom = scale > 1 ? currentZoom + scale * (maxZoom / 10f) : currentZoom * scale;
            int zoom = Math.max(0, Math.min(maxZoom, Math.round(newZoom) - 1));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
            return zoom;
        }
    }

    private static boolean supports(List<String> supported, String mode) {
        // A null mode or a null list of supported modes counts as unsupported.
        return mode != null && supported != null && supported.contains(mode);
    }

    private Camera createCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera facing the wanted side; if there is none, IOException is thrown,
        // and start passes it to its caller.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No camera facing " + facing);
        }
        Camera newCamera = Camera.open(cameraId);
        Camera.Parameters parameters = newCamera.getParameters();

        previewSize = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The distance is the width gap plus the height gap from the request, measured
                // against the camera's default size first, and a size replaces the current pick
                // only when it is strictly nearer. For 1024 x 768, 1280 x 720 scores 256 + 48 =
                // 304 and 800 x 600 scores 224 + 168 = 392, so 1280 x 720 wins.
                int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
                if (diff < Math.abs(previewSize.width - requestedWidth) + Math.abs(previewSize.height - requestedHeight)) {
                    previewSize = size;
                }
            }
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        if (fpsRanges != null && !fpsRanges.isEmpty()) {
            // Frame-rate ranges are given in frames per second times 1000, so 30 fps becomes
            // 30000. The range whose two ends add up nearest to that wins: [30000, 30000] scores 0
            // and [15000, 30000] scores 15000.
            int wanted = (int) (requestedFps * 1000);
            int[] best = fpsRanges.get(0);
            for (int[] range : fpsRanges) {
                if (Math.abs(wanted - range[0]) + Math.abs(wanted - range[1])
                        < Math.abs(wanted - best[0]) + Math.abs(wanted - best[1])) {
                    best = range;
                }
            }
            parameters.setPreviewFpsRange(best[0], best[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        // Flash and focus are applied only when supported, so an unsupported stored mode is left
        // out.
        if (supports(parameters.getSupportedFocusModes(), focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (supports(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        newCamera.setParameters(parameters);

        // The buffer size below is worked out from this same frame size.
        final int width = previewSize.width;
        final int height = previewSize.height;
        newCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
                if (!busy.compareAndSet(false, true)) {
                    // A frame that arrives while another is with the detector is skipped, and its
                    // buffer goes straight back to the camera so the camera always has buffers to
                    // fill.
                    frameCamera.addCallbackBuffer(data);
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // ByteBuffer.wrap does not copy the frame, so the buffer goes back to
                            // the camera only in the finally block, after the detector has
                            // returned.
                            detector.receiveFrame(new Frame.Builder()
                                    .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                                    .build());
                        } catch (RuntimeException e) {
                            Log.e(TAG, "Frame not processed", e);
                        } finally {
                            // Cleared after success and after a runtime failure alike, so one bad
                            // frame does not stop the frames after it.
                            busy.set(false);
                            frameCamera.addCallbackBuffer(data);
                        }
                    }
                }).start();
            }
        });
        // NV21 uses 12 bits per pixel, so a 1280 x 720 preview needs 1280 * 720 * 12 / 8 = 1382400
        // bytes per buffer.
        int bufferSize = width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        // With two buffers the camera can fill one while the other is with the detector.
        newCamera.addCallbackBuffer(new byte[bufferSize]);
        newCamera.addCallbackBuffer(new byte[bufferSize]);
        return newCamera;
    }

    /**
     * Writes straight into one CameraSource, and build returns that same instance each time; the
     * context is not used.
     */
    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedWidth = width;
            cameraSource.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setFlashMode(String mode) {
            cameraSource.flashMode = mode;
            return this;
        }

        public Builder setFocusMode(String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}
