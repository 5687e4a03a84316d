package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;

/**
 * The empty or error state of a list: an icon, a main line (the layout's mainText, else that nothing
 * is there yet), a sub line and a clickable line (the layout's clickableText, else "Tap to retry",
 * until setClickableText changes it), shown once setTextClickListener gives it something to do.
 */
public class EmptyDataView extends LinearLayout {
    private ImageView mIcon;
    private TextView mMainText;
    private TextView mSubText;
    private TextView mClickableText;

    public EmptyDataView(Context context) {
        this(context, null);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_empty_data, this, true);
        mIcon = findViewById(R.id.empty_data_icon);
        mMainText = findViewById(R.id.empty_data_main_text);
        mSubText = findViewById(R.id.empty_data_sub_text);
        mClickableText = findViewById(R.id.empty_data_clickable_text);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyDataView);
        String mainText = a.getString(R.styleable.EmptyDataView_mainText);
        mMainText.setText(mainText != null ? mainText : context.getString(R.string.empty_data_view_empty));
        String clickableText = a.getString(R.styleable.EmptyDataView_clickableText);
        if (clickableText != null) {
            mClickableText.setText(clickableText);
        }
        a.recycle();
    }

    public void setMainText(String text) {
        mMainText.setText(text);
    }

    public void setSubText(String text) {
        mSubText.setText(text);
        mSubText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setClickableText(String text) {
        mClickableText.setText(text);
    }

    public void setTextClickListener(View.OnClickListener listener) {
        mClickableText.setOnClickListener(listener);
        mClickableText.setVisibility(VISIBLE);
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }
}
