package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds OptionRadioButtons and keeps at most one of them checked. The listener hears of every
 * change: the row unchecked (isChecked false) and the row checked (true), each with its view id.
 */
public class OptionRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View group, View radioButton, boolean isChecked, int checkedId);
    }

    private OnCheckedChangeListener mListener;

    public OptionRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    void onOptionChecked(OptionRadioButton checked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checked && child instanceof OptionRadioButton && ((OptionRadioButton) child).isChecked()) {
                ((OptionRadioButton) child).setChecked(false);
                if (mListener != null) {
                    mListener.onCheckedChanged(this, child, false, child.getId());
                }
            }
        }
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked, true, checked.getId());
        }
    }
}
