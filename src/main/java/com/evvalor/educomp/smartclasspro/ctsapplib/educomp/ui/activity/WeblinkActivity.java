/*
 * Shows one web link at a time from a list passed in the launching intent, inside a WebView. The
 * list comes from "weblink_model" and the starting position from "sub_index". The current position
 * lives in mCurrentClipIndex. displayCurrentWeblink clamps it into range and loads that link.
 * onClick moves the index for the home, previous and next toolbar buttons, then redisplays. Any
 * exception shows a "data not available" toast and finishes the activity.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CommonWebViewClient;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.Toolbar;

import java.util.ArrayList;

public class WeblinkActivity extends BaseResourceViewActivity {

    private RequestModel mCurrentContextModel;
    private WebView mWebView;
    private int mCurrentClipIndex;

    private WeblinkListModel mWeblinksListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.weblink_activity);
            // The toolbar's main layout is hidden right after the content view is set, before the
            // toolbar controls are configured further down.
            getToolbar().mmainLayout.setVisibility(View.GONE);

            mCurrentContextModel = getIntent().getParcelableExtra("request_model");

            mWebView = (WebView) findViewById(R.id.webview);
            CommonWebViewClient webViewClient = CommonWebViewClient.getInstance();
            // This activity is registered as the owner on the client returned by getInstance,
            // which is also given to the WebView.
            webViewClient.setOwnerActivity(this);
            mWebView.setWebViewClient(webViewClient);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDefaultFontSize(16);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);

            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            // Touches are passed to the activity's handler and then left to the WebView by
            // returning false, so page scrolling still works.
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onTouchEvent(event);
                    return false;
                }
            });
            // Making the WebView focusable in touch mode lets the requestFocus call after each
            // load take effect.
            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);

            getToolbar().setControls(ResourceType.WEB_LINK_SINGLE);
            getToolbar().setPosition(Toolbar.DEFAULT_POSITION,
                    (RelativeLayout) findViewById(R.id.activity_root_relative));

            displayCurrentResource();
        } catch (Exception e) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void purgeCurrentResource() {

    }

    @Override
    protected void displayCurrentResource() {
        try {
            mWeblinksListModel = getIntent().getParcelableExtra("weblink_model");
            // -1 is the default when no "sub_index" is given, and displayCurrentWeblink turns it
            // into 0.
            mCurrentClipIndex = getIntent().getIntExtra("sub_index", -1);
            displayCurrentWeblink();
        } catch (Exception e) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            e.printStackTrace();
            finish();
        }
    }

    private void displayCurrentWeblink() {
        try {
            ArrayList<WeblinkModel> weblinks = mWeblinksListModel.getWeblinksList();
            // Clamps the index into the list. With 3 links, -1 becomes 0 and 5 becomes 2. An empty
            // list still leaves -1, so the get below throws and the catch closes the screen.
            if (mCurrentClipIndex < 0) {
                mCurrentClipIndex = 0;
            }

            if (mCurrentClipIndex >= weblinks.size()) {
                mCurrentClipIndex = weblinks.size() - 1;
            }

            getToolbar().updateSubResourceNavigations(0, 0);

            WeblinkModel currentLink = weblinks.get(mCurrentClipIndex);

            int mmaxTitleWidth = (int) (0.50 * getResources().getDisplayMetrics().widthPixels);
            TextView tv = (TextView) findViewById(R.id.resNameTxt);
            tv.setMaxWidth(mmaxTitleWidth);
            tv.setText(currentLink.getTitle());
            //Breadcrumb trial
            setBreadCrumbsTrail(mCurrentContextModel);

            // Clears the error-page flag on the web view client before each new URL is loaded.
            CommonWebViewClient.getInstance().setLoadingErrorPage(false);
            mWebView.loadUrl(currentLink.getUrl());
            mWebView.requestFocus();
            // The home button is hidden on the first link, since home would just reload it.
            getToolbar().getHomeBtn().setVisibility(
                    mCurrentClipIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception ex) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own toolbar buttons first, and this method then adds the link
        // navigation.
        super.onClick(v);
        int idd = v.getId();
        if (idd == R.id.res_toolbar_home_btn) {
            mCurrentClipIndex = 0;
            // Each navigation branch removes the toolbar before redisplaying, and
            // displayCurrentWeblink then sets the toolbar state again for the new link.
            getToolbar().remove();
            displayCurrentWeblink();
        } else if (idd == R.id.res_toolbar_prev_clip_btn) {
            // At the first link, previous does nothing, and at the last link, next does nothing.
            // This keeps the index in range before displayCurrentWeblink runs.
            if (mCurrentClipIndex == 0)
                return;
            mCurrentClipIndex--;
            getToolbar().remove();
            displayCurrentWeblink();
        } else if (idd == R.id.res_toolbar_next_clip_btn) {
            if (mCurrentClipIndex == (mWeblinksListModel.getWeblinksList().size() - 1))
                return;
            mCurrentClipIndex++;
            getToolbar().remove();
            displayCurrentWeblink();
        }
    }
}
