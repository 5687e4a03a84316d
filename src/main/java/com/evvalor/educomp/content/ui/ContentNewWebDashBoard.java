/*
 * Fragment that shows a web dashboard in a WebView, loading a URL built from path segments for the
 * logged-in user, role, class and board. The class values come from a deep-link payload in the
 * arguments when non-empty, otherwise from the dashboard* argument keys. Page scripts call back
 * through the JSReceiver bridge into onHomeClick and onLearnPracticeClick, which close the
 * activity or push native chapter and topic fragments. A failed main-page load swaps the WebView
 * for a retry view that reloads the page.
 */
package com.evvalor.educomp.content.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

public class ContentNewWebDashBoard extends BaseFragment implements JavaScriptReceiver.JSDashboardCallback {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.loader_progress_layout)
    FrameLayout loader;
    @BindView(R.id.no_data_view)
    EmptyDataView noDataView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments nothing is ever loaded.
        if (getArguments() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("https://app.dashboard.example/");
            builder.append("learnPracticeDashboard/");
            builder.append("android/");
            // Without a logged-in user only the fixed prefix is loaded, with no user, role or
            // class segments.
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                builder.append(UserAgent.getInstance().getLoggedInUser().uuid + "/");
                builder.append(Uri.encode(UserAgent.getInstance().getLoggedInUser().firstName) + "/");
                if (UserAgent.getInstance().getUserRole() != null) {
                    builder.append(UserAgent.getInstance().getUserRole().schoolRoleCode + "/");
                } else {
                    // guestUser takes the role segment's place so the later segments keep their
                    // positions.
                    builder.append("guestUser/");
                }
                FcmNotificationResponse notification = getArguments().getParcelable("deeplink_data");
                // Example: a payload whose classLevelId is empty falls through to the
                // dashboardClassLevelId argument; each of the three values is chosen on its own.
                String classLevelId = notification != null && !DisplayUtils.isEmptyOrNull(notification.classLevelId) ?
                        notification.classLevelId : getArguments().getString("dashboardClassLevelId");
                String classCode = notification != null && !DisplayUtils.isEmptyOrNull(notification.classId) ?
                        notification.classId : getArguments().getString("dashboardClassCode");
                String className = notification != null && !DisplayUtils.isEmptyOrNull(notification.className)?
                        notification.className : getArguments().getString("dashboardClassName");
                builder.append(classLevelId + "/");
                builder.append(classCode + "/");
                builder.append(Uri.encode(className) + "/");
                builder.append(UserAgent.getInstance().getLoggedInUser().boardCode + "/");
                builder.append("prime");
            }
            // Retry reloads the original URL of the current page and shows the WebView again in
            // place of the error view.
            noDataView.setTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.loadUrl(webView.getOriginalUrl());
                    webView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            });
            // Names are encoded per path segment, so "Class 5" becomes "Class%205". Any remaining
            // spaces are encoded here.
            initialiseWebView(builder.toString().replace(" ", "%20"));
        }
    }

    private void initialiseWebView(String url_value) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript is enabled so the page can reach the JSReceiver bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Shows the loader for every page start, including retries and in-page navigations.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                webView.setVisibility(View.VISIBLE);
                loader.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loader.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Logs the landing event each time a page finishes, so retries and navigations are
                // logged too.
                Utils.trackEvent(getActivity(), "Subject_Webview",
                        "Student_Webview", "Dashboard Webview Landing", null);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback also fires for failing sub-resources, so only a failed main page
                // switches to the error view.
                if (request.isForMainFrame()) {
                    handleWebViewError(view.getOriginalUrl());
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key down, when the WebView has history and no native
                // fragment is on the back stack. Otherwise it returns false, so, e.g., with a
                // chapter screen pushed, back pops that screen instead of going back in web
                // history.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack() && getFragmentManager()!=null
                                    && getFragmentManager().getBackStackEntryCount() < 1) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });

        // Registered before loadUrl, since a JavaScript interface becomes visible to pages only
        // from the next load onward.
        JavaScriptReceiver receiver = new JavaScriptReceiver(getActivity(), this);
        webView.addJavascriptInterface(receiver, "JSReceiver");
        webView.loadUrl(url_value);
    }

    /**
     * The retry action is the listener set in onActivityCreated.
     */
    private void handleWebViewError(String url) {
        webView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setClickableText("Tap to retry");
        noDataView.setSubText("Check your internet connection and try again.");
        noDataView.setMainText("Weak internet connection");
    }


    @Override
    public void onHomeClick() {
        if (getActivity() != null) {
            // Home in the page closes the hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onLearnPracticeClick(String topicId, String subjectid, String classid, boolean isPracticeMode) {
        // If a chapter or topic-start screen is already in the manager, the click is ignored, so
        // repeated calls from the page never stack duplicates.
        if (getFragmentManager() != null && getFragmentManager().getFragments() != null && getFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof ContentChapterFragmentNew ||
                        fragment instanceof ContentChapterTopicStart) {
                    return;
                }
            }
        }
        // Example: practice mode with topicId "t1" opens topic start; practice mode with an empty
        // topic id, or any non-practice click, opens the chapter list carrying the flag.
        if (isPracticeMode && !DisplayUtils.isEmptyOrNull(topicId)) {
            moveToTopicStartScreen(topicId, classid, subjectid);
        } else {
            moveToChapterTopicScreen(subjectid, classid, isPracticeMode);
        }
    }

    private void moveToChapterTopicScreen(String subject_id, String classid, boolean isPracticeMode) {
        ContentChapterFragmentNew chapterFrags = new ContentChapterFragmentNew();
        Bundle bundle_new = new Bundle();
        bundle_new.putString("subject_id", subject_id);
        bundle_new.putString("classId", classid);
        bundle_new.putBoolean("isPracticeMode", isPracticeMode);
        chapterFrags.setArguments(bundle_new);
        addFragmentToStack(chapterFrags);
    }

    private void moveToTopicStartScreen(String topicId, String classid, String subject_id) {
        ContentChapterTopicStart contentTopicStart = new ContentChapterTopicStart();
        Bundle bundle_new = new Bundle();
        // A ContentTopic with only its id set travels alongside the plain id strings.
        ContentTopic content_topic = new ContentTopic();
        content_topic.setTopicId(topicId);
        bundle_new.putParcelable("content_topic", content_topic);
        bundle_new.putString("subject_id", subject_id);
        bundle_new.putString("topicId", topicId);
        bundle_new.putString("classId", classid);
        // The request code lets the topic screen return a result to this fragment.
        contentTopicStart.setTargetFragment(this, ContentChapterTopicStart.TARGET_REQUEST_CODE);
        contentTopicStart.setArguments(bundle_new);
        addFragmentToStack(contentTopicStart);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.webview_new_dashboard;
    }
}
