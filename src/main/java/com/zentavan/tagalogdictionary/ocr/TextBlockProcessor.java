/*
 * Receives each frame's text detections and rebuilds the overlay to match: it clears the overlay,
 * then adds one OcrGraphic per detected block, so blocks from earlier frames don't linger.
 */
package com.zentavan.tagalogdictionary.ocr;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.zentavan.tagalogdictionary.ocr.camera.GraphicOverlay;

public class TextBlockProcessor implements Detector.Processor<TextBlock> {

  private GraphicOverlay<OcrGraphic> overlay;

  TextBlockProcessor(GraphicOverlay<OcrGraphic> ocrGraphicOverlay) {
    overlay = ocrGraphicOverlay;
  }

  @Override
  public void receiveDetections(Detector.Detections<TextBlock> detections) {
    overlay.clear();
    SparseArray<TextBlock> items = detections.getDetectedItems();
    // Walks the SparseArray by position with valueAt rather than by key, since detection ids need
    // not be contiguous.
    for (int i = 0; i < items.size(); ++i) {
      TextBlock item = items.valueAt(i);
      OcrGraphic graphic = new OcrGraphic(overlay, item);
      overlay.add(graphic);
    }
  }

  /**
   * Clearing on release leaves no stale boxes once the detector stops.
   */
  @Override
  public void release() {
    overlay.clear();
  }
}
