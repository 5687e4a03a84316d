// Stand-in for kexanie's MathView, which is not served: a WebView that shows the given HTML as
// it is (no TeX typesetting), with the app's assets as its base so asset fonts and images load.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", null);
    }
}
