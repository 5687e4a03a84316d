package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A CheckBox with a third, mixed state: setState(1) checked, 0 unchecked, -1 mixed (some of the
 * items it stands for are chosen), drawn unchecked and half transparent.
 */
public class TriStateCheckBox extends AppCompatCheckBox {

    public TriStateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        setChecked(state == 1);
        setAlpha(state == -1 ? 0.5f : 1f);
    }
}
