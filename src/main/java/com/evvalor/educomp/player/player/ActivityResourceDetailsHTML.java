/*
 * Shows an HTML resource in a WebView. In offline or SD-card textbook mode, onCreate sets the
 * next/previous buttons from the item index and calls displayCurrentResource. That method gets the
 * clip directory from FilesListController, picks an HTML file by the "ResourceType" extra and
 * loads it through the ContentProvider; a CM resource may open an image viewer instead. Online,
 * addFragment handles only the "TS" content type: it parses the response JSON and loads the URL
 * from its TS or MCQ object through startLoading, which shows a loading panel. Next and previous
 * clicks open the neighbouring resource through Utilsplay and finish this screen.
 */
package com.evvalor.educomp.player.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.player.model.Utilsplay;
import com.evvalor.educomp.smartclasspro.Activity.AcitvityCMDisplayImage;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.FilesListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.fragments.BaseFragment;
import com.evvalor.educomp.util.BaseUtils;
import com.evvalor.educomp.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResourceDetailsHTML extends ActivityResourceDetailsBase
        implements View.OnClickListener {

    private BaseFragment fragment;

    private WebView wvMainContent;
    Button button, buttonPrv;
    String mResourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cts_detail_html);
        wvMainContent = (WebView) findViewById(R.id.lvMainContent);

        curretRequestModel = getIntent()
                .getParcelableExtra("request_model");
        pResourcesList = getIntent()
                .getParcelableArrayListExtra("resources_list");

        // Defaults to 0 here, while settingOffLine in the base reads the same extra with -1. With
        // the extra absent, getCurrentResourceModel() is null even though this index is 0.
        currentPLayItemIndex = getIntent().getIntExtra("resource_index", 0);
        curretResourcetModel = getIntent().getParcelableExtra("resource_model");

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.action_bar1, null);

        v.findViewById(R.id.backArrow).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.goBacktoResources).setVisibility(View.INVISIBLE);
        button = (Button) findViewById(R.id.bvNext);
        button.setOnClickListener(this);
        buttonPrv = (Button) findViewById(R.id.bvPrev);
        buttonPrv.setOnClickListener(this);
        FliplearnApp application1 = (FliplearnApp) getApplication();
        mResourceType = getIntent().getStringExtra("ResourceType");
        SharedPreferences sharedPreferences = getSharedPreferences("MenuClick", Context.MODE_PRIVATE);
        String  doctype = sharedPreferences.getString("ClickOn","");
        boolean sdCardValue = false;
        if (doctype.equals("TextBook")) {
            sdCardValue = BaseUtils.getInstance().isEducompSdCard();
        }

        if (application1.isOffLineModeEnabled() || sdCardValue) {
            // With a list of size 3, index 2 shows only Previous, index 0 shows only Next, and
            // index 1 shows both. A single-item list matches the first test, so it shows only
            // Previous.
            if (pResourcesList != null && currentPLayItemIndex == pResourcesList.size() - 1) {
                button.setVisibility(View.GONE);
                buttonPrv.setVisibility(View.VISIBLE);
            } else if (currentPLayItemIndex == 0) {
                button.setVisibility(View.VISIBLE);
                buttonPrv.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                buttonPrv.setVisibility(View.VISIBLE);
            }
            displayCurrentResource();
        } else {
            addFragment();
        }
        button.setVisibility(View.GONE);
        buttonPrv.setVisibility(View.GONE);
    }
    int currentPLayItemIndex;
    /**
     * Static, so the template read from assets is shared by all instances for the life of the
     * process.
     */
    private static String mathJaxTemplate;
    RequestModel curretRequestModel;
    ResourceModel curretResourcetModel;
    ArrayList<ResourceModel> pResourcesList;

    @Override
    public void onClick(View v) {
        // Shifts the index by one and reads that item from pResourcesList, so the list must be
        // non-null. Utilsplay starts the matching viewer with the whole list and the new index,
        // and this activity then finishes, so the new one replaces it.
        switch (v.getId()) {
            case R.id.bvNext: {
                currentPLayItemIndex = currentPLayItemIndex + 1;
                if (currentPLayItemIndex == pResourcesList.size()) {
                    button.setVisibility(View.GONE);
                }
                ResourceModel pResourceModel = pResourcesList
                        .get(currentPLayItemIndex);

                Utilsplay.getInstance(this).startResourceViewActivities(pResourcesList, pResourceModel, curretRequestModel, currentPLayItemIndex);
                finish();
            }
            break;
            case R.id.bvPrev: {
                currentPLayItemIndex = currentPLayItemIndex - 1;
                if (currentPLayItemIndex == pResourcesList.size()) {
                    button.setVisibility(View.GONE);
                }
                ResourceModel pResourceModel = pResourcesList
                        .get(currentPLayItemIndex);

                Utilsplay.getInstance(this).startResourceViewActivities(pResourcesList, pResourceModel, curretRequestModel, currentPLayItemIndex);
                finish();
            }
        }
    }

    /**
     * The condition reduces to cType equalling "TS" ignoring case; any other type shows nothing. A
     * null cType throws NullPointerException here.
     */
    private void addFragment() {

        if (!cType.equalsIgnoreCase("PDF") && !cType.equalsIgnoreCase("STP")
                && cType.equalsIgnoreCase("TS")) {
            displayHTMLDetail(responseStrJson);
        }
    }

    private void displayHTMLDetail(String responseStr) {
        try {
            // Loaded once from assets. If that fails it stays null, and the next call tries again.
            if (mathJaxTemplate == null) {
                try {
                    mathJaxTemplate = StringUtils.convertStreamToString(getAssets().open("mathjax_template.html"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            WebSettings settings = wvMainContent.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);

            wvMainContent.clearCache(true);

            JSONObject jSonObj = new JSONObject(responseStr);
            JSONObject dataObj = jSonObj.getJSONObject("data");

            // A missing key throws JSONException, which is caught at the end, so nothing is
            // loaded.
            String baseResouceUrl = dataObj.getString("BaseResouceUrl");

            if (dataObj.has("TS")) {
                JSONObject survey = dataObj.getJSONObject("TS");

                String survyText = survey.getString("Text");
                String imageURLStr = "";
                // The image is optional, and an empty string counts as none. For example, base B
                // and Image x.png put <img src='B/x.png'/><br/> before the survey text.
                if (survey.has("Image") && !survey.getString("Image").equals("")) {
                    imageURLStr = baseResouceUrl + "/" + survey.getString("Image");
                }

                String contentToDisp = "";
                if(!imageURLStr.equals("")) {
                    contentToDisp = "<img src='" + imageURLStr + "'/><br/>";
                }
                contentToDisp += survyText;

                mathJaxTemplate.replace("{{content_to_replace}}", contentToDisp);

                // Offline, the locally stored resource is shown instead of the TS URL.
                if (((FliplearnApp)getApplication()).isOffLineModeEnabled()) {
                    displayCurrentResource();
                } else {
                    startLoading(survey.getString("URL"));
                }

            } else if (dataObj.has("MCQ")) {

                if (((FliplearnApp)getApplication()).isOffLineModeEnabled()) {
                    displayCurrentResource();
                } else {
                    JSONObject mcqData = dataObj.getJSONObject("MCQ");
                    startLoading(mcqData.getString("URL"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including a null mResourceType or a null resource model, is caught, and the
     * activity finishes. Each branch asks the ContentProvider for an HTML file under the clip
     * directory; that name is appended directly, except for TI, which adds a leading slash.
     */
    protected void displayCurrentResource() {
        ResourceModel pResourceModel = getCurrentResourceModel();
        try {
            WebSettings settings = wvMainContent.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            wvMainContent.clearCache(true);

            FilesListController filesListController = new FilesListController(this);
            // The returned model supplies the clip directory used by every branch except H5P.
            FilesListModel filesListModel = (FilesListModel) filesListController.getData(DataConstants.FILE_NAMES_LIST, pResourceModel);

            String fileSTPpath = "";
            // The extra is compared with the string form of each ResourceType constant.
            if (mResourceType.equals(String.valueOf(ResourceType.RES_AFL))) {
                fileSTPpath = getContentProvider().getHtmlContent(filesListModel.getClipDirPath() + "AFL.html", "AFL.html");
            } else if (mResourceType.equals(String.valueOf(ResourceType.RES_CM))) {
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                fileSTPpath = getContentProvider().getHtmlContent(filesListModel.getClipDirPath() + "CM.html", "CM.html");
                String	path = new File(fileSTPpath).getAbsolutePath();
                BaseUtils instance = BaseUtils.getInstance();
                File file = Environment.getExternalStorageDirectory();
                // Scans <external storage>/temp/ts for a ready image; a missing folder makes
                // listFiles return null, which the check below handles.
                File files = new File(file.toString()+"/temp/"+"ts");
                File[] listFile = files.listFiles();
                String filename = null;
                // Pick the first image file in the extracted folder
                if(listFile != null && listFile.length>0){
                    for(int i=0;i<listFile.length;i++){
                        String name = listFile[i].getName();
                        // The match is by substring, so a name such as a.PNG or a.jpeg does not
                        // match.
                        if(name.contains(".jpg")||name.contains(".png")||name.contains(".JPG")){
                            filename = listFile[i].getName();
                            break;
                        }
                    }
                }
                // When an image is found, the image viewer opens with its full path and this
                // screen finishes; otherwise the CM HTML page is loaded.
                if (filename != null) {
                String photopath = files.toString()+"/"+filename;

                Intent intent = new Intent(this,AcitvityCMDisplayImage.class);
                intent.putExtra("CMImagePath",photopath);
                startActivity(intent);
                finish();
                } else {
                    wvMainContent.loadUrl(fileSTPpath);
                }
            } else if (mResourceType.equals(String.valueOf(ResourceType.RES_RAP))) {
                fileSTPpath = getContentProvider().getHtmlContent(filesListModel.getClipDirPath() + "RAP.html", "RAP.html");
            }else if (mResourceType.equals(String.valueOf(ResourceType.RES_TI))) {
                 fileSTPpath = getContentProvider().getHtmlContent(filesListModel.getClipDirPath() + "/TI.html", "TI.html");
            } else if (mResourceType.equals(String.valueOf(ResourceType.RES_WKS))) {
                fileSTPpath = getContentProvider().getHtmlContent(filesListModel.getClipDirPath() + "WKS.html", "WKS.html");
            } else if (mResourceType.equals(String.valueOf(ResourceType.RES_H5P))) {
                String resTempGlobalPath = pResourceModel.getTemplateURL();
                // Takes the first character, or an empty string: "res/x" becomes "/res/x", and an
                // empty path becomes "/".
                String prefix = resTempGlobalPath.substring(0, Math.min(1, resTempGlobalPath.length()));

                if (!prefix.equalsIgnoreCase("/")) {
                    resTempGlobalPath = "/" + resTempGlobalPath;
                }

                String translatedPath = ContentPaths.getResourceFilesDirPath(resTempGlobalPath);

                fileSTPpath = getContentProvider().getHtmlContent(translatedPath, "H5P");

                // Records the translated path through FilesListController's static setter.
                FilesListController.setActualPath(translatedPath);
            } else {
                // Any other resource type uses phethtml5.html when the model type is "phet" or
                // "63", and topicsynopsis.html otherwise.
                if (pResourceModel.getType().equalsIgnoreCase("phet")
                        || pResourceModel.getType().equalsIgnoreCase("63")) {

                    fileSTPpath = getContentProvider().getHtmlContent(filesListModel.getClipDirPath() + "phethtml5.html", "phethtml5.html");

                } else {

                    fileSTPpath = getContentProvider().getHtmlContent(filesListModel.getClipDirPath() + "topicsynopsis.html", "topicsynopsis.html");

                }
            }
            // CM has already loaded its page or left the screen above, so it is skipped here.
            if (!mResourceType.equals(String.valueOf(ResourceType.RES_CM))) {
                wvMainContent.loadUrl(fileSTPpath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Installs a client that keeps every link inside this WebView, clearing the cache before each
     * load, and shows loadingPanel from page start until the page finishes.
     */
    private void startLoading(String url) {

        wvMainContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.clearCache(true);
                view.loadUrl(url);
                // Returning true tells the WebView that this client has handled the navigation
                // itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
            }
        });
        wvMainContent.loadUrl(url);
    }
}
