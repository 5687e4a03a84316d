package com.evvalor.educomp.gamification.utility.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.evvalor.educomp.R;

/**
 * A TextView drawn in the font named by app:customFont, a file under assets (e.g. "HoboStd.otf").
 * Without the attribute, or if the font cannot be loaded, it keeps the default font.
 */
public class TextViewPlus extends AppCompatTextView {
    private static final String TAG = "TextViewPlus";

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String font = a.getString(R.styleable.TextViewPlus_customFont);
        a.recycle();
        if (font != null) {
            try {
                setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            } catch (RuntimeException e) {
                Log.e(TAG, "Font not loaded: " + font, e);
            }
        }
    }
}
