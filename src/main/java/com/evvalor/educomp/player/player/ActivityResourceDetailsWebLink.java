/*
 * Shows a web-link resource as HTML in a WebView with JavaScript enabled. The inherited JSON
 * response supplies the text and an optional image, which are inserted into a MathJax template
 * from the app's assets and loaded against the resource's base URL.
 */
package com.evvalor.educomp.player.player;

import android.os.Bundle;
import android.webkit.WebView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResourceDetailsWebLink extends ActivityResourceDetailsBase {
    /**
     * Shared by every instance once read; it stays null if the asset cannot be read, so a later
     * screen tries again.
     */
    private static String mathJaxTemplate = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cts_detail_html);
        addFragment();
    }

    private void addFragment() {
        // Only responses whose inherited content type is WL, in any letter case, are rendered; any
        // other type leaves the WebView empty.
        if (cType.equalsIgnoreCase("WL")) {
            displayHTMLDetail(responseStrJson);
        }
    }

    private void displayHTMLDetail(final String responseJson) {
        try {
            if (mathJaxTemplate == null) {
                try {
                    mathJaxTemplate = StringUtils.convertStreamToString(getAssets().open("mathjax_template.html"));
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }

            final WebView wvMainContent = (WebView) findViewById(R.id.lvMainContent);
            wvMainContent.getSettings().setJavaScriptEnabled(true);
            final JSONObject response = new JSONObject(responseJson);
            String imgPath = "";
            final JSONObject data = response.getJSONObject("data");
            final String baseUrl = data.getString("BaseResouceUrl");
            final JSONObject screenObj = data.getJSONObject("Weblinks");
            final String text = screenObj.getString("Text");
           
            // The optional image is joined to the base, so "pic.png" becomes base + "/pic.png",
            // and it is shown above the text.
            if(screenObj.has("Image")){
            	final String imagePath = screenObj.getString("Image");
            	imgPath =  baseUrl + "/" + imagePath;
            }
            
           
            
            String htmlcontent = text;

            if (!imgPath.equals("")) {
                htmlcontent = "<img src='" + imgPath + "'/><br/>" + text;
            }

            final String html = mathJaxTemplate.replace("{{content_to_replace}}", htmlcontent);
            // Using the JSON base as the page's base URL lets relative links and images in the
            // text resolve against it.
            wvMainContent.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);

        } catch (final JSONException e) {
            // Malformed JSON is only logged, leaving the page blank.
            e.printStackTrace();
        }

    }

}
