/*
 * Logs every page load error and every finished page for the WebViews it is attached to. When the
 * owner activity is a WeblinkActivity, it stops the failing load and shows a local error HTML
 * file. When a page finishes, it shuts down the content provider's HTML provider and asks the view
 * to re-layout. The owner activity, the content provider and the error flag are set from outside
 * through the setters, on the one lazily created instance that getInstance returns.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.WeblinkActivity;

/**
 * Common WebView Client
 */
public class CommonWebViewClient extends WebViewClient {

    private static final String TAG = "CommonWebViewClient";

    private BaseMainActivity mOwnerActivity;
    private ContentProvider mContentProvider;
    /**
     * Set on the first error so the error page is loaded at most once; nothing in this class
     * clears it, so a caller has to call setLoadingErrorPage(false) before a later error can show
     * the error page again.
     */
    private boolean mLoadingErrorPage;

    private static CommonWebViewClient mSingletonInstance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * public constructor still allows separate instances.
     */
    public static CommonWebViewClient getInstance() {
        if (mSingletonInstance == null) {
            mSingletonInstance = new CommonWebViewClient();
        }

        return mSingletonInstance;
    }

    public CommonWebViewClient() {
    }

    public void setContentProvider(ContentProvider contentProvider) {
        this.mContentProvider = contentProvider;
    }

    public void setOwnerActivity(BaseMainActivity mOwnerActivity) {
        this.mOwnerActivity = mOwnerActivity;
    }

    public void setLoadingErrorPage(boolean loadingErrorPage) {
        mLoadingErrorPage = loadingErrorPage;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onReceivedError: " + errorCode + ", " + description + ", " + failingUrl);

        // Only a WeblinkActivity owner gets the error page; any other owner, or a null owner, only
        // gets the log line above.
        if (mOwnerActivity instanceof WeblinkActivity) {
            // Only load the error page once
            if (!mLoadingErrorPage) {
                mLoadingErrorPage = true;
                // Stop loading the current page
                view.stopLoading();
                // Load our silly local error document - do NOT make an HTTP call here.
                view.loadUrl("file://" + ContentPaths.getErrorHtmlPath());
            }
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i(TAG, "onPageFinished: " + url);

        // Without a content provider, finishing a page only logs; the provider is shut down each
        // time a page finishes, including the local error page.
        if (mContentProvider != null) {
            mContentProvider.shutdownHtmlProvider();
            view.requestLayout();
        }
    }
}
