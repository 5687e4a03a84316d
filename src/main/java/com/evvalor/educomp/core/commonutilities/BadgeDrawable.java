/*
 * setCount stores the text, decides whether anything will be drawn, and invalidates. draw then
 * fills a circle in the top-right corner of the bounds and centres the count on it. Alpha and
 * colour filters are ignored, so the badge always draws with its own paints.
 */
package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evvalor.educomp.R;

/**
 * The count badge drawn in the top right corner of a menu icon, as the ic_badge layer of the
 * icon's layer-list. A count of zero or less draws nothing.
 */
public class BadgeDrawable extends Drawable {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCount = "";
    private boolean mWillDraw;

    public BadgeDrawable(Context context) {
        mBadgePaint.setColor(ContextCompat.getColor(context, R.color.badge_background));
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 10 sp: scaledDensity follows the user's font-size setting.
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(String count) {
        mCount = count;
        // The count must be a decimal integer string; text such as "9+" or null makes parseInt
        // throw NumberFormatException.
        mWillDraw = Integer.parseInt(count) > 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }
        Rect bounds = getBounds();
        // With 48x48 bounds the radius is 12 and the centre sits 12 px in from the right and top
        // edges; the circle is drawn with radius 14, so it reaches 2 px past both edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float cx = bounds.right - radius;
        float cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius + 2, mBadgePaint);
        // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline until
        // the glyphs are centred on cy.
        canvas.drawText(mCount, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the badge circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
