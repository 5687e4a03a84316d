/*
 * Loads an MCQ page in a WebView. onCreate reads the subject, book, chapter and topic IDs from
 * intent extras, then addFragment sets up the WebView. Only when cType is "MCQ" does
 * processMCQResponse run: it takes data.MCQ.URL from the response JSON and appends the IDs plus
 * accessing_app=ANDROID as query parameters.
 */
package com.evvalor.educomp.player.player;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.fragments.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResourceDetailsMCQ extends ActivityResourceDetailsBase {

    /**
     * These keys name both the intent extras read in onCreate and the query parameters added to
     * the MCQ URL.
     */
    public static String ACESSING_AP_KEY = "accessing_app";
    public static String ACESSING_AP_VALUE = "ANDROID";
    public static String SUBJECT_ID = "subject_id";
    public static String BOOK_ID = "book_id";
    public static String CHAPTER_ID = "chapter_id";
    public static String TOPIC_ID = "topic_id";

    private BaseFragment fragment;
    private String mSubjectID;
    private String mBookID;
    private String mChapterID;
    private String mTopicID;
    private WebView wvMainContent;

    private static String mathJaxTemplate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cts_detail_mcq);
        mSubjectID = getIntent().getStringExtra(SUBJECT_ID);
        mBookID = getIntent().getStringExtra(BOOK_ID);
        mChapterID = getIntent().getStringExtra(CHAPTER_ID);
        mTopicID = getIntent().getStringExtra(TOPIC_ID);
        addFragment();
    }

    private void addFragment() {
        wvMainContent = (WebView) findViewById(R.id.lvMainContent);
        wvMainContent.setWebViewClient(webClient);
        wvMainContent.getSettings().setJavaScriptEnabled(true);
        // A null cType throws NullPointerException here; any type other than MCQ leaves the page
        // blank.
        if (cType.equalsIgnoreCase("MCQ")) {
            processMCQResponse(responseStrJson);
        }
    }

    private void processMCQResponse(String responseStr) {
        try {
            JSONObject jSonObj = new JSONObject(responseStr);
            JSONObject dataObj = jSonObj.getJSONObject("data");
            // Without an MCQ object nothing loads, and no toast appears.
            if (dataObj.has("MCQ")) {
                JSONObject mcqOb = dataObj.getJSONObject("MCQ");
                String baseUrl = dataObj.getString("BaseResouceUrl");
                String mcqContentURL = mcqOb.getString("URL");
                mcqOb.getString("URL");
                try {
                    StringBuilder urlBuilder = new StringBuilder(mcqContentURL);
                    // Parameters are joined with "&", so the URL needs an existing query string.
                    // For example, U?x=1 becomes
                    // U?x=1&subject_id=S&book_id=B&chapter_id=C&topic_id=T&accessing_app=ANDROID.
                    // Values are not encoded, and a missing ID is appended as "null".
                    urlBuilder.append("&")
                            .append(SUBJECT_ID).append("=").append(mSubjectID).append("&")
                            .append(BOOK_ID).append("=").append(mBookID).append("&")
                            .append(CHAPTER_ID).append("=").append(mChapterID).append("&")
                            .append(TOPIC_ID).append("=").append(mTopicID).append("&")
                            .append(ACESSING_AP_KEY).append("=").append(ACESSING_AP_VALUE);
                    wvMainContent.loadUrl(urlBuilder.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to load content", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning false lets the WebView load each clicked link itself.
     */
    private WebViewClient webClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    };

}
