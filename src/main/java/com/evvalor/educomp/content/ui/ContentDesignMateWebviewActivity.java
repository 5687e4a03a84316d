/*
 * Opens the URL passed in the "3durl" intent extra inside a VideoEnabledWebviewClass, with a
 * progress bar shown until a page finishes loading. A VideoEnabledWebChromeClient is given the
 * normal layout, the video container, a loading view and the WebView. Its fullscreen callback
 * changes window flags so that video playback hides the status bar and keeps the screen on. If the
 * extra gives an empty string, nothing is loaded and the progress bar stays visible.
 */
package com.evvalor.educomp.content.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;

public class ContentDesignMateWebviewActivity extends AppCompatActivity {
    private VideoEnabledWebviewClass webView;
    String url = null;
    private VideoEnabledWebChromeClient webChromeClient;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designmate_webview);
        progressBar = findViewById(R.id.simpleProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        url = DisplayUtils.ToString(intent.getStringExtra("3durl"));
        // An empty URL skips all WebView setup, so the progress bar shown above is never hidden.
        if (!url.equals("")) {
            webView = (VideoEnabledWebviewClass) findViewById(R.id.webView);
            WebSettings settings = webView.getSettings();
            settings.setDomStorageEnabled(true);

            View nonVideoLayout = findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);

            View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

            // onProgressChanged is overridden with an empty body, so progress updates do nothing
            // and only onPageFinished hides the bar.
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                }
            };
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                }
            });

            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    if (fullscreen) {
                        // Entering fullscreen ORs FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON into the
                        // window flags and dims the system bars with low-profile mode. The else
                        // branch masks both flags out again and restores normal system UI
                        // visibility.
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                }
            });
            // The chrome client, with its fullscreen callback, is attached before loadUrl, so
            // video handling is in place before the page starts.
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(url);

        }
    }

}
