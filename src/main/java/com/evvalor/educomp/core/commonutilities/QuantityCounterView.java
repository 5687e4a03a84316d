/*
 * A counter view whose state is mCount. Both buttons call onClick, which moves the count by one
 * inside [mMin, mMax] and then reports it to the listener. showCount copies mCount into the text
 * after each change. setMin and setMax clamp the current count when it falls outside the new
 * bound, but they do not call the listener.
 */
package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;

/**
 * A "- count +" quantity picker. The count stays within [min, max] (1 and unbounded until set);
 * raising min raises a smaller count with it. While canUpdate is false both buttons do nothing.
 * Each change is reported with this view, so a listener can read the view's tag.
 */
public class QuantityCounterView extends LinearLayout implements View.OnClickListener {

    public interface OnQuantityCounterChangeListener {
        void onAddQuantity(View view, int quantity);

        void onSubtractQuantity(View view, int quantity);
    }

    private TextView mCountText;
    private View mMinus;
    private View mPlus;
    private int mMin = 1;
    private int mMax = Integer.MAX_VALUE;
    /**
     * Starts at the default minimum, so the first display is in range.
     */
    private int mCount = 1;
    private boolean mCanUpdate = true;
    private OnQuantityCounterChangeListener mListener;

    public QuantityCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_quantity_counter, this, true);
        mCountText = findViewById(R.id.quantity_counter_count);
        mMinus = findViewById(R.id.quantity_counter_minus);
        mPlus = findViewById(R.id.quantity_counter_plus);
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
        // Shows the initial 1 before any setter runs.
        showCount();
    }

    public void setMin(int min) {
        mMin = min;
        // Only raises the count: with a count of 1, setMin(3) makes it 3.
        if (mCount < min) {
            mCount = min;
            showCount();
        }
    }

    public void setMax(int max) {
        mMax = max;
        // Only lowers the count: with a count of 8, setMax(5) makes it 5.
        if (mCount > max) {
            mCount = max;
            showCount();
        }
    }

    /**
     * Not clamped and not reported: setCount(0) with min 1 shows 0, minus then does nothing, and
     * plus goes to 1.
     */
    public void setCount(int count) {
        mCount = count;
        showCount();
    }

    public int getCount() {
        return mCount;
    }

    public void setCanUpdate(boolean canUpdate) {
        mCanUpdate = canUpdate;
        // Also greys out the buttons; onClick checks the flag as well.
        mMinus.setEnabled(canUpdate);
        mPlus.setEnabled(canUpdate);
    }

    public void setOnQuantityCounterChangeListener(OnQuantityCounterChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!mCanUpdate) {
            return;
        }
        // At the bound the click does nothing and no callback fires: with max 5, plus at 5 stays
        // at 5.
        if (v == mPlus && mCount < mMax) {
            mCount++;
            showCount();
            if (mListener != null) {
                // Reports the count after the change, together with this view.
                mListener.onAddQuantity(this, mCount);
            }
        } else if (v == mMinus && mCount > mMin) {
            mCount--;
            showCount();
            if (mListener != null) {
                mListener.onSubtractQuantity(this, mCount);
            }
        }
    }

    private void showCount() {
        mCountText.setText(String.valueOf(mCount));
    }
}
