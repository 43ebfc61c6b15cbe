/*
 * Glide transformation whose identity depends on radius. It keeps equals, hashCode and the disk
 * cache key in step, so bitmaps rounded with different radii are cached separately.
 */
package com.example.vista3d.loader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the bitmap's corners by radius pixels.
 */
public class GlideRoundTransformUtil extends BitmapTransformation {

    /**
     * Fixed key prefix. Changing it makes previously disk-cached rounded bitmaps miss.
     */
    private static final String ID = "com.example.vista3d.loader.GlideRoundTransformUtil";
    private int radius;

    /**
     * context is not kept; only radius is stored.
     */
    public GlideRoundTransformUtil(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and roundedCorners may take its result bitmap from
        // the pool.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same radius, matching hashCode: radius 8 gives ID.hashCode()*31+8,
        // and radius 16 gives ID.hashCode()*31+16.
        return o instanceof GlideRoundTransformUtil && ((GlideRoundTransformUtil) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are the ID followed by the radius, so a radius change also changes the
        // disk cache key.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
