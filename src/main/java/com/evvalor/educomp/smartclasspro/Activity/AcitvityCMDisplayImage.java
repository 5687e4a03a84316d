/*
 * Full-screen viewer that shows a local image file in a zoomable image view or, when the image
 * path extra is empty, a web page in a zoomable WebView. The back text and the system back key
 * both just finish the activity.
 */
package com.evvalor.educomp.smartclasspro.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.theappguruz.imagezoom.ImageViewTouch;

public class AcitvityCMDisplayImage extends BaseActivity implements View.OnClickListener {
    private ImageViewTouch ivLargeImage;
    private TextView txv_back;
    private String imagePath = "";
    private Bitmap myBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acitvity_cmdisplay_image);
        init();
    }

    private void init() {
        txv_back = (TextView) findViewById(R.id.txv_back);
        ivLargeImage = (ImageViewTouch) findViewById(R.id.ivLargeImageView);
        txv_back.setOnClickListener(this);
        imagePath = getIntent().getStringExtra("CMImagePath");
        Log.e("image path=====", "" + imagePath);
        // An empty image path selects web mode, and if the web path extra is also absent, nothing
        // is loaded into either view.
        if (imagePath.equals("")) {

            String webviewPath = getIntent().getStringExtra("WebViewFullScreenPath");

            if (webviewPath != null) {
                WebView webView = (WebView) findViewById(R.id.webViewFullScreen);
                webView.setVisibility(View.VISIBLE);
                ivLargeImage.setVisibility(View.GONE);
                webView.clearCache(true);
                WebSettings webSettings = webView.getSettings();
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                webView.loadUrl(webviewPath);
            }

        } else {
            // This first decode reads the whole file only to check that it decodes, so an
            // unreadable file leaves the image view empty.
            if (BitmapFactory.decodeFile(imagePath) != null) {
                ivLargeImage.setBackgroundColor(Color.BLACK);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // read only the image size to pick a sample size
                BitmapFactory.decodeFile(imagePath, options);
                // Larger dimensions get a larger sample size, which decodes every Nth pixel: a
                // 4000x1000 image gets 4 and decodes at 1000x250, a 1200x800 image gets 2 and
                // decodes at 600x400, and images within 1000x1000 keep the default of 1.
                if (options.outWidth > 3000 || options.outHeight > 2000) {
                    options.inSampleSize = 4;
                } else if (options.outWidth > 2000 || options.outHeight > 1500) {
                    options.inSampleSize = 3;
                } else if (options.outWidth > 1000 || options.outHeight > 1000) {
                    options.inSampleSize = 2;
                }
                // This must be reset, or the next decode would again return only the bounds and no
                // bitmap.
                options.inJustDecodeBounds = false;
                myBitmap = BitmapFactory.decodeFile(imagePath, options);
                ivLargeImage.setImageBitmapReset(myBitmap, 0, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed gives the back text and the system back key one exit path.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
