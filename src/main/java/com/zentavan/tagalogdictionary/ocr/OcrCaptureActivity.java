package com.zentavan.tagalogdictionary.ocr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageButton;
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

  private CameraSource cameraSource;
  private CameraSourcePreview cameraPreview;
  private GraphicOverlay<OcrGraphic> graphicOverlay;
  private ScaleGestureDetector scaleDetector;
  private GestureDetector gestureDetector;

  CheckBox autoFocusBox;
  CheckBox torchBox;
  StringBuilder textBuilder;
  TextView marqueeText;
  EditText textField;

  /**
   * Reads the current checkbox states, so autoFocusBox and torchBox must be assigned first. A
   * result of 0 is PackageManager.PERMISSION_GRANTED.
   */
  public void checkPermissionAndStart(){
    int rc = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
    if (rc == 0) {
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
    cameraPreview = (CameraSourcePreview) findViewById(R.id.preview);
    graphicOverlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);
    textBuilder = new StringBuilder();
    setupToolbar();

    autoFocusBox = (CheckBox) findViewById(R.id.autoFocus);
    torchBox = (CheckBox) findViewById(R.id.torch);
    textField= (EditText) findViewById(R.id.ed_ocr_text);
    marqueeText= (TextView) findViewById(R.id.tv_marquees);
    boolean autoFocus = autoFocusBox.isChecked();
    boolean useFlash = torchBox.isChecked();
    marqueeText.setSelected(true);


    // Must stay below the findViewById calls for the checkboxes, which checkPermissionAndStart
    // reads.
    checkPermissionAndStart();

    int rc = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
    if (rc == 0) {
      startCamera(autoFocus, useFlash);
    } else {
      requestCameraPermission();
    }

    autoFocusBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton param1, boolean isChecked) {
        // Only checking the box changes focus mode. Unchecking leaves the current mode in place.
        if (cameraSource != null && isChecked) {
          cameraSource.setFocusMode("continuous-picture");
          return;
        }
      }
    });

    this.torchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton param1, boolean isChecked) {
        // Inside this branch torchBox is checked, so "torch" is chosen. Unchecking sends "off".
        // With no camera source, nothing happens.
        if (cameraSource != null&&isChecked) {
          String str;
          CameraSource cameraSource = OcrCaptureActivity.this.cameraSource;
          if (OcrCaptureActivity.this.torchBox.isChecked()) {
            str = "torch";
          } else {
            str = "off";
          }
          cameraSource.setFlashMode(str);
          return;
        }
       else if (cameraSource != null) {
          cameraSource.setFlashMode("off");

        }
      }
    });
    this.textField.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable param1Editable) {
        // Clearing the field resets the builder so the next tap starts fresh. Other edits are not
        // copied into textBuilder, and the next tap replaces the field with the builder's
        // contents.
        if (param1Editable.toString().length() == 0)
          OcrCaptureActivity.this.textBuilder = new StringBuilder();
      }

      public void beforeTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {}

      public void onTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {}
    });
    ((ImageButton)findViewById(R.id.btn_text_search)).setOnClickListener(new View.OnClickListener() {
      public void onClick(View param1View) {
        // The text is sent as the "ocrdata" extra and this screen finishes, so Back does not
        // return here.
        if (!TextUtils.isEmpty(OcrCaptureActivity.this.textField.getText().toString())) {
          OcrCaptureActivity.this.startActivity(new Intent((Context)OcrCaptureActivity.this, TagOnlineTranslatorActivity.class).putExtra("ocrdata", OcrCaptureActivity.this.textField.getText().toString()));
            finish();
        } else {
          Toast.makeText((Context)OcrCaptureActivity.this, "Please Select Words ", Toast.LENGTH_LONG).show();
        }
      }
    });
    gestureDetector = new GestureDetector(this, new TapListener());
    scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
  LongToast.show2(OcrCaptureActivity.this,"Tap to Capture.Pinch/Stretch to zoom ");

  }

  @SuppressLint("InlinedApi")
  private void startCamera(boolean paramBoolean1, boolean paramBoolean2) {
    TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
    textRecognizer.setProcessor(new TextBlockProcessor(this.graphicOverlay));
    // The recognizer can stay non-operational when storage is low. A non-null sticky
    // DEVICE_STORAGE_LOW broadcast from registerReceiver(null, ...) means the device is currently
    // low on storage.
    if (!textRecognizer.isOperational()) {
      Log.w(OcrCaptureActivity.class.getSimpleName(), "Detector dependencies are not yet available.");
      IntentFilter intentFilter = new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW");
      boolean b = (registerReceiver(null, intentFilter) != null);
      if (b) {
        Toast.makeText(this, R.string.low_storage_error, 1).show();
        Log.w(OcrCaptureActivity.class.getSimpleName(), getString(R.string.low_storage_error));
      }
    }
    // A source built by an earlier call is released before it is replaced.
    if (this.cameraSource != null) {
      this.cameraSource.release();
    }
    this.cameraSource = (new CameraSource.Builder(getApplicationContext(), textRecognizer))
      .setFacing(0)
      .setRequestedPreviewSize(1280, 1024)
      .setRequestedFps(2.0F)
      .setFlashMode(this.torchBox.isChecked() ? "torch" : null)
      .setFocusMode(autoFocusBox.isChecked() ? "continuous-picture" : null)
      .build();
  }

  /**
   * Coordinates are raw screen positions. Each hit appends the block text plus a space, e.g. taps
   * on "hello" then "world" give "hello world ". Returns true whenever a text block was found,
   * even if its value was null.
   */
  private boolean detectTextAt(float paramFloat1, float paramFloat2) {
    boolean bool = false;
    OcrGraphic graphic = this.graphicOverlay.getGraphicAtLocation(paramFloat1, paramFloat2);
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
    if (textBlock != null)
      bool = true;
    return bool;
  }

  /**
   * Request code 2 must match the check in onRequestPermissionsResult. Snackbar duration -2 is
   * LENGTH_INDEFINITE, so the rationale stays until acted on.
   */
  private void requestCameraPermission() {
    Log.w(OcrCaptureActivity.class.getSimpleName(), "Camera permission is not granted. Requesting permission");
    boolean bool = ActivityCompat.shouldShowRequestPermissionRationale((Activity)this, "android.permission.CAMERA");
    if (!bool) {
       String[] permissions = new String[] { "android.permission.CAMERA" };
      ActivityCompat.requestPermissions((Activity)this, permissions, 2);
      return;
    }
    View.OnClickListener listener = new View.OnClickListener() {
      public void onClick(View view) {
        String[] permissions = new String[] { "android.permission.CAMERA" };
        ActivityCompat.requestPermissions((Activity)OcrCaptureActivity.this, permissions, 2);
      }
    };
    Snackbar
      .make((View)this.graphicOverlay, R.string.permission_camera_rationale, -2)
      .setAction(R.string.ok, listener)
      .show();
  }
  private void setupToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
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


  private void startCameraSourceIfReady() throws SecurityException {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

    //validates if the user device has all the required Google Play Services features
    int code = googleApiAvailability.isGooglePlayServicesAvailable(getApplicationContext());

    // The error dialog does not stop the start attempt below.
    if (code != ConnectionResult.SUCCESS) {
      Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
      dialog.show();
    }
    if (cameraSource != null) {
      try {
        cameraPreview.start(cameraSource, graphicOverlay);
      } catch (IOException e) {
        Log.e(OcrCaptureActivity.class.getSimpleName(), "Unable to start camera source.", e);
        // The source is released and nulled so the checkbox listeners skip it.
        cameraSource.release();
        cameraSource = null;
      }
    }
  }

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

  private class TapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      // Falls back to the default handling when the tap hit no text.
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
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfint) {
    // Only code 2, from requestCameraPermission, is handled here.
    if (paramInt != 2) {
      Log.d(OcrCaptureActivity.class.getSimpleName(), "Got unexpected permission result: " + paramInt);
      super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfint);
      return;
    }
    // 0 is PackageManager.PERMISSION_GRANTED. An empty result array means the request was
    // interrupted and is treated as a denial.
    if (paramArrayOfint.length != 0 && paramArrayOfint[0] == 0) {
      Log.d(OcrCaptureActivity.class.getSimpleName(), "Camera permission granted - initialize the camera source");
      startCamera(this.autoFocusBox.isChecked(), this.torchBox.isChecked());
      return;
    }
    Log.e(OcrCaptureActivity.class.getSimpleName(), "Permission not granted: results len = " + paramArrayOfint.length + " Result code = " + ((paramArrayOfint.length > 0) ? Integer.valueOf(paramArrayOfint[0]) : "(empty)"));
    // On denial the dialog's OK button finishes the activity.
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
          OcrCaptureActivity.this.finish();
        }
      };
    AlertDialog.Builder builder = new AlertDialog.Builder((Context)this);
    String str = getString(R.string.app_name);
    builder.setTitle(str).setMessage(R.string.no_camera_permission).setPositiveButton(R.string.ok, onClickListener).show();
  }

  
  @Override
  protected void onResume() {
    super.onResume();
    startCameraSourceIfReady();
  }
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    // Both detectors are called before the results are combined, so a scale event never keeps the
    // tap detector from seeing the event, as short-circuiting || would.
    boolean b1 = this.scaleDetector.onTouchEvent(paramMotionEvent);
    boolean b2 = this.gestureDetector.onTouchEvent(paramMotionEvent);
    return (b1 || b2 || super.onTouchEvent(paramMotionEvent));
  }
}
