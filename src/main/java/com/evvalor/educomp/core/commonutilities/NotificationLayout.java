package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;

/**
 * A one-line notice bar (errors and confirmations on forms). Its text comes from app:mainText in
 * the layout or from setMainText.
 */
public class NotificationLayout extends LinearLayout {
    private TextView mMainText;

    public NotificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_notification_layout, this, true);
        mMainText = findViewById(R.id.notification_layout_text);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NotificationLayout);
        mMainText.setText(a.getString(R.styleable.NotificationLayout_mainText));
        a.recycle();
    }

    public void setMainText(String text) {
        mMainText.setText(text);
    }
}
