/*
 * Shows one web resource full-screen in a WebView and picks its URL from intent extras. The URL is
 * one of these: a quiz dashboard URL built from the logged-in user and stored session token, an
 * edge URL, a forum slide link, or the cdn path, which is wrapped in the Google Docs viewer for
 * PDFs and unknown types. When it opens, the screen records the resource as viewed through
 * ResourceViewPresenter. Its language spinner asks the presenter for the chosen language's CDN
 * path, and the reply is loaded in showResourceViewCdn. Loads started by the activity go through
 * loadUrl, which shows the loader; the WebViewClient hides it on commit, finish or error. Back
 * navigation walks WebView history before leaving with RESULT_OK.
 */
package com.evvalor.educomp.content.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.adapter.LanguageAdapter;
import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.ResourceVendorItemList;
import com.evvalor.educomp.content.model.ResourceViewData;
import com.evvalor.educomp.content.model.ResourceViewEyeData;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.content.presenter.ResourceViewPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.model.CompletedTopicsModel;
import com.evvalor.educomp.home.model.GetCompletedResourcesResponse;
import com.evvalor.educomp.home.ui.dialog.GuestClassDialog;
import com.evvalor.educomp.home.ui.dialog.GuruDialog;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

/**
 * Acts as the presenter's view. Most presenter callbacks here are empty; only session errors and
 * CDN replies change the screen.
 */
public class ContentBrowserViewAcivity extends BaseActivity implements View.OnClickListener, JwpView, ResourceView {
    private ResourceViewPresenter resourceViewPresenter;
    private WebView webView;
    private Button buyButton;
    Intent intent;
    /**
     * Starts empty and is sent with each CDN request made from the language spinner.
     */
    public String productType = "";
    public String tagKey = "";
    int firstTime = 0;
    /**
     * Set only when a spinner item is selected; it holds the language code of the resource now
     * shown.
     */
    public String selectedLanguageCode;
    public String sourceType;
    public String resourceId;
    public String classLevelId;
    FrameLayout loader;
    String contentType = "";
    String topicId = "";
    /**
     * Only the exact value "landScape" forces landscape; any other value keeps the default
     * orientation.
     */
    public String viewMode;
    /**
     * The URL about to be loaded. It is rewritten in place: viewer wrapping, the edge URL, the
     * forum slide link and CDN replies all overwrite it.
     */
    String cdn_path;
    /**
     * Comes from the "Language" extra and is null when that extra is absent; init checks for null
     * before using its size.
     */
    ArrayList<TopicResourceListData.ResourceLanguages> langList;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        intent = getIntent();
        intent.getStringExtra("ForumSlideLink");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_browser_view_acivity);
        webView = findViewById(R.id.webview_browser);
        buyButton = findViewById(R.id.buy_btn);
        loader = findViewById(R.id.loader_progress_layout);
        // The client must be installed before init, because init already calls loadUrl and the
        // loader is hidden only by client callbacks.
        setWebview();
        init();

    }

    @SuppressLint("SetJavaScriptEnabled")
    void setWebview() {
        // Wide viewport with overview mode makes pages fit the screen width, and built-in zoom
        // with hidden controls leaves pinch zoom as the only zoom gesture.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);


        webView.setWebViewClient(new WebViewClient() {
            // Track the loader cycle for one load: started is set by onPageStarted and cleared
            // once commit hides the loader; commit records that a commit has hidden the loader.
            boolean checkOnPageStartedCalled = false, checkOnPageCommitCalled = false;


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                checkOnPageStartedCalled = true;

            }


            // Normal trace: started=true, then commit hides the loader (started=false,
            // commit=true), then finish takes the first branch and leaves the loader as it is. If
            // no commit came after the start, finish is what hides the loader.
            public void onPageFinished(WebView view, String url) {
                Log.d("onFinifshed", "finished");

                if (checkOnPageCommitCalled && !checkOnPageStartedCalled) {

                    checkOnPageStartedCalled = false;
                } else {
                    loader.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // A commit that follows a start hides the loader. A commit with no start before it
                // goes through the activity's loadUrl instead, which shows the loader again and
                // reloads the same URL from a cleared cache.
                if (checkOnPageStartedCalled) {
                    loader.setVisibility(View.GONE);
                    checkOnPageStartedCalled = false;
                    checkOnPageCommitCalled = true;
                } else {
                    loadUrl(url);
                }
                // The query is left out as it may carry the session token
                Log.d("url", url != null ? url.split("\\?")[0] : null);

            }

            // Keeps every link tap inside this WebView. Returning true means it was handled here.
            // It calls view.loadUrl directly, so the loader is not shown and history is not
            // cleared, which lets the back key and toolbar step back through visited pages.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also fires for failing subresources, so one page can raise several
                // toasts; the loader is hidden regardless.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                loader.setVisibility(View.GONE);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                Log.d("render", "render issue");
                // Only logs, then returns the default client's answer.
                return super.onRenderProcessGone(view, detail);
            }
        });

    }


    private void init() {
        resourceViewPresenter = new ResourceViewPresenter(this, this, this);
        cdn_path = intent.getStringExtra("cdn_path");
        contentType = intent.getStringExtra("contentType");
        classLevelId = intent.getStringExtra("classId");
        tagKey = intent.getStringExtra("tagKey");
        resourceId = intent.getStringExtra("resourceId");
        // sourceType stays null without the extra, which sends init down the non-quiz branch
        // below.
        if (intent.getStringExtra("sourcetype") != null)
            sourceType = intent.getStringExtra("sourcetype");
        // Defaulting to "" lets the contains check near the end of init run without a null test.
        String isDemo = intent.getStringExtra("isDemo") != null ? intent.getStringExtra("isDemo") : "";
        langList = intent.getParcelableArrayListExtra("Language");
        viewMode = intent.getStringExtra("view_mode");
        topicId = intent.getStringExtra("topicId");
        // The view is saved on every open, before any content loads. The logged-in user must be
        // present here, because its uuid is read with no null check.
        CompletedTopicsModel model = new CompletedTopicsModel();
        model.resourceId = resourceId;
        model.topicId = topicId;
        model.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        resourceViewPresenter.saveUserResourceCompleteView(model);
        if (!DisplayUtils.isEmptyOrNull(viewMode)) {
            if (viewMode.equals("landScape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = toolbar.findViewById(R.id.title_tool);
        textView.setText(intent.getStringExtra("content_name"));
        textView.setTextColor(Color.WHITE);
        // The title TextView is moved out of the toolbar into the title layout and aligned left.
        // It has to be detached first, because a view that still has a parent cannot be added to
        // another layout.
        RelativeLayout titleLayout = findViewById(R.id.relativeLayout);
        // Adding child at layout
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        titleLayout.addView(textView, lp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final TextView title_name = (TextView) findViewById(R.id.title_name);
        final Spinner spnr_lang = findViewById(R.id.spnr_language);
        View down_arrow = findViewById(R.id.down_arrow);
        // Opens the spinner only once an adapter is attached; the arrow is visible only when there
        // are several languages.
        down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (spnr_lang.getAdapter() != null) {
                    spnr_lang.performClick();
                }
            }
        });
        // Android also reports the spinner's initial selection once it is laid out, so this can
        // run without a user tap. Each selection switches resourceId to that language's resource
        // and asks for its CDN path; showResourceViewCdn then loads the reply.
        spnr_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView txt_view = view.findViewById(R.id.text);
                txt_view.setTextColor(getResources().getColor(R.color.white));
                view.findViewById(R.id.line).setVisibility(View.GONE);
                ImageView tick = view.findViewById(R.id.tick);
                tick.setVisibility(View.VISIBLE);
                resourceId = langList.get(i).resourceId;
                selectedLanguageCode = langList.get(i).getLangCode();
                resourceViewPresenter.getResourceCdnApi(resourceId, productType, classLevelId, tagKey);
                // The language is saved to the user's settings only when it differs from the
                // default. If defaultLanguage is null, equals returns false, so every selection is
                // saved.
                if (!langList.get(i).getLangCode().equals(ContentSubjectFragments.defaultLanguage)) {
                    resourceViewPresenter.UpdateUserSettingsByUuid(langList.get(i));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Finds the first "text" and "line" children inside the spinner and restores the
                // unselected styling.
                TextView txt_view = adapterView.findViewById(R.id.text);
                txt_view.setTextColor(getResources().getColor(R.color.black));
                adapterView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        });

        // The adapter is built even for a null or one-item list, and at this point no selection
        // has set selectedLanguageCode.
        LanguageAdapter adapter = new LanguageAdapter(getApplicationContext(), langList, selectedLanguageCode);
        // The spinner and arrow show only with two or more languages. With one or none they stay
        // hidden, though the adapter is still attached.
        if (langList != null && langList.size() > 1) {
            findViewById(R.id.down_arrow).setVisibility(View.VISIBLE);
            spnr_lang.setVisibility(View.VISIBLE);
            spnr_lang.setAdapter(adapter);
            if ((ContentSubjectFragments.defaultLanguage != null)) {
                // The loop does not break, so the last entry matching the default language wins;
                // if none matches, the spinner keeps position 0.
                for (int i = 0; i < langList.size(); i++) {
                    if (langList.get(i).getLangCode().equals(ContentSubjectFragments.defaultLanguage)) {
                        spnr_lang.setSelection(i);
                    }
                }
            }
        } else {
            findViewById(R.id.down_arrow).setVisibility(View.GONE);
            spnr_lang.setAdapter(adapter);
            spnr_lang.setVisibility(View.GONE);
        }

        // A non-null sourceType other than "quiz" (any case) loads no URL here; content then comes
        // only from a CDN reply.
        if (sourceType != null) {
            if (sourceType.equalsIgnoreCase("quiz")) {
                UserRole quizUserRole = UserAgent.getInstance().getUserRole();
                // The profileCode and userRole parameters are added only when a role exists.
                // Example: with no role, the URL ends at the session token.
                String quiz_dashboard_url = "https://app.quizportal.example/app/quiz-dashboard?platform=Android" + "&userUuid=" +
                        UserAgent.getInstance().getLoggedInUser().uuid + "&loginId=" +
                        UserAgent.getInstance().getLoggedInUser().loginId + "&sessionToken=" +
                        PreferenceUtils.getFromSharedPreferences("session_token") +
                        (quizUserRole != null ? "&profileCode=" + quizUserRole.profileCode +
                        "&userRole=" + quizUserRole.schoolRoleCode : "");

                loadUrl(quiz_dashboard_url);
                webView.clearCache(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.play_quiz);
                textView.setText(R.string.quiz_dashboard);
                // The toolbar's up arrow behaves like the back key: it first steps back through
                // WebView history, then leaves.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (webView.canGoBack())
                            webView.goBack();
                        else
                            onBackPressed();
                    }
                });

                // Routes by role. PAR or STU goes to the quiz splash screen. Any other role goes
                // to ContentMainClassActvity with fragment_type 44 and learn_type 62. With no
                // role, a guest with no level id on the user or in preferences gets the
                // class-choice dialog; otherwise the guest also goes to the splash screen.
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        Bundle bundle = new Bundle();
                        UserRole userRole = UserAgent.getInstance().getUserRole();
                        // Runs before the branch, so it also runs when the guest only gets the
                        // dialog.
                        Utils.setGamificationData(ContentBrowserViewAcivity.this);
                        if (userRole != null) {
                            if (userRole.schoolRoleCode.equalsIgnoreCase("PAR") || userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
                                intent = new Intent(ContentBrowserViewAcivity.this, FirstTimeSplashForQuizActivity.class);
                            } else {
                                intent = new Intent(ContentBrowserViewAcivity.this, ContentMainClassActvity.class);
                                bundle.putInt("fragment_type", 44);
                                bundle.putInt("learn_type", 62);
                            }
                        } else {
                            if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
                                DisplayUtils.initializeChooseClassDialog(Constants.QUIZ_GUEST_DIALOG, ContentBrowserViewAcivity.this);
                            } else {
                                intent = new Intent(ContentBrowserViewAcivity.this, FirstTimeSplashForQuizActivity.class);
                            }
                        }
                        // No intent when the guest is asked to choose a class first
                        if (intent != null) {
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            // The edge URL takes precedence over every other source, and the return also skips the
            // createSession call at the end of init.
            if (intent.getStringExtra("edgeUrl") != null) {
                textView.setText(intent.getStringExtra("title"));
                cdn_path = intent.getStringExtra("edgeUrl");
                loadUrl(cdn_path);
                return;
            }
            if (!DisplayUtils.isEmptyOrNull(contentType) && (contentType.equalsIgnoreCase("html") || contentType.equalsIgnoreCase("swf") ||
                    contentType.equalsIgnoreCase("PDF") || contentType.equalsIgnoreCase("pdf"))) {
                if (cdn_path.contains(".pdf")) {
                    cdn_path = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(cdn_path);
                }
            } else if (!DisplayUtils.isEmptyOrNull(contentType) && contentType.equalsIgnoreCase("vmc")) {
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(this);
            } else {
                // Empty or unlisted content types are always wrapped in the viewer, whatever the
                // path's extension.
                cdn_path = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(cdn_path);

            }
            // A forum slide link replaces any path worked out above and restyles the toolbar in
            // black on grey. The navigation icon exists at this point because home-as-up was
            // enabled earlier.
            if (intent.getStringExtra("ForumSlideLink") != null) {
                cdn_path = intent.getStringExtra("ForumSlideLink");
                toolbar.setBackgroundColor(getResources().getColor(R.color.bluewish_grey));
                toolbar.setTitleTextColor(getResources().getColor(R.color.black));
                textView.setText("Tips to Ask Doubt");
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.black));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

            }
            loadUrl(cdn_path);
        }
        // A session is created only for a non-empty, non-vmc type when isDemo does not contain
        // "yes" (so "yes_demo" counts as demo). Session failures come back through
        // showSessionError.
        if (!DisplayUtils.isEmptyOrNull(contentType) && !contentType.equalsIgnoreCase("vmc") && !isDemo.contains("yes")) {
            resourceViewPresenter.createSession();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. It steps through WebView history first and closes the screen only
        // when no history remains.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Presenter callbacks that this screen leaves empty.
     */
    @Override
    public void showResourceViewEye(ArrayList<ResourceViewEyeData> eyeData) {

    }


    @Override
    public void onDeviceLimitResponse(UsersData usersData) {

    }

    @Override
    public void onGetCompletedResources(GetCompletedResourcesResponse response) {

    }

    /**
     * Registered only on the buy button in the vmc paths. It opens GuruDialog with the guest
     * edit-profile type, using the platform fragment manager.
     */
    @Override
    public void onClick(View view) {
        GuruDialog guruDialog = new GuruDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GuestClassDialog.FRAGMENT_TYPE, Constants.EDIT_PROFILE_GUEST_DIALOG);
        guruDialog.setArguments(bundle);
        guruDialog.show(getFragmentManager(), GuruDialog.TAG);
    }

    /**
     * Sets RESULT_OK on every back exit, including the toolbar and back-key paths that end here.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Left empty because the loader is driven by loadUrl and the WebViewClient callbacks instead.
     */
    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }


    /**
     * Skipped when the activity is already finishing. The dialog cannot be cancelled, and its only
     * button, OK, closes the activity.
     */
    @Override
    public void showSessionError(String message) {
        if (!isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            alertDialog.create().show();
        }
    }

    @Override
    public void showResourceVendorList(ResourceVendorItemList resourceVendorItemList) {

    }

    @Override
    public void showResourceViewData(ResourceViewData resourceViewData) {

    }

    @Override
    public void showResourceList(ArrayList<TopicResourceListData> resources) {

    }


    /**
     * Handles the reply to getResourceCdnApi. html and swf take the new path and wrap it if it
     * contains ".pdf". vmc reloads the current cdn_path unchanged. Every other type, pdf included,
     * loads the raw CDN path without the viewer wrapping that init applies.
     */
    @Override
    public void showResourceViewCdn(ContentResourceCdnData cdnData) {
        if (!DisplayUtils.isEmptyOrNull(contentType) && (contentType.equalsIgnoreCase("html") || contentType.equalsIgnoreCase("swf"))) {
            cdn_path = cdnData.getCdnPath();
            if (cdn_path.contains(".pdf")) {
                cdn_path = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(cdn_path);
            }
        } else if (!DisplayUtils.isEmptyOrNull(contentType) && contentType.equalsIgnoreCase("vmc")) {
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(this);
        } else {
            cdn_path = cdnData.getCdnPath();

        }
        loadUrl(cdn_path);
    }

    /**
     * Each load started by the activity shows the loader and wipes the cache (disk files too), the
     * displayed page, form data and history before loading. Link taps handled in
     * shouldOverrideUrlLoading skip all of this.
     */
    private void loadUrl(String url) {
        loader.setVisibility(View.VISIBLE);
        webView.clearCache(true);
        webView.clearView();
        webView.clearFormData();
        webView.clearHistory();
        webView.loadUrl(url);
    }

    /**
     * Left empty: presenter messages are not shown on this screen.
     */
    @Override
    public void showMessage(String message) {

    }
}
