/*
 * Shows the local help page in a WebView. onCreate sets the title and sets up the WebView: the
 * shared CommonWebViewClient, JavaScript, pinch zoom without on-screen buttons and a long-press
 * blocker. It then loads the file from ContentPaths.getHelpFile(). If the file is missing,
 * displayCurrentResource throws, and onCreate shows a toast and finishes.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CommonWebViewClient;

import java.io.File;

/**
 * to show the help page.
 */
public class HelpActivity extends BaseMainActivity
{

    /**
     * webview to show the help page.
     */
    private WebView mWebView;

    /* (non-Javadoc)
     * @see com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.help_activity);
            final TextView resTypeTxt = (TextView)
                    findViewById(R.id.resNameTxt);
            // The title is capped at half the screen width, for example 540 px on a 1080 px wide
            // display.
            final int width = (int) (getResources().getDisplayMetrics().widthPixels * .5);
            resTypeTxt.setMaxWidth(width);
            resTypeTxt.setText(R.string.help_title);
            mWebView = (WebView) findViewById(R.id.webview);
            // The shared client handles page loads for this WebView, including its error-page
            // handling.
            mWebView.setWebViewClient(CommonWebViewClient.getInstance());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDefaultFontSize(16);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            // Consuming long clicks stops the WebView's default long-press handling, such as text
            // selection.
            mWebView.setOnLongClickListener(new View.OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    return true;
                }
            });
            mWebView.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Touches also reach the activity's onTouchEvent; returning false keeps the
                    // WebView's own scrolling and zooming.
                    onTouchEvent(event);
                    return false;
                }
            });
            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            displayCurrentResource();
        }
        catch (Exception e)
        {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            e.printStackTrace();
            finish();
        }
    }

    protected void displayCurrentResource() throws Exception
    {
        final String helpIndexHtmlFileName = ContentPaths.getHelpFile();
        // The client is a shared singleton, so its error-page flag is cleared before this load.
        CommonWebViewClient.getInstance().setLoadingErrorPage(false);
        if (new File(helpIndexHtmlFileName).exists())
        {
            // WebView needs a URL, so the absolute path is prefixed with the file scheme.
            mWebView.loadUrl("file://" + helpIndexHtmlFileName);
            mWebView.requestFocus();
        }
        else
        {
            // help file not found
            throw new Exception(getString(R.string.toast_data_not_available));
        }
    }

    protected void purgeCurrentResource()
    {
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;

    }
}
