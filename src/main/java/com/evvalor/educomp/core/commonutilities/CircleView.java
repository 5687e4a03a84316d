/*
 * Draws a stroked circle inscribed in the view and the title centred inside it, sizing the text
 * from the radius on every draw. Each setter changes the text or a paint and invalidates the view.
 * The ring and the title start in the same colour.
 */
package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvalor.educomp.R;

/**
 * A ringed circle with a short title (a count) in its centre.
 */
public class CircleView extends View {
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTitleText = "";

    /**
     * This is the only constructor, so the view can be inflated from XML but not built from a
     * context alone.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ContextCompat.getColor(context, R.color.circle_view_default);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp ring.
        mStrokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mStrokePaint.setColor(color);
        mTitlePaint.setColor(color);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String text) {
        // null becomes "" so drawText never receives null.
        mTitleText = text == null ? "" : text;
        invalidate();
    }

    public void setTitleColor(int color) {
        mTitlePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 100x60 view at density 2: cx 50, cy 30, stroke 4, radius 26. Only half of the
        // stroke lies outside the path, so subtracting the full width keeps the ring inside the
        // view.
        float radius = Math.min(cx, cy) - mStrokePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mStrokePaint);
        // 0.9 of the radius, 23.4 in the example above.
        mTitlePaint.setTextSize(radius * 0.9f);
        // Shifts the baseline so the glyphs are centred on cy, because ascent is negative.
        canvas.drawText(mTitleText, cx, cy - (mTitlePaint.descent() + mTitlePaint.ascent()) / 2, mTitlePaint);
    }
}
