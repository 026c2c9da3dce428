/*
 * Draws one recognised text block on the overlay as a white outline, with the block's text written
 * from the box's lower-left corner, and answers hit tests against that same box. Drawing and hit
 * testing both use viewRect, which maps the block's frame coordinates to view coordinates through
 * the overlay's scale.
 */
package com.zentavan.tagalogdictionary.ocr;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.text.TextBlock;
import com.zentavan.tagalogdictionary.ocr.camera.GraphicOverlay;

/**
 * Draws one recognised text block: its box and its text.
 */
public class OcrGraphic extends GraphicOverlay.Graphic {

    private final TextBlock textBlock;
    private final Paint rectPaint = new Paint();
    private final Paint textPaint = new Paint();

    OcrGraphic(GraphicOverlay overlay, TextBlock textBlock) {
        super(overlay);
        this.textBlock = textBlock;
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(42.0f);
        // Asks the overlay to redraw once the paints are set up.
        postInvalidate();
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    private RectF viewRect() {
        RectF rect = new RectF(textBlock.getBoundingBox());
        // Recomputed on each call, so the box follows any change of view or preview size. With a
        // 1000-wide frame and a 500-wide view, a left edge at 200 becomes 200 * 500 / 1000 = 100.
        return new RectF(scaleX(rect.left), scaleY(rect.top), scaleX(rect.right), scaleY(rect.bottom));
    }

    @Override
    public boolean contains(float x, float y) {
        return viewRect().contains(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = viewRect();
        canvas.drawRect(rect, rectPaint);
        // The text baseline sits on the box's bottom edge, so the text is drawn from the
        // lower-left corner.
        canvas.drawText(textBlock.getValue(), rect.left, rect.bottom, textPaint);
    }
}
