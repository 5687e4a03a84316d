/*
 * Puts a hint row in front of the caller's adapter and shifts positions by one between the two.
 * setAdapter wraps the adapter in a HintAdapter, so the spinner itself works in wrapped positions,
 * while the overrides of getAdapter, getCount, getSelectedItem and the listener translate back to
 * list positions. HintAdapter and getAdapter share the mRecounting flag: it is raised only while a
 * data change is relayed, so the spinner's recount sees the wrapped count. The error line is
 * painted in dispatchDraw inside extra bottom padding that setEnableErrorLabel reserves.
 */
package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.evvalor.educomp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Spinner with a hint row at position 0 (app:spinnerHint, "Select" by default; app:showSpinnerHint
 * false drops it). With the hint row, list item i sits at spinner position i + 1:
 * getSelectedItemPosition() and setSelection() use spinner positions, so 0 means nothing chosen;
 * getSelectedItem() returns the list item (the hint text on the hint row); getCount() and
 * getAdapter() are the caller's list and adapter; and the item-selected listener gets the list
 * index, -1 for the hint row. setEnableErrorLabel and setError show an error line under the
 * spinner; null clears it.
 */
public class FlipCustomSpinner extends AppCompatSpinner {
    /**
     * The caller's adapter, unwrapped; super holds the HintAdapter wrapper.
     */
    private SpinnerAdapter mAdapter;
    /**
     * Read only in the constructor; setAdapter uses it to decide whether to wrap, and the
     * overrides use it to decide whether to shift positions by one.
     */
    private boolean mHintEnabled = true;
    private CharSequence mHint;
    private CharSequence mError;
    private boolean mErrorLabelEnabled;
    private boolean mRecounting;
    /**
     * Its text size also sets the height of the padding that setEnableErrorLabel reserves.
     */
    private final Paint mErrorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlipCustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlipCustomSpinner);
        mHint = a.getString(R.styleable.FlipCustomSpinner_spinnerHint);
        mHintEnabled = a.getBoolean(R.styleable.FlipCustomSpinner_showSpinnerHint, true);
        a.recycle();
        // getString gives null when the attribute is absent, so the default hint applies.
        if (mHint == null) {
            mHint = context.getString(R.string.flip_spinner_default_hint);
        }
        mErrorPaint.setColor(ContextCompat.getColor(context, R.color.flip_spinner_error_text));
        // 12 is in sp, so the error text follows the user's font scale.
        mErrorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        mAdapter = adapter;
        // A null adapter goes through unwrapped, since HintAdapter would call through it.
        super.setAdapter(mHintEnabled && adapter != null ? new HintAdapter(adapter) : adapter);
    }

    // While the spinner recounts after a change, it counts the hint adapter's rows.
    @Override
    public SpinnerAdapter getAdapter() {
        // Outside a recount, callers see their own adapter, so their item positions start at 0.
        return mRecounting ? super.getAdapter() : mAdapter;
    }

    @Override
    public int getCount() {
        if (!mHintEnabled) {
            return super.getCount();
        }
        // Excludes the hint row: with 3 items it returns 3, though the spinner shows 4 rows.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public Object getSelectedItem() {
        if (!mHintEnabled) {
            return super.getSelectedItem();
        }
        // A spinner position: with items [A, B], position 2 gives B and position 0 gives the hint
        // text.
        int position = getSelectedItemPosition();
        // A negative position means nothing is selected, so there is no item to return.
        if (mAdapter == null || position < 0) {
            return null;
        }
        return position == 0 ? mHint : mAdapter.getItem(position - 1);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // A null listener passes through so it can be cleared; without the hint row, positions
        // need no shift.
        if (listener == null || !mHintEnabled) {
            super.setOnItemSelectedListener(listener);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint row arrives as -1. The id is passed on unchanged, and HintAdapter makes
                // it the spinner position, so it is one more than the list index.
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /**
     * Makes room for the error line under the spinner, or gives it back.
     */
    public void setEnableErrorLabel(boolean enable) {
        // Returning early keeps repeated calls from adding the padding twice.
        if (enable == mErrorLabelEnabled) {
            return;
        }
        mErrorLabelEnabled = enable;
        // Example: at 24px text size, 36px is added to or taken from the bottom padding. Taking it
        // back off only matches if the text size has not changed in between.
        int room = Math.round(mErrorPaint.getTextSize() * 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + (enable ? room : -room));
    }

    public void setError(CharSequence error) {
        // An error set while the label is disabled is kept but not drawn until it is enabled.
        mError = error;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the error text sits on top of them.
        super.dispatchDraw(canvas);
        if (mErrorLabelEnabled && mError != null) {
            // The baseline sits the descent plus 2px above the bottom, so descenders stay inside
            // the reserved padding band.
            canvas.drawText(mError.toString(), getPaddingLeft(),
                    getHeight() - mErrorPaint.descent() - 2, mErrorPaint);
        }
    }

    /**
     * The caller's adapter behind a hint row at position 0.
     */
    private class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter mInner;
        /**
         * Links each observer the spinner registers to the relay around it, so unregistering
         * removes that same relay from the inner adapter.
         */
        private final Map<DataSetObserver, DataSetObserver> mRelays = new HashMap<>();

        HintAdapter(SpinnerAdapter inner) {
            mInner = inner;
        }

        @Override
        public int getCount() {
            return mInner.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? mHint : mInner.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The id is the spinner position, so the hint row has id 0.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps the hint view out of recycling, so it is never handed to
            // the inner adapter as a convertView of the wrong layout.
            return position == 0 ? IGNORE_ITEM_VIEW_TYPE : mInner.getItemViewType(position - 1);
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False tells the list to ask isEnabled per row, which is how the hint row becomes
            // unpickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // The hint view is inflated anew each time and convertView is ignored.
                return hintView(android.R.layout.simple_spinner_item, parent);
            }
            return mInner.getView(position - 1, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_dropdown_item, parent);
            }
            return mInner.getDropDownView(position - 1, convertView, parent);
        }

        private View hintView(int layout, ViewGroup parent) {
            // Both platform layouts have a TextView as their root, which the cast relies on.
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            view.setText(mHint);
            view.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.flip_spinner_hint_text));
            return view;
        }

        // The caller's notifyDataSetChanged reaches the spinner through its adapter's observers,
        // with the hint row counted.
        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            DataSetObserver relay = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // The flag is raised only for the duration of the call, then lowered, so that
                    // getAdapter returns the wrapper, with the hint row counted, exactly while the
                    // spinner recounts.
                    mRecounting = true;
                    observer.onChanged();
                    mRecounting = false;
                }

                @Override
                public void onInvalidated() {
                    observer.onInvalidated();
                }
            };
            mRelays.put(observer, relay);
            mInner.registerDataSetObserver(relay);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(mRelays.remove(observer));
        }
    }
}
