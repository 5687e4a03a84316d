/*
 * Adds no behaviour to WebView; its three constructors pass straight through, so the class can be
 * inflated from XML with the two- or three-argument forms, or built in code.
 */
package com.evvalor.educomp.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of designmate_webview; its VideoEnabledWebChromeClient plays page videos full screen.
 */
public class VideoEnabledWebviewClass extends WebView {

    public VideoEnabledWebviewClass(Context context) {
        super(context);
    }

    public VideoEnabledWebviewClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebviewClass(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
