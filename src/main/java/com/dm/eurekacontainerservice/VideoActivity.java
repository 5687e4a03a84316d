/*
 * Plays a lesson video for a path taken from the launching intent's data URI, after ServerConfig
 * accepts the path and confirms the course pack's activation. Otherwise it opens
 * ActivationActivity or finishes. With useWebPlayer set, a WebView loads an HTML player page from
 * ServerConfig.host on port 9191 and the VideoView is hidden. The other branch starts
 * ServerConfig's local server and streams into the VideoView from localhost port 4646. onPause
 * asks the page to pause and records the VideoView position, and onResume seeks back to it.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import unnamed.ServerConfig;

public class VideoActivity extends Activity {

    private WebView webView;
    String statusText = "";
    private VideoView videoView;
    private Uri dataUri = null;
    private String filePath;

    private String encryptionParam;

    private String courseType;

    /**
     * Starts true and is not reassigned here, so onCreate takes the WebView branch.
     */
    private boolean useWebPlayer = true;
    private String coursePack;
    private String unitName;
    private String lessonName;
    VideoWaitTask waitTask;
    /**
     * Saved by onPause only while playing; wasPlaying makes onResume restore it once.
     */
    int savedPosition;
    boolean wasPlaying = false;

    private ProgressDialog loadingDialog;
    private ImageView notFoundView;

    /**
     * Blocks a background thread until the VideoView reports a position of at least 1 ms, meaning
     * playback has actually begun.
     */
    class VideoWaitTask extends AsyncTask<Void, Void, Void> {
        private VideoWaitTask() {
        }

        // Busy-waits until playback has started.
        protected Void waitForVideoStart(Void... params) {
            while (videoView.getCurrentPosition() < 1) {
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void[] params) {
            return this.waitForVideoStart(params);
        }
    }

    class PageChromeClient extends WebChromeClient {
        PageChromeClient() {
        }


        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // When the page title says "page not available", the WebView is replaced by the
            // not-found image.
            if (title.contains("page not available")) {
                webView.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Exposed to the page as the JavaScript object "Android". showToast shows a long toast and
     * getText does nothing.
     */
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getText(String text) {
        }

        @JavascriptInterface
        public void showToast(String MSG) {
            Toast.makeText(context, MSG, Toast.LENGTH_LONG).show();
        }

    }

    private void loadWebPlayer() {
        try {
            // The dialog cannot be cancelled; it is dismissed in onPageFinished.
            loadingDialog = ProgressDialog.show(this, "Please wait",
                    "Loading Content", false, false);
            webView.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The file-URL access setting exists only from API 17, and the media-gesture
                // setting only from API 19.
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings()
                        .setMediaPlaybackRequiresUserGesture(true);
            }
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.addJavascriptInterface(new JsBridge(this), "Android");
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // set webview client
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // Returning true stops the WebView from following any link, so it stays on the
                    // page loaded below.
                    return true;
                }
            });

            // set chrome client
            webView.setWebChromeClient(new PageChromeClient());

            // The query is a "|"-joined list of values starting with coursePack and unitName and
            // ending with courseType followed by "v".
            webView.loadUrl("http://" + ServerConfig.host + ":9191/ThirdPartyUI_HLS.html?" + coursePack + "|" + unitName + "|demo.user@mail.example|YOUR_PASSWORD" + "|" + courseType + "v");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void startVideoPlayback() {
        try {

            filePath = "g1_Dpot_" + filePath;
            filePath = "http://localhost:4646/" + filePath;
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setVideoPath(filePath);
            videoView.requestFocus();
            videoView.start();

            // wait
            waitTask = new VideoWaitTask();
            // Runs the busy-wait off the main thread so the UI is not blocked.
            waitTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pauseVideo() {
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resumeVideo() {
        try {
            // Starts only when not already playing, so a repeated resume does not restart
            // playback.
            if (videoView != null && !videoView.isPlaying()) {
                videoView.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        webView = (WebView) this.findViewById(R.id.webView);
        videoView = (VideoView) this.findViewById(R.id.videoView);
        notFoundView = (ImageView) this.findViewById(R.id.iv_pageNotFound);

        dataUri = getIntent().getData();

        if (dataUri != null) {
            filePath = dataUri.getQueryParameter(getString(R.string.service_path));
            encryptionParam = dataUri.getQueryParameter(getString(R.string.service_Isenc));
            courseType = dataUri.getQueryParameter(getString(R.string.service_type));

            if (ServerConfig.isValidPath(filePath)) {
                // coursePack, unitName and lessonName come from the first three segments of the
                // full path, before it is shortened.
                String[] segments = filePath.split("/");
                coursePack = segments[0];
                unitName = segments[1];
                lessonName = segments[2];

                // Keeps the last three segments; the activation check then uses the first of
                // these, which differs from coursePack when the path has more than three segments.
                filePath = segments[segments.length - 3] + "/" + segments[segments.length - 2] + "/" + segments[segments.length - 1];
                segments = filePath.split("/");
                if (ServerConfig.isCoursePackActivated(this, segments[0])) {
                    if (useWebPlayer) {
                        videoView.setVisibility(View.GONE);
                        loadWebPlayer();
                    } else {
                        webView.setVisibility(View.GONE);
                        ServerConfig.startLocalServer(this);
                        startVideoPlayback();
                    }
                } else {
                    Intent intToActivation = new Intent(this, ActivationActivity.class);

                    intToActivation.putExtra("coursepack", segments[0]);
                    startActivity(intToActivation);
                    finish();
                }
            } else {
                Toast.makeText(VideoActivity.this, getString(R.string.invalid_topic_url), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls the page's PauseVideo function in both playback modes.
        webView.loadUrl("javascript:PauseVideo();");
        // The position is recorded only if the video was playing, so a paused video is not seeked
        // on return.
        if (videoView.isPlaying()) {
            wasPlaying = true;
            savedPosition = videoView.getCurrentPosition();
        }
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            wasPlaying = false;
            // Restores the saved position once, then resumeVideo starts playback if it is not
            // running.
            videoView.seekTo(savedPosition);
        }
        resumeVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
