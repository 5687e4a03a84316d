/*
 * Displays a topic synopsis as an HTML page in a WebView. onCreate sets up the header, WebView and
 * toolbar, then calls displayCurrentResource. That method resolves the resource's clip directory
 * through FilesListController and asks the content provider for a loadable URL of
 * "topicsynopsis.html" inside it. Any exception during setup or loading shows a "data not
 * available" toast and closes the screen.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.FilesListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CommonWebViewClient;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.Toolbar;

public class TopicSynopsisActivity extends BaseResourceViewActivity {

    private RequestModel mCurrentContextModel;
    private TextView mResourceNameTxv;
    private WebView mWebView;
    private ContentProvider mContentProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.topic_synopsis_activity);
            ImageView img = (ImageView) findViewById(R.id.resource_type_img);
            img.setImageResource(R.drawable.synopsis_activity_icon);

            TextView tv = (TextView) findViewById(R.id.resource_type_txv);
            tv.setText(getResources().getString(R.string.res_synopsis));

            // Caps the resource name label at 40% of the screen width, e.g. 512 px on a 1280 px
            // wide display.
            int maxTxtWidth = (int) (0.40 * getResources().getDisplayMetrics().widthPixels);
            mResourceNameTxv = (TextView) findViewById(R.id.resource_name_txv);
            mResourceNameTxv.setVisibility(View.VISIBLE);
            mResourceNameTxv.setMaxWidth(maxTxtWidth);

            mCurrentContextModel = getIntent().getParcelableExtra("request_model");

            mWebView = (WebView) findViewById(R.id.synopsisWebview);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mContentProvider = getContentProvider();
            CommonWebViewClient webViewClient = CommonWebViewClient.getInstance();
            // The content provider goes to the web view client so that page requests made by the
            // WebView can be served through it.
            webViewClient.setContentProvider(mContentProvider);
            mWebView.setWebViewClient(webViewClient);
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Consuming long presses stops the WebView's default long-press behaviour,
                    // such as text selection.
                    return true;
                }
            });
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Forwards each touch to the activity's own handler. Returning false still
                    // lets the WebView scroll and zoom normally.
                    onTouchEvent(event);
                    return false;
                }
            });

            getToolbar().setControls(ResourceType.TOPIC_SYNOPSIS);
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
        // The resource to show comes from the base class rather than from this activity's intent.
        ResourceModel model = getCurrentResourceModel();

        try {
            mResourceNameTxv.setText(model.getName());

            //Breadcrumb trial
            setBreadCrumbsTrail(mCurrentContextModel);

            // Clearing the cache, including disk files, before each load makes the page come from
            // the current content.
            mWebView.clearCache(true);

            FilesListController fileController = new FilesListController(this);
            FilesListModel filesList = (FilesListModel) fileController.getData(DataConstants.FILE_NAMES_LIST, model);

            // The clip directory path is concatenated directly with the file name, so it must
            // already end with a path separator.
            String homePagePath = filesList.getClipDirPath() + "topicsynopsis.html";
            // The provider turns the file path into the URL the WebView loads, and the client set
            // up in onCreate is given the same provider.
            String urlTopicIndex = mContentProvider.getHtmlContent(homePagePath, "");
            mWebView.loadUrl(urlTopicIndex);
        } catch (Exception ex) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            ex.printStackTrace();
            finish();
        }

    }
}
