/*
 * Plays one video resource in a JW Player view and reports viewing events while it plays. onCreate
 * reads the resource, class and user details from the launching Intent and UserAgent, builds the
 * presenter, then calls init to set up the toolbar, language spinner and player, and then
 * playVideo to load cdn_path. Picking a language asks the presenter for a new CDN path, and
 * showResourceViewCdn feeds it back into playVideo. The player listeners send a first-frame log,
 * error logs and a single completion call once playback passes the threshold percentage. The
 * static spinner, adapter and Speed fields are shared by every instance of the activity.
 */
package com.evvalor.educomp.content.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.home.model.CompletedTopicsModel;
import com.evvalor.educomp.home.model.GetCompletedResourcesResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.longtailvideo.jwplayer.JWPlayerFragment;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.LevelsEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;

/**
 * Acts as the JwpView and ResourceView callback target for ResourceViewPresenter and as the
 * receiver of network-speed results, so the presenter and NetworkUtils report back through the
 * overrides below.
 */
public class ContentFJWPlayer extends BaseActivity implements JwpView, ResourceView, NetworkUtils.OnFetchingNetworkSpeed {
    public static final String SCREEN_NAME = "Jwp Player";
    /**
     * Context copied from the Intent and the user role, then reused in presenter calls and log
     * events; resourceId and selectedLanguageCode change when another language is picked.
     */
    public String roleType = "", ayid = "",
            uuid = "",
            schoolCode = "", schoolName = "", groupCode = "", classLevelId,
            className, appVersion, accessingApp, chapterId, chapterName, subjectId, subjectName
            , resourceId, resourceName, vendorId, vendorName, contentType, topicId, topicName, clientAcessDuration, clientAccessTime
            , productType = "", selectedLanguageCode, tagKey = "", isDemo;
    int firstTime = 0;
    private JWPlayerView playerView;

    String cdn_path;
    /**
     * Static, so the spinner, its adapter and the last measured Speed are shared by all instances;
     * onDestroy clears the spinner only when it still belongs to this instance.
     */
    public static LanguageAdapter langAdapter;
    public String viewMode;
    public static Spinner spinner;
    public static double Speed;
    /**
     * Language variants from the Intent; each entry carries its own resourceId, so a position in
     * the spinner maps straight to a resource.
     */
    ArrayList<TopicResourceListData.ResourceLanguages> langList;

    ResourceViewPresenter resourceViewPresenter;

    /**
     * Percentage of the video that counts as complete, compared against position over duration
     * times 100 in the time listener.
     */
    public int threshhold;
    /**
     * Set once completion has been saved; it stops repeated saves and decides the RESULT_OK sent
     * back from onBackPressed.
     */
    private boolean threshHoldCompleted;
    /**
     * Guards playVideo so that later reloads do not stack a second set of player listeners.
     */
    private boolean listenersAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("On Create Player", "" + Utils.getCurrentDateTime1());
        setContentView(R.layout.activity_content_fjwplayer);
        Log.e("On Created Player", "" + Utils.getCurrentDateTime1());

        // Every extra may be null; only viewMode and isDemo are null-checked before use.
        Intent intent = getIntent();
        isDemo = intent.getStringExtra("isDemo");
        classLevelId = intent.getStringExtra("classId");
        className = intent.getStringExtra("className");
        chapterId = intent.getStringExtra("chapterId");
        chapterName = intent.getStringExtra("chaptorName");
        subjectId = intent.getStringExtra("subject_id");
        subjectName = intent.getStringExtra("subject_name");
        contentType = intent.getStringExtra("contentType");
        resourceId = intent.getStringExtra("resourceId");
        resourceName = intent.getStringExtra("resourceName");
        vendorId = intent.getStringExtra("vendorId");
        vendorName = intent.getStringExtra("vendorName");
        topicId = intent.getStringExtra("topicId");
        topicName = intent.getStringExtra("topicName");
        productType = intent.getStringExtra("productType");
        tagKey = intent.getStringExtra("tagKey");
        langList = intent.getParcelableArrayListExtra("Language");

        viewMode = intent.getStringExtra("view_mode");
        threshhold = DisplayUtils.ToInt32(intent.getStringExtra("threshHold"));
        // Only the exact value "landScape" forces landscape; any other value, or none, leaves
        // orientation unchanged.
        if (!DisplayUtils.isEmptyOrNull(viewMode) && viewMode.equals("landScape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // With no user role, the school and user fields keep their empty-string defaults.
        if (UserAgent.getInstance().getUserRole() != null) {
            schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
            uuid = UserAgent.getInstance().getUserRole().uuid;
            schoolName = UserAgent.getInstance().getUserRole().schoolName;
            ayid = UserAgent.getInstance().getUserRole().ayid;
            groupCode = UserAgent.getInstance().getUserRole().groupCode;
            roleType = UserAgent.getInstance().getUserRole().schoolRoleCode;
        }

        appVersion = versionNameAndroid();
        accessingApp = "android";

        // The activity is passed both as the context and as the two view interfaces, so presenter
        // results land in showResourceViewCdn, showSessionError and the other overrides.
        resourceViewPresenter = new ResourceViewPresenter(ContentFJWPlayer.this, this, this);

        CompletedTopicsModel completedTopicsModel = new CompletedTopicsModel();
        completedTopicsModel.resourceId = resourceId;
        completedTopicsModel.topicId = topicId;
        completedTopicsModel.uuid = UserAgent.getInstance().getLoggedInUser().uuid;

        // init must run first: it sets cdn_path and playerView, and playVideo uses both.
        init();
        playVideo();

    }

    private void init() {
        Intent intent = getIntent();
        // Initial stream address; showResourceViewCdn replaces it after a language change.
        cdn_path = intent.getStringExtra("cdn_path");
        contentType = intent.getStringExtra("contentType");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(intent.getStringExtra("content_name"));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(intent.getStringExtra("content_name"));
        // Assigned to the static field so later instances reuse the same reference until onDestroy
        // clears it.
        spinner = (Spinner) findViewById(R.id.spinner_language);
        findViewById(R.id.down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow opens the language picker.
                spinner.performClick();
            }
        });
        // The selection drives the language switch: it restyles the chosen row, switches
        // resourceId to that language's resource and asks the presenter for its CDN path.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                if ((TextView) v.findViewById(R.id.text) != null)
                    ((TextView) v.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.white));

                ((View) v.findViewById(R.id.line)).setVisibility(View.INVISIBLE);

                ((ImageView) v.findViewById(R.id.tick)).setVisibility(View.VISIBLE);
                // langList must be non-null here; the spinner only has items when the adapter was
                // built from a non-empty list.
                resourceId = langList.get(position).resourceId;
                selectedLanguageCode = langList.get(position).getLangCode();
                // The result comes back asynchronously through showResourceViewCdn, which reloads
                // the player.
                resourceViewPresenter.getResourceCdnApi(resourceId, DisplayUtils.ToString(productType), classLevelId, tagKey);

                // The chosen language is saved as the user setting only when it differs from the
                // stored default or no default is known, so picking the default sends no update.
                if (ContentSubjectFragments.defaultLanguage == null || !ContentSubjectFragments.defaultLanguage.equals(langList.get(position).getLangCode())) {
                    resourceViewPresenter.UpdateUserSettingsByUuid(langList.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                ((TextView) parentView.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.black));
                ((View) parentView.findViewById(R.id.line)).setVisibility(View.VISIBLE);
            }

        });
        // selectedLanguageCode is still null at this point, since it is only set by a selection.
        langAdapter = new LanguageAdapter(getApplicationContext(), langList, selectedLanguageCode);

        // The picker is shown only when there is a real choice: with 0 or 1 languages the arrow
        // and spinner are hidden, but the adapter is still attached.
        if (langList != null && langList.size() > 1) {
            findViewById(R.id.down_arrow).setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            spinner.setAdapter(langAdapter);
            // The loop has no break, so if two entries share the default code the later index is
            // the one selected.
            if (ContentSubjectFragments.defaultLanguage != null) {
                for (int i = 0; i < langList.size(); i++) {
                    if (langList.get(i).getLangCode().equals(ContentSubjectFragments.defaultLanguage)) {
                        spinner.setSelection(i);
                    }
                }
            }
        } else {
            findViewById(R.id.down_arrow).setVisibility(View.GONE);
            spinner.setAdapter(langAdapter);
            spinner.setVisibility(View.GONE);
        }


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        Log.e("On init Player", "" + Utils.getCurrentDateTime1());
        // The player comes from the fragment declared in the layout, so setContentView must
        // already have run.
        playerView = ((JWPlayerFragment) getFragmentManager().findFragmentById(R.id.playerFragment1)).getPlayer();
        Log.e("On inited Player", "" + Utils.getCurrentDateTime1());
        playerView.setKeepScreenOn(true);

        // A session is created only when isDemo has a value and does not contain "yes"; a null or
        // empty isDemo, or for example "yes_demo", skips it.
        if (!DisplayUtils.isEmptyOrNull(isDemo) && !isDemo.contains("yes")) {
            resourceViewPresenter.createSession();
        }
    }

    protected void playVideo() {
        // The item is loaded and started before the listeners are attached. The listeners are
        // attached to the player only on the first call.
        playerView.load(new PlaylistItem(cdn_path));
        playerView.play();
        if (listenersAdded) {
            // On a reload these fields are refreshed right after play, and the listeners already
            // attached keep serving the new item.
            clientAcessDuration = String.valueOf(playerView.getDuration());
            clientAccessTime = String.valueOf(playerView.getPosition());
            return;
        }
        listenersAdded = true;
        // Fires once the video shows its first frame; it fills logEventRequest with book, chapter
        // and class values from preferences, plus this resource's fields, and sends a view event.
        playerView.addOnFirstFrameListener(new VideoPlayerEvents.OnFirstFrameListener() {
            @Override
            public void onFirstFrame(FirstFrameEvent firstFrameEvent) {
                // Switches to quality level 0 whenever levels exist, which overrides the
                // last-level choice made by the levels listener.
                if (playerView.getQualityLevels() != null && playerView.getQualityLevels().size() > 0) {
                    playerView.setCurrentQuality(0);
                }
                logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
                logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
                logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
                logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
                logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");
                logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");

                logEventRequest.subject = subjectName;
                logEventRequest.subjectId = subjectId;
                logEventRequest.topicId = topicId;
                logEventRequest.topicName = topicName;
                logEventRequest.resourceName = resourceName;
                logEventRequest.resourceType = contentType;
                logEventRequest.resourceId = resourceId;
                logEventRequest.resourceUrl = cdn_path;
                // Load time reported by the player for the first frame, or 0.0 when the event is
                // null.
                logEventRequest.bufferingTime = firstFrameEvent != null ? firstFrameEvent.getLoadTime() : 0.0;
                // The token preference key is built from another preference, for example
                // "flip_content_" followed by the stored content_product value.
                logEventRequest.accessToken = PreferenceUtils.getFromSharedPreferences("flip_content_" + PreferenceUtils.getFromSharedPreferences("content_product"));

                // A bitrate of -1 is logged as "auto"; any other value is logged as its string
                // form.
                if (playerView.getQualityLevels().size() > 0) {
                    logEventRequest.bitrate = playerView.getQualityLevels().get(playerView.getCurrentQuality()).getBitrate() == -1 ? "auto" : DisplayUtils.ToString(playerView.getQualityLevels().get(playerView.getCurrentQuality()).getBitrate());
                }

                // Starts a speed measurement that finishes in networkSpeed, which then sends the
                // same logEventRequest again with networkSpeed filled in.
                NetworkUtils.checkNetworkSpeed(ContentFJWPlayer.this);
                Log.e("On first frame Player", Utils.getCurrentDateTime1() + " Speed: " + Speed);
                Utils.trackEvent(ContentFJWPlayer.this, "Prime video", "Resource", "View", logEventRequest);
            }
        });
        // When the level list arrives, selects the last level; with 4 levels it sets index 3.
        playerView.addOnLevelsListener(new VideoPlayerEvents.OnLevelsListener() {
            @Override
            public void onLevels(LevelsEvent levelsEvent) {
                levelsEvent.getLevels();
                if (playerView.getQualityLevels().size() != 0)
                    playerView.setCurrentQuality(playerView.getQualityLevels().size() - 1);
            }
        });

        // Builds a new LogEventRequest for each error instead of the shared one, so the
        // first-frame data stays unchanged, and records the stream URL, the error message and the
        // error time.
        playerView.addOnErrorListener(new VideoPlayerEvents.OnErrorListener() {
            @Override
            public void onError(ErrorEvent errorEvent) {
                LogEventRequest logEventRequest = new LogEventRequest();
                logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
                logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
                logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
                logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
                logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");

                logEventRequest.className = className;
                logEventRequest.levelId = classLevelId;
                logEventRequest.subject = subjectName;
                logEventRequest.subjectId = subjectId;
                logEventRequest.topicId = topicId;
                logEventRequest.topicName = topicName;
                logEventRequest.resourceName = resourceName;
                logEventRequest.resourceType = contentType;
                logEventRequest.resourceId = resourceId;
                logEventRequest.logDebug = "true";
                logEventRequest.request = cdn_path;
                logEventRequest.response = errorEvent != null ? errorEvent.getMessage() : "";
                // Error time in epoch milliseconds as a string.
                logEventRequest.errorTime = String.valueOf(System.currentTimeMillis());
                logEventRequest.accessToken = PreferenceUtils.getFromSharedPreferences("flip_content_" + PreferenceUtils.getFromSharedPreferences("content_product"));
                Utils.trackEvent(ContentFJWPlayer.this, "Prime video", "Resource", "View", logEventRequest);
            }
        });

        // Read straight after play starts, so these hold whatever the player reports at that
        // moment and are not refreshed by the listeners.
        clientAcessDuration = String.valueOf(playerView.getDuration());
        clientAccessTime = String.valueOf(playerView.getPosition());
        playerView.addOnTimeListener(new VideoPlayerEvents.OnTimeListener() {
            @Override
            public void onTime(TimeEvent timeEvent) {
                // For example, position 45 of duration 60 gives 75; with threshhold 75 the
                // completion is saved on that tick.
                double percent = (timeEvent.getPosition() / timeEvent.getDuration()) * 100;
                // Report completion once, when playback passes the threshold percentage
                if (threshhold <= percent && !threshHoldCompleted) {
                    CompletedTopicsModel completedTopicsModel = new CompletedTopicsModel();
                    completedTopicsModel.resourceId = resourceId;
                    completedTopicsModel.topicId = topicId;
                    completedTopicsModel.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
                    // The flag is set before the presenter call, so later ticks past the threshold
                    // do not save again.
                    threshHoldCompleted = true;
                    resourceViewPresenter.saveUserResourceCompleteView(completedTopicsModel);
                }
            }
        });
    }

    /**
     * Stops playback before leaving and returns RESULT_OK to the caller only when the completion
     * threshold was reached; otherwise the default result is kept.
     */
    @Override
    public void onBackPressed() {
        playerView.stop();
        if (threshHoldCompleted)
            setResult(RESULT_OK);
        super.onBackPressed();

    }


    /**
     * Reads the installed package's versionName from PackageManager, used as appVersion.
     */
    public String versionNameAndroid() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }


    @Override
    public void showMessage(String message) {
    }


    @Override
    public void showResourceList(ArrayList<TopicResourceListData> resourceList) {

    }

    /**
     * Shown when the presenter reports a session problem: playback is paused and a non-cancelable
     * dialog appears whose OK button closes the player; nothing is shown if the activity is
     * already finishing.
     */
    @Override
    public void showSessionError(String error) {
        AlertDialog.Builder builder;
        if (!ContentFJWPlayer.this.isFinishing()) {
            if (playerView != null) {
                playerView.pause();
            }
            builder = new AlertDialog.Builder(ContentFJWPlayer.this);
            builder.setMessage(error);
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Receives the CDN path requested after a language change and reloads it; because
     * listenersAdded is already true, playVideo only reloads and refreshes the time fields.
     */
    @Override
    public void showResourceViewCdn(ContentResourceCdnData cdnData) {
        cdn_path = cdnData.getCdnPath();
        playVideo();
        playerView.play();
        playerView.play();
    }

    @Override
    public void showResourceVendorList(ResourceVendorItemList resourceVendorItemList) {

    }

    @Override
    public void showResourceViewData(ResourceViewData resourceViewData) {

    }

    @Override
    public void showResourceViewEye(ArrayList<ResourceViewEyeData> resourceViewEyeList) {

    }

    @Override
    public void onDeviceLimitResponse(UsersData data) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the static spinner only if it still points at this instance's view, so a newer
     * instance's spinner is left in place.
     */
    @Override
    protected void onDestroy() {
        if (spinner == findViewById(R.id.spinner_language)) {
            spinner = null;
        }
        super.onDestroy();
    }

    /**
     * Callback from NetworkUtils.checkNetworkSpeed started in the first-frame listener.
     */
    @Override
    public void networkSpeed(String kilobyteSpeed, double downloadSpeed) {
        Log.d("ContentFJWPlayer kbps", "kilobyte per sec: " + kilobyteSpeed);
        Log.d("ContentFJWPlayer speed", "Download Speed: " + downloadSpeed);
        // Stores downloadSpeed divided by 1024 in the static Speed, for example 2048 becomes 2.0.
        Speed = (downloadSpeed / 1024);
        // Sends a second view event that reuses the request filled on first frame, now with the
        // raw downloadSpeed added.
        if (logEventRequest != null) {
            logEventRequest.networkSpeed = downloadSpeed;
            Utils.trackEvent(ContentFJWPlayer.this, "Prime video", "Resource", "View", logEventRequest);
        }
    }

    @Override
    public void onGetCompletedResources(GetCompletedResourcesResponse response) {

    }
}
