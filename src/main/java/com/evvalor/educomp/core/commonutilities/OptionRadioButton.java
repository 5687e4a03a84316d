/*
 * A checkable option row. The constructor inflates the row layout into this view and applies the
 * mainText, subText and labelIcon attributes through the setters. mChecked holds the state, and
 * the inner RadioButton only mirrors it. setChecked(true) notifies a parent OptionRadioGroup,
 * which unchecks the other rows through setChecked(false); that call does not notify the group
 * again.
 */
package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvalor.educomp.R;

/**
 * One option row: an icon, a main and a sub line, and a radio mark. A click checks it (a checked
 * row stays checked) before the click listener runs; inside an OptionRadioGroup the other rows
 * are then unchecked.
 */
public class OptionRadioButton extends LinearLayout implements Checkable {
    private ImageView mLabelIcon;
    private TextView mMainText;
    private TextView mSubText;
    private RadioButton mRadio;
    /**
     * The checked state; isChecked reads this, not mRadio.
     */
    private boolean mChecked;

    public OptionRadioButton(Context context) {
        this(context, null);
    }

    public OptionRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Lets taps anywhere on the row reach performClick.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_option_radio_button, this, true);
        mLabelIcon = findViewById(R.id.option_radio_icon);
        mMainText = findViewById(R.id.option_radio_main_text);
        mSubText = findViewById(R.id.option_radio_sub_text);
        mRadio = findViewById(R.id.option_radio_mark);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionRadioButton);
        setMainText(a.getString(R.styleable.OptionRadioButton_mainText));
        setSubText(a.getString(R.styleable.OptionRadioButton_subText));
        // getDrawable gives null when the attribute is absent, and setLabelIcon then hides the
        // icon.
        setLabelIcon(a.getDrawable(R.styleable.OptionRadioButton_labelIcon));
        a.recycle();
    }

    public void setLabelIcon(Drawable icon) {
        mLabelIcon.setImageDrawable(icon);
        mLabelIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setMainText(String text) {
        mMainText.setText(text);
    }

    public void setSubText(String text) {
        mSubText.setText(text);
        // A null or empty sub line takes no space.
        mSubText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public boolean performClick() {
        // Checked before super runs, so the click listener already sees the new state. On a
        // checked row this does nothing, so a click never unchecks it.
        setChecked(true);
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // The early return keeps the group from being told twice about a row that is already
        // checked.
        if (checked == mChecked) {
            return;
        }
        mChecked = checked;
        mRadio.setChecked(checked);
        // Only the direct parent is checked, and unchecking does not notify it.
        if (checked && getParent() instanceof OptionRadioGroup) {
            ((OptionRadioGroup) getParent()).onOptionChecked(this);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Unlike a click, toggle can uncheck the row.
        setChecked(!mChecked);
    }
}
