package com.evvalor.educomp.core.commonutilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Decodes and scales bitmaps to a destination size. CROP fills the destination and cuts off what
 * overhangs (centred); FIT shows the whole source inside it.
 */
public class ScalingUtilities {

    public enum ScalingLogic {
        CROP, FIT
    }

    /**
     * Decodes the image file at path, subsampled by the largest power of two that keeps it at least
     * as large as the destination needs. Null if the file cannot be decoded.
     */
    public static Bitmap decodeResource(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Draws the drawable resource (a bitmap or an XML drawable) into a bitmap of the destination
     * size.
     */
    public static Bitmap decodeResourceForIcon(Resources res, int resId, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        Drawable drawable = ResourcesCompat.getDrawable(res, resId, null);
        Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, dstWidth, dstHeight);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Always a new bitmap of exactly dstWidth x dstHeight, so the source may be recycled after.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
        Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
        float srcAspect = (float) srcWidth / srcHeight;
        float dstAspect = (float) dstWidth / dstHeight;
        if (scalingLogic == ScalingLogic.CROP) {
            if (srcAspect > dstAspect) {
                int width = (int) (srcHeight * dstAspect);
                srcRect.left = (srcWidth - width) / 2;
                srcRect.right = srcRect.left + width;
            } else {
                int height = (int) (srcWidth / dstAspect);
                srcRect.top = (srcHeight - height) / 2;
                srcRect.bottom = srcRect.top + height;
            }
        } else if (srcAspect > dstAspect) {
            int height = (int) (dstWidth / srcAspect);
            dstRect.top = (dstHeight - height) / 2;
            dstRect.bottom = dstRect.top + height;
        } else {
            int width = (int) (dstHeight * srcAspect);
            dstRect.left = (dstWidth - width) / 2;
            dstRect.right = dstRect.left + width;
        }
        Bitmap scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    private static int sampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        int sampleSize = 1;
        while (true) {
            boolean widthCovered = srcWidth / (sampleSize * 2) >= Math.max(dstWidth, 1);
            boolean heightCovered = srcHeight / (sampleSize * 2) >= Math.max(dstHeight, 1);
            // CROP needs both sides to cover the destination, FIT one of them.
            if (scalingLogic == ScalingLogic.CROP ? widthCovered && heightCovered : widthCovered || heightCovered) {
                sampleSize *= 2;
            } else {
                return sampleSize;
            }
        }
    }
}
