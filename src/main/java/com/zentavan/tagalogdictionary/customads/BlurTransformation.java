/*
 * Blurs images for Glide by shrinking each one to about an eighth of its size and then filtering
 * it back up to the size Glide asks for. Every instance equals every other and all share one fixed
 * cache key, so Glide treats them as the same transformation when it reuses cached blurred
 * results.
 */
package com.zentavan.tagalogdictionary.customads;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs an image by shrinking it to an eighth and scaling it back up with filtering, which
 * averages neighbouring pixels.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.zentavan.tagalogdictionary.customads.BlurTransformation";
    private static final int SCALE = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps each side at least 1 pixel: a 100 x 5 image shrinks to 12 x 1, not to a
        // zero height, which createScaledBitmap would reject.
        Bitmap small = Bitmap.createScaledBitmap(toTransform,
                Math.max(1, toTransform.getWidth() / SCALE), Math.max(1, toTransform.getHeight() / SCALE), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // These key bytes go with equals and hashCode, so changing ID stops cached blurred images
        // from matching.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
