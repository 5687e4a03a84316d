/*
 * A custom View that draws a ring as two stroked arcs: a progressed part and the rest of the
 * circle. The constructor copies styled attributes into fields, and init builds the two paints and
 * turns progress into a sweep angle. onMeasure sizes the view, fits one circle into it, and
 * applies the stroke settings. onDraw then picks the drawing routine from the rotation and the
 * start side. setProgress and setMaxProgress recompute the sweep and redraw, while the other
 * setters only change fields or paints that later draws and measures read.
 */
package com.evvalor.educomp.attendance.ui.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvalor.educomp.R;

/**
 * Circular progressbar drawn as a progressed arc and an unprogressed arc.
 * The start location, rotation, colors and thickness can be customized.
 */
public class SimpleCircularProgressbar extends View {

    /**
     * Direction of progress path traverse from the point where it starts
     */
    public static final int ANTICLOCKWISE = 1;

    /**
     * Direction of progress path traverse from the point where it starts
     */
    public static final int CLOCKWISE = 0;

    /**
     * Start drawing from left side
     */
    public static final int LEFT = 0;

    /**
     * Start drawing from top side
     */
    public static final int TOP = 1;

    /**
     * Start drawing from right side
     */
    public static final int RIGHT = 2;

    /**
     * Start drawing from bottom side
     */
    public static final int BOTTOM = 3;

    /**
     * The divisor for the sweep. Any progress at or above it fills the whole ring.
     */
    private float mMaxProgress;

    private float mCurrentProgress;

    private int mStartAt;

    private int mRotation;

    private int mThickness;

    private int mProgressbarColor;

    private int mProgressbarBackgroundColor;

    private Paint mProgressbarPaint;

    private Paint mUnProgressbarPaint;

    private Canvas mCanvas;

    /**
     * onMeasure always sets both rectangles to the same circle. The two arcs differ only in paint
     * and sweep.
     */
    private final RectF mOuterCircleBounds = new RectF();

    private final RectF mUnprogressedBounds = new RectF();

    /**
     * The sweep of the progressed arc in degrees, from 0 to 360 for non-negative progress. Only
     * calculateProgress writes it, and the draw methods read it.
     */
    private float mTraverse = 0;

    private Context mContext;

    /**
     * @param context - An obtained context
     */
    public SimpleCircularProgressbar(final Context context) {
        this(context, null);
    }

    /**
     * @param context - An obtained context
     * @param attrs   - An {@link AttributeSet} specified at the
     *                'layout.xml'
     */
    public SimpleCircularProgressbar(final Context context, final AttributeSet attrs) {
        // The circularProgressbarStyle theme attribute supplies default values for any attribute
        // the layout leaves unset.
        this(context, attrs,
                R.attr.circularProgressbarStyle);
    }

    /**
     * @param context      - An obtained context
     * @param attrs        - An {@link AttributeSet} specified at the
     *                     'layout.xml'
     * @param defStyleAttr - A default styling attribute
     */
    public SimpleCircularProgressbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        final TypedArray typedArray = this.mContext.obtainStyledAttributes(attrs,
                R.styleable.SimpleCircularProgressbar, defStyleAttr,
                0);
        if (typedArray != null) {
            try {
                // Attributes are read by index into the SimpleCircularProgressbar styleable, and
                // each read falls back to its default when absent. The defaults are: max 100,
                // progress 0, start TOP, CLOCKWISE, black and gray colors, thickness 8.
                mMaxProgress = typedArray.getFloat(
                        1,
                        100f);

                mCurrentProgress = typedArray.getFloat(
                        2,
                        0f);

                mStartAt = typedArray.getInteger(
                        6,
                        TOP);

                mRotation = typedArray.getInteger(
                        5,
                        CLOCKWISE);

                mProgressbarColor = typedArray.getColor(
                        3,
                        Color.BLACK);

                mProgressbarBackgroundColor = typedArray
                        .getColor(
                                0,
                                Color.GRAY);

                mThickness = typedArray.getInteger(
                        4,
                        8);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws. init runs
                // afterwards because it needs only the copied field values.
                typedArray.recycle();
            }

            init();
        }
    }

    /**
     * Only the colors are set here. The stroke style and width are applied in onMeasure, so the
     * paints are not ready for drawing until a measure pass has run.
     */
    private void init() {
        mProgressbarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressbarPaint.setColor(mProgressbarColor);

        mUnProgressbarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnProgressbarPaint.setColor(mProgressbarBackgroundColor);

        // This derives mTraverse from the attribute values so that the first draw already shows
        // the initial progress.
        calculateProgress();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mWidth holds the measured height and mHeight the measured width
        int mWidth = getDefaultSize(getSuggestedMinimumHeight()
                + getPaddingBottom() + getPaddingTop(), heightMeasureSpec);
        int mHeight = getDefaultSize(getSuggestedMinimumWidth()
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // If the parent gives no exact width, the width is fixed at 75 px whatever room is
        // offered. The same holds for the height below.
        if (wMode == MeasureSpec.UNSPECIFIED
                || wMode == MeasureSpec.AT_MOST) {
            mHeight = 75;
        }

        if (hMode == MeasureSpec.UNSPECIFIED
                || hMode == MeasureSpec.AT_MOST) {
            mWidth = 75;
        }

        // Because the local names are swapped, this call still passes the width first and the
        // height second, as the API expects.
        setMeasuredDimension(mHeight, mWidth);
        if (mWidth < mHeight) {
            // The view is wider than it is high
            float centerY = mWidth / 2f;
            float centerX = mHeight / 2f;
            // The diameter is the smaller side minus 20 px, which leaves a 10 px margin around the
            // circle. The stroke is centered on the bounds, so up to 20 px of thickness fits
            // inside the view. Example: 200 wide and 100 high gives a center of (100, 50), a
            // radius of 40 and bounds of (60, 10, 140, 90).
            mWidth -= 20;
            float radius = mWidth / 2f;

            this.mOuterCircleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

            this.mUnprogressedBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        } else {
            // Here the view is taller than wide, or square, so the width sets the diameter, minus
            // the same 20 px.
            float centerY = mWidth / 2f;
            float centerX = mHeight / 2f;
            mHeight -= 20;
            float radius = mHeight / 2f;

            this.mOuterCircleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

            this.mUnprogressedBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }

        // The stroke width is read here on every measure, so a thickness set with setThickness
        // appears only after the next layout pass.
        mProgressbarPaint.setStrokeWidth(mThickness);
        mProgressbarPaint.setStyle(Paint.Style.STROKE);

        mUnProgressbarPaint.setStrokeWidth(mThickness);
        mUnProgressbarPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCanvas = canvas;
        // Only the two rotation constants draw anything. setRotation maps other values to
        // CLOCKWISE, but the styled attribute read in the constructor is not range-checked.
        switch (mRotation) {
            case ANTICLOCKWISE:
                printAntiClockwise(canvas);
                break;

            case CLOCKWISE:
                printClockwise(canvas);
                break;
        }

    }

    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so LEFT, BOTTOM, RIGHT and TOP start at
     * 180, 90, 0 and 270. The progressed arc sweeps clockwise by mTraverse, and the rest sweeps
     * the other way. Example: TOP at 25 of 100 gives a 90° sweep, so progress runs from 12 to 3
     * o'clock and gray covers the other 270°.
     */
    private void printClockwise(Canvas canvas) {
        switch (mStartAt) {
            case LEFT:
                canvas.drawArc(mOuterCircleBounds, 180, mTraverse, false,
                        mProgressbarPaint);

                // A negative sweep draws counterclockwise from the start angle, so the two arcs
                // meet at the start point and together close the circle.
                canvas.drawArc(mUnprogressedBounds, 180, -(360 - mTraverse),
                        false, mUnProgressbarPaint);

                break;

            case RIGHT:
                canvas.drawArc(mOuterCircleBounds, 0, mTraverse, false,
                        mProgressbarPaint);

                canvas.drawArc(mUnprogressedBounds, 0, -(360 - mTraverse),
                        false, mUnProgressbarPaint);

                break;

            case BOTTOM:
                canvas.drawArc(mOuterCircleBounds, 90, mTraverse, false,
                        mProgressbarPaint);

                canvas.drawArc(mUnprogressedBounds, 90, -(360 - mTraverse),
                        false, mUnProgressbarPaint);

                break;

            case TOP:
                canvas.drawArc(mOuterCircleBounds, 270, mTraverse, false,
                        mProgressbarPaint);

                canvas.drawArc(mUnprogressedBounds, 270, -(360 - mTraverse),
                        false, mUnProgressbarPaint);

                break;
        }
    }

    /**
     * The progressed paint draws the full circle first. The unprogressed arc is then drawn over
     * it, clockwise from the start, for 360 minus mTraverse. Example: TOP at 90° paints gray from
     * 12 round to 9 o'clock, leaving progress visible only on the quarter just counterclockwise of
     * the start.
     */
    private void printAntiClockwise(Canvas canvas) {
        switch (mStartAt) {
            case LEFT:
                canvas.drawArc(mOuterCircleBounds, 180, 360, false,
                        mProgressbarPaint);

                canvas.drawArc(mUnprogressedBounds, 180, 360 - mTraverse,
                        false, mUnProgressbarPaint);

                break;

            case RIGHT:
                canvas.drawArc(mOuterCircleBounds, 0, 360, false,
                        mProgressbarPaint);

                canvas.drawArc(mUnprogressedBounds, 0, 360 - mTraverse, false,
                        mUnProgressbarPaint);

                break;

            case BOTTOM:
                canvas.drawArc(mOuterCircleBounds, 90, 360, false,
                        mProgressbarPaint);

                canvas.drawArc(mUnprogressedBounds, 90, 360 - mTraverse, false,
                        mUnProgressbarPaint);

                break;

            case TOP:
                canvas.drawArc(mOuterCircleBounds, 270, 360, false,
                        mProgressbarPaint);

                canvas.drawArc(mUnprogressedBounds, 270, 360 - mTraverse,
                        false, mUnProgressbarPaint);

                break;
        }
    }

    /**
     * Set the current progress of the progressbar
     *
     * @param _progress Current progress
     */
    public void setProgress(final float _progress) {
        // The sweep is recomputed before invalidate, so the redraw uses the new progress.
        this.mCurrentProgress = _progress;
        calculateProgress();
        invalidate();
    }

    /**
     * Set the maximum limit of progress
     *
     * @param _max Maximum progress
     */
    public void setMaxProgress(final float _max) {
        this.mMaxProgress = _max;
        calculateProgress();
        invalidate();
    }

    /**
     * Set rotation of the progressbar. See constant
     * {@link #ANTICLOCKWISE} & {@link #CLOCKWISE}
     *
     * @param rotation The rotation
     */
    public void setRotation(int rotation) {
        // No invalidate is made here, so the new direction appears at the next draw.
        switch (rotation) {
            case ANTICLOCKWISE:
                this.mRotation = rotation;
                break;

            case CLOCKWISE:
            default:
                this.mRotation = CLOCKWISE;
                break;
        }
    }

    /**
     * Location to start the progress
     *
     * @param _location One of {@link #LEFT}, {@link #TOP}, {@link #RIGHT}, {@link #BOTTOM}
     */
    public void startFrom(int _location) {
        // Unknown locations fall back to TOP, so the draw switches always find a matching case.
        // This also takes effect only at the next draw.
        switch (_location) {
            case LEFT:
                mStartAt = LEFT;
                break;

            case TOP:
                mStartAt = TOP;
                break;

            case RIGHT:
                mStartAt = RIGHT;
                break;

            case BOTTOM:
                mStartAt = BOTTOM;
                break;

            default:
                mStartAt = TOP;
                break;
        }
    }

    /**
     * Set the thickness of the progressbar
     *
     * @param _px Thickness in pixels
     */
    public void setThickness(final int _px) {
        // Only the field changes here. The paints get the new width in onMeasure.
        this.mThickness = _px;
    }

    /**
     * Set the progressbar color. Default is BLACK
     *
     * @param _color Progress color
     */
    public void setProgressColor(final int _color) {
        this.mProgressbarColor = _color;
        // The paint is updated directly because onDraw reads the paints, not the color fields.
        mProgressbarPaint.setColor(mProgressbarColor);
    }

    /**
     * Set the progressbar background
     *
     * @param _color Background color
     */
    public void setSecondaryColor(final int _color) {
        this.mProgressbarBackgroundColor = _color;
        mUnProgressbarPaint.setColor(mProgressbarBackgroundColor);
    }

    private void calculateProgress() {
        // The sweep is progress scaled to 360. Example: 30 of 120 gives 30 × 360 / 120 = 90°.
        // Progress at or above max is clamped to a full 360, which also covers a max of 0 with a
        // progress of 0 or more, so no division by zero happens there.
        if (mCurrentProgress >= mMaxProgress) {
            mTraverse = 360;
        } else {
            mTraverse = (mCurrentProgress * 360 / mMaxProgress);
        }
    }

}
