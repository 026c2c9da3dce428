/*
 * Live camera screen that recognizes text with the Play services TextRecognizer, lets the user tap
 * recognized blocks to build a phrase, then sends the phrase to TagOnlineTranslatorActivity.
 * Frames flow from CameraSource into the recognizer, whose TextBlockProcessor redraws the overlay
 * with one OcrGraphic per block. A tap is mapped to the graphic under it, and that block's text is
 * appended to textBuilder and mirrored into the edit field. Building the camera waits for the
 * CAMERA permission, and the preview starts in onResume and stops in onPause.
 */
package com.zentavan.tagalogdictionary.ocr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.android.material.snackbar.Snackbar;
import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.ocr.camera.CameraSource;
import com.zentavan.tagalogdictionary.ocr.camera.CameraSourcePreview;
import com.zentavan.tagalogdictionary.ocr.camera.GraphicOverlay;
import com.zentavan.tagalogdictionary.ui.TagOnlineTranslatorActivity;
import com.zentavan.tagalogdictionary.utils.LongToast;

import java.io.IOException;

public final class OcrCaptureActivity extends AppCompatActivity {
  Toolbar toolbar;

  /**
   * Replaced each time startCamera runs and set to null if the preview fails to start, so every
   * listener checks it before use.
   */
  private CameraSource cameraSource;
  private CameraSourcePreview cameraPreview;
  private GraphicOverlay<OcrGraphic> graphicOverlay;
  private ScaleGestureDetector scaleDetector;
  private GestureDetector gestureDetector;

  CheckBox autoFocusBox;
  CheckBox torchBox;
  /**
   * Accumulates tapped blocks separated by spaces. Because the field is set from this builder,
   * manual edits in the field are replaced by the next tap.
   */
  StringBuilder textBuilder;
  TextView marqueeText;
  EditText textField;

  /**
   * Reads the current checkbox states, so autoFocusBox and torchBox must be assigned first.
   */
  public void checkPermissionAndStart(){
    int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    if (rc == PackageManager.PERMISSION_GRANTED) {
      startCamera(autoFocusBox.isChecked(), torchBox.isChecked());
    } else {
      requestCameraPermission();
    }
  }
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.finish();
    
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_ocr_capture);
    cameraPreview = findViewById(R.id.preview);
    graphicOverlay = findViewById(R.id.graphicOverlay);
    textBuilder = new StringBuilder();
    setupToolbar();

    autoFocusBox = findViewById(R.id.autoFocus);
    torchBox = findViewById(R.id.torch);
    textField= findViewById(R.id.ed_ocr_text);
    marqueeText= findViewById(R.id.tv_marquees);
    // Read before any listener is attached, so the first camera build uses the layout's default
    // checkbox states.
    boolean autoFocus = autoFocusBox.isChecked();
    boolean useFlash = torchBox.isChecked();
    marqueeText.setSelected(true);


    checkPermissionAndStart();

    int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    if (rc == PackageManager.PERMISSION_GRANTED) {
      startCamera(autoFocus, useFlash);
    } else {
      requestCameraPermission();
    }

    // Only checking the box has an effect; unchecking leaves the current focus mode in place.
    autoFocusBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (cameraSource != null && isChecked) {
          cameraSource.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
          return;
        }
      }
    });

    torchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Inside this branch torchBox is checked, so the torch is chosen. Unchecking turns the
        // flash off. With no camera source, nothing happens.
        if (cameraSource != null&&isChecked) {
          cameraSource.setFlashMode(torchBox.isChecked()
                  ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
          return;
        }
       else if (cameraSource != null) {
          cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

        }
      }
    });
    // Emptying the field also resets textBuilder, so the next tap starts a new phrase instead of
    // restoring earlier text.
    textField.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0)
          textBuilder = new StringBuilder();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });
    // Passes the field's current text, manual edits included, under the extra key ocrdata, then
    // finishes this screen.
    findViewById(R.id.btn_text_search).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if (!TextUtils.isEmpty(textField.getText().toString())) {
          startActivity(new Intent(OcrCaptureActivity.this, TagOnlineTranslatorActivity.class).putExtra("ocrdata", textField.getText().toString()));
            finish();
        } else {
          Toast.makeText(OcrCaptureActivity.this, "Please Select Words ", Toast.LENGTH_LONG).show();
        }
      }
    });
    gestureDetector = new GestureDetector(this, new TapListener());
    scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
  LongToast.show(OcrCaptureActivity.this,"Tap to Capture.Pinch/Stretch to zoom ");

  }

  @SuppressLint("InlinedApi")
  private void startCamera(boolean autoFocus, boolean useFlash) {
    TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
    textRecognizer.setProcessor(new TextBlockProcessor(graphicOverlay));
    if (!textRecognizer.isOperational()) {
      Log.w(OcrCaptureActivity.class.getSimpleName(), "Detector dependencies are not yet available.");
      IntentFilter intentFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
      // A null receiver just returns the current sticky storage-low intent without registering
      // anything; the result is non-null only while storage is low.
      if (registerReceiver(null, intentFilter) != null) {
        Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
        Log.w(OcrCaptureActivity.class.getSimpleName(), getString(R.string.low_storage_error));
      }
    }
    // A source built by an earlier call is released before it is replaced.
    if (cameraSource != null) {
      cameraSource.release();
    }
    cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer)
      .setFacing(CameraSource.CAMERA_FACING_BACK)
      .setRequestedPreviewSize(1280, 1024)
      .setRequestedFps(2.0F)
      .setFlashMode(torchBox.isChecked() ? Camera.Parameters.FLASH_MODE_TORCH : null)
      .setFocusMode(autoFocusBox.isChecked() ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
      .build();
  }

  /**
   * Takes raw screen coordinates and lets the overlay decide which graphic covers them. Returns
   * true whenever a block was hit, even one with a null value, so the tap counts as consumed.
   * Example: tapping "hello" then "world" leaves the field as "hello world " with a trailing
   * space.
   */
  private boolean detectTextAt(float rawX, float rawY) {
    OcrGraphic graphic = graphicOverlay.getGraphicAtLocation(rawX, rawY);
    TextBlock textBlock = null;
    if (graphic != null) {
        textBlock = graphic.getTextBlock();
      if (textBlock != null && textBlock.getValue() != null) {
         textBuilder.append(textBlock.getValue() + " ");

         textField.setText(textBuilder);
      } else {
        Log.d(OcrCaptureActivity.class.getSimpleName(), "text data is null");
      }
    } else {
      Log.d(OcrCaptureActivity.class.getSimpleName(), "no text detected");
    }
    return textBlock != null;
  }

  /**
   * Request code 2 must match the check in onRequestPermissionsResult. The rationale stays until
   * acted on.
   */
  private void requestCameraPermission() {
    Log.w(OcrCaptureActivity.class.getSimpleName(), "Camera permission is not granted. Requesting permission");
    // When no rationale is needed, the system dialog is requested at once; otherwise the Snackbar
    // explains first, and only its OK action sends the request.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
       String[] permissions = new String[] { Manifest.permission.CAMERA };
      ActivityCompat.requestPermissions(this, permissions, 2);
      return;
    }
    View.OnClickListener listener = new View.OnClickListener() {
      public void onClick(View view) {
        String[] permissions = new String[] { Manifest.permission.CAMERA };
        ActivityCompat.requestPermissions(OcrCaptureActivity.this, permissions, 2);
      }
    };
    Snackbar
      .make(graphicOverlay, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.ok, listener)
      .show();
  }
  /**
   * Blanks the action bar's own title so only the custom toolbar_title view shows text; the
   * navigation icon behaves like the back key.
   */
  private void setupToolbar() {
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("");
    TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
    toolbarTitle.setText("Live Camera Text Scan Easily");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }


  /**
   * Runs on every resume, including before permission is granted, when cameraSource is still null
   * and nothing starts. A Play services problem shows its dialog, but the start is still
   * attempted. On an IOException the source is released and nulled so zoom and the checkbox
   * listeners skip it.
   */
  private void startCameraSourceIfReady() throws SecurityException {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

    //validates if the user device has all the required Google Play Services features
    int code = googleApiAvailability.isGooglePlayServicesAvailable(getApplicationContext());

    if (code != ConnectionResult.SUCCESS) {
      Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
      dialog.show();
    }
    if (cameraSource != null) {
      try {
        cameraPreview.start(cameraSource, graphicOverlay);
      } catch (IOException e) {
        Log.e(OcrCaptureActivity.class.getSimpleName(), "Unable to start camera source.", e);
        cameraSource.release();
        cameraSource = null;
      }
    }
  }

  /**
   * onScale returns false so the detector keeps measuring against the span at gesture start, and
   * onScaleEnd applies the whole factor once; for example, fingers spreading from 200 to 300 px
   * zoom by 1.5.
   */
  private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      if (cameraSource != null) {
        cameraSource.zoom(detector.getScaleFactor());
      }
    }
  }

  /**
   * Only confirmed single taps trigger detection, not the first tap of a double tap.
   */
  private class TapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      return detectTextAt(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (cameraPreview != null) {
      cameraPreview.release();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (cameraPreview != null) {
      cameraPreview.stop();
    }
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != 2) {
      Log.d(OcrCaptureActivity.class.getSimpleName(), "Got unexpected permission result: " + requestCode);
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    // An empty result array means the request was interrupted and is treated as a denial.
    if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      Log.d(OcrCaptureActivity.class.getSimpleName(), "Camera permission granted - initialize the camera source");
      startCamera(autoFocusBox.isChecked(), torchBox.isChecked());
      return;
    }
    Log.e(OcrCaptureActivity.class.getSimpleName(), "Permission not granted: results len = " + grantResults.length + " Result code = " + ((grantResults.length > 0) ? grantResults[0] : "(empty)"));
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      };
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.app_name)).setMessage(R.string.no_camera_permission).setPositiveButton(R.string.ok, onClickListener).show();
  }

  
  @Override
  protected void onResume() {
    super.onResume();
    startCameraSourceIfReady();
  }
  /**
   * Each detector is called into its own variable before combining, because a short-circuit ||
   * would skip the tap detector whenever scaling returned true.
   */
  public boolean onTouchEvent(MotionEvent event) {
    boolean scaled = scaleDetector.onTouchEvent(event);
    boolean tapped = gestureDetector.onTouchEvent(event);
    return (scaled || tapped || super.onTouchEvent(event));
  }
}
