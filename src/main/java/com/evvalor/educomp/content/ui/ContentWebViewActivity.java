/*
 * Shows a web page in a WebView, using the address in the launching intent's "url" extra. A loader
 * overlay covers the screen while pages load, and an empty-data view with a retry action replaces
 * the page when the main frame fails. The hasWebError flag is shared by the WebViewClient
 * callbacks and the retry listener, so a finished load reveals the WebView only if no main-frame
 * error was reported. Page scripts reach this activity through the object registered as
 * "JSReceiver", and onSubmitClick returns an attempt id to the caller as the activity result.
 */
package com.evvalor.educomp.content.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseActivity;

public class ContentWebViewActivity extends BaseActivity implements JavaScriptReceiver.JSReceiverCallback {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.loader_progress_layout)
    FrameLayout loader;

    @BindView(R.id.no_data_view)
    EmptyDataView noDataView;

    /**
     * Set by handleWebViewError and cleared when a page starts or retry is tapped; onPageFinished
     * reads it to decide whether the WebView may be shown.
     */
    private boolean hasWebError = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding uses the window's decor view, so the bound views stay null until this call and
        // must not be touched before it.
        ButterKnife.bind(this);
        Intent receivedIntent = getIntent();

        // Shown at once so the screen is not blank before the first onPageStarted arrives.
        loader.setVisibility(View.VISIBLE);
        noDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the original URL of the failed load, not the intent extra, and
                // swaps the error view back to the WebView straight away.
                webView.loadUrl(webView.getOriginalUrl());
                hasWebError = false;
                webView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        });

        initialiseWebView(receivedIntent.getStringExtra("url"));

    }

    private void initialiseWebView(String url) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript must be on for page scripts to reach the JSReceiver interface added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page start clears the earlier error state, so one failed load does not
                // keep later successful pages hidden.
                webView.setVisibility(View.VISIBLE);
                hasWebError = false;
                loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loader.setVisibility(View.GONE);
                // The loader is hidden in every case, but the WebView is revealed only if no
                // main-frame error arrived during this load; otherwise it stays behind the no-data
                // view.
                if (!hasWebError)
                    webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error view; a failed image, script or
                // frame leaves the page displayed.
                if (request.isForMainFrame())
                    handleWebViewError(view.getOriginalUrl());
            }
        });

        // The receiver is given this activity, which implements JSReceiverCallback; it is added
        // before loadUrl so the first page can already see it.
        JavaScriptReceiver javaScriptReceiver = new JavaScriptReceiver(this, this);
        webView.addJavascriptInterface(javaScriptReceiver, "JSReceiver");
        webView.loadUrl(url);
    }

    private void handleWebViewError(String url) {
        webView.setVisibility(View.GONE);
        // This flag is what stops onPageFinished from showing the WebView over the error view.
        hasWebError = true;
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setClickableText("Tap to retry");
        noDataView.setSubText("Check your internet connection and try again.");
        noDataView.setMainText("Weak internet connection");
    }

    @Override
    public void onSubmitClick(String attemptId) {
        // Puts the attempt id under "attempt_id" with RESULT_OK and closes the screen, so the
        // caller receives it in onActivityResult.
        Intent data = new Intent();
        data.putExtra("attempt_id", attemptId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getContentView() {
        // The layout must contain the webview, loader_progress_layout and no_data_view ids bound
        // above.
        return R.layout.laout_webview;
    }
}
