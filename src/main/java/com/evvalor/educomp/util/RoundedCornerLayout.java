/*
 * A WebView that renders itself into an offscreen bitmap, applies a corner mask to that copy and
 * then draws the copy onto the real canvas. init runs from every constructor: it converts the
 * corner radius from dp to pixels and prepares the two paints. setCornerRadius repeats that
 * conversion and forces a redraw.
 */
package com.evvalor.educomp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.WebView;

public class RoundedCornerLayout extends WebView
{

    /**
     * Radius in dp; cornerRadius holds its pixel value. Example: 70 dp at a density of 2.0 gives
     * 140 px.
     */
    private float CORNER_RADIUS = 70f; // replace with the desired radius

    private DisplayMetrics metrics;
    private float cornerRadius;
    private Paint paint, maskPaint;

    public RoundedCornerLayout(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        metrics = context.getResources().getDisplayMetrics();
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, metrics);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Keeps the view's own drawing enabled so that the overridden draw() runs.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {

        // Each draw call allocates two bitmaps the size of the canvas, one for the page and one
        // for the mask.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        Bitmap maskBitmap = createMask(canvas.getWidth(), canvas. getHeight());
        if(maskBitmap != null) {
            offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
            canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
        }
    }

    private Bitmap createMask(int width, int height)
    {
        // The mask starts fully opaque, and then the rounded rectangle is cleared out of it,
        // leaving only the four corner areas outside the curve opaque.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        return mask;
    }

    public void setCornerRadius(float dp) {
        CORNER_RADIUS = dp;
        // Relies on metrics, which init sets in every constructor. invalidate() makes draw run
        // again with the new pixel radius.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, metrics);
        invalidate();
    }
}
