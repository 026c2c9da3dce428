/*
 * Tests OcrCaptureActivity in Robolectric against a shadow back camera. startWithCamera grants the
 * permission and fires the preview surface callbacks by hand so the camera source starts. camera()
 * reaches the Camera through private fields. The main test feeds a drawn NV21 frame, waits for the
 * recognised words on the overlay, taps them into the text field and follows the intent to
 * TagOnlineTranslatorActivity. The other tests cover the torch box and the dialog shown when the
 * camera is denied.
 */
package com.zentavan.tagalogdictionary.ocr;

import static com.zentavan.tagalogdictionary.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.ocr.camera.CameraSourcePreview;
import com.zentavan.tagalogdictionary.ocr.camera.GraphicOverlay;
import com.zentavan.tagalogdictionary.ui.TagOnlineTranslatorActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OcrCaptureTest {

    @Before
    public void backCamera() {
        // Registered before each test's activity is built, so the camera lookup finds camera 0
        // facing back.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Grants the camera, opens the screen, and creates the preview surface as the host would. */
    private OcrCaptureActivity startWithCamera() {
        // Granting before setup means the activity starts the camera instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OcrCaptureActivity activity = Robolectric.buildActivity(OcrCaptureActivity.class).setup().get();
        CameraSourcePreview preview = activity.findViewById(R.id.preview);
        // The preview's first child is its SurfaceView, and Robolectric never creates that surface
        // itself. The callback list is copied first so callbacks can register or unregister while
        // it is iterated.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) preview.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    private static Camera camera(OcrCaptureActivity activity) {
        // Reads the private fields "cameraSource" and "camera" by name, so renaming either one
        // breaks these tests.
        Object cameraSource = ReflectionHelpers.getField(activity, "cameraSource");
        return ReflectionHelpers.getField(cameraSource, "camera");
    }

    private static void tap(OcrCaptureActivity activity, float[] point) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a tap. Then 500 ms of looper time run,
        // so handlers that wait before confirming a tap can fire.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Two fingers touch the screen, move apart and lift again: a stretch to zoom. */
    private static void spreadTwoFingers(OcrCaptureActivity activity) {
        long now = SystemClock.uptimeMillis();
        // Puts pointer index 1 into the action's pointer-index bits, so the combined action refers
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The fingers start 120 px apart (x=100 and x=220) and end 300 px apart (x=10 and x=310),
        // so their span grows. Then the second finger lifts and the first follows.
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_DOWN, 1, 100, 220));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_POINTER_DOWN | second, 2, 100, 220));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_MOVE, 2, 10, 310));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_POINTER_UP | second, 2, 10, 310));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_UP, 1, 10, 310));
    }

    /**
     * Builds an event with count finger pointers, ids 0 to count-1, all at y=200. The first
     * pointer is at firstX and the second at secondX, with precision 1 and source set to
     * touchscreen.
     */
    private static MotionEvent fingers(long downTime, int action, int count, float firstX, float secondX) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? firstX : secondX;
            coords[i].y = 200;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Where a point of the camera frame lies on the screen. */
    private static float[] onScreen(GraphicOverlay<?> overlay, Camera.Size size, float x, float y) {
        // Scales frame coordinates by overlay size over preview size, then adds the overlay's
        // screen offset. For example, a 640-wide frame on a 1280-wide overlay at left 0 maps x=100
        // to 200.
        int[] location = new int[2];
        overlay.getLocationOnScreen(location);
        return new float[]{location[0] + x * overlay.getWidth() / size.width, location[1] + y * overlay.getHeight() / size.height};
    }

    @Test
    public void tappedTextBlocksAreCollectedAndSentToTheTranslator() throws Exception {
        OcrCaptureActivity activity = startWithCamera();
        EditText field = activity.findViewById(R.id.ed_ocr_text);
        activity.findViewById(R.id.btn_text_search).performClick();
        // With the field empty, the button shows this exact toast, including the trailing space,
        // and starts nothing.
        assertEquals("Please Select Words ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A preview frame showing two words far apart, as NV21: its luminance plane, then neutral colour.
        Camera camera = camera(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Glyphs a seventh of the frame height are large enough to be recognised.
        paint.setTextSize(size.height / 7f);
        // HELLO sits near the top left and WORLD near the bottom right, so the two words come out
        // as separate blocks that can be tapped one at a time.
        float helloX = size.width * 0.05f, helloY = size.height * 0.25f;
        float worldX = size.width * 0.5f, worldY = size.height * 0.85f;
        canvas.drawText("HELLO", helloX, helloY, paint);
        canvas.drawText("WORLD", worldX, worldY, paint);
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter of the
        // size per channel. For 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The picture holds only black, white and anti-aliased greys, where red equals
                // green equals blue, so the red channel serves as luminance.
                nv21[y * size.width + x] = (byte) Color.red(picture.getPixel(x, y));
            }
        }
        ShadowCamera shadowCamera = Shadow.extract(camera);
        // Delivers the frame to the preview callback the camera source registered, as a real
        // camera would.
        shadowCamera.invokePreviewCallback(nv21);

        GraphicOverlay<OcrGraphic> overlay = activity.findViewById(R.id.graphicOverlay);
        // Each tap aims at the horizontal middle of its word, a third of the text size above the
        // baseline, so it lands inside the glyphs.
        float[] hello = onScreen(overlay, size, helloX + paint.measureText("HELLO") / 2, helloY - paint.getTextSize() / 3);
        float[] world = onScreen(overlay, size, worldX + paint.measureText("WORLD") / 2, worldY - paint.getTextSize() / 3);
        // Recognition happens off the main thread, so the test waits until both points hit a
        // graphic.
        idleUntil("the words on the overlay", () -> overlay.getGraphicAtLocation(hello[0], hello[1]) != null
                && overlay.getGraphicAtLocation(world[0], world[1]) != null);

        tap(activity, hello);
        // Each tapped block is appended followed by a space.
        assertEquals("HELLO ", field.getText().toString());
        tap(activity, world);
        assertEquals("HELLO WORLD ", field.getText().toString());

        activity.findViewById(R.id.btn_text_search).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagOnlineTranslatorActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("HELLO WORLD ", sent.getStringExtra("ocrdata"));
        // After handing the text on, the OCR screen finishes itself.
        assertTrue(activity.isFinishing());
        // Builds the translator with the exact intent that was sent, to check that "ocrdata"
        // reaches its input field.
        TagOnlineTranslatorActivity translator = Robolectric.buildActivity(TagOnlineTranslatorActivity.class, sent).setup().get();
        assertEquals("HELLO WORLD ", ((EditText) translator.findViewById(R.id.input_text)).getText().toString());
    }

    @Test
    public void torchBoxSwitchesTheCameraFlash() {
        OcrCaptureActivity activity = startWithCamera();
        Camera camera = camera(activity);
        // The torch box can only switch to a flash mode the camera lists as supported, so "off"
        // and "torch" are declared first.
        Camera.Parameters parameters = camera.getParameters();
        ((ShadowCamera.ShadowParameters) Shadow.extract(parameters)).setSupportedFlashModes("off", "torch");
        camera.setParameters(parameters);

        // The first click turns the torch on and the second turns it off.
        activity.findViewById(R.id.torch).performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        activity.findViewById(R.id.torch).performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
    }

    @Test
    public void deniedCameraShowsDialogWhoseOkClosesTheScreen() {
        OcrCaptureActivity activity = Robolectric.buildActivity(OcrCaptureActivity.class).setup().get();
        // Without a granted camera permission, setup asks for it with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is showing but the screen stays open until OK is pressed.
        assertFalse(activity.isFinishing());
        // A pinch with no camera to zoom changes nothing.
        spreadTwoFingers(activity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the dialog's OK button finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
