/*
 * Shows a list of classroom resources beside a player frame and renders the chosen one by media
 * type: HTML pages or slide images, native video, PDF and office files handed to outside viewers,
 * MCQ intro screens and weblink lists. onCreate reads the list, request model and start position
 * from the intent, and list clicks, language picks and database responses all end in
 * playResources, which refills the shared FrameLayout. The position and language index live in
 * static strings shared across instances until onDestroy clears the position. Views are logged
 * through sendUserLogs, online or into a local table.
 */
package com.evvalor.educomp.smartclasspro.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.smartclasspro.Utils.ResourcePlayUtils;
import com.evvalor.educomp.smartclasspro.ctsadapter.ResourcePlayAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.WeblinkController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.BaseResourceViewActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.McqTestActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.WeblinkActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.WeblinksAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CommonWebViewClient;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.McqsHelper;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ThumbnailsUtils;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBConstants;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBChangeListener;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDbControllerResponse;
import com.evvalor.educomp.smartclasspro.table.ScproLogsTable;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.Utils;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity with one player frame, layout, whose content is swapped per resource; it receives
 * resource lists from the database layer through onDBResponse and is the OnPreparedListener of
 * each native VideoView it builds.
 */
public class SCPROResourcePlayActivity extends BaseResourceViewActivity implements CTSDBChangeListener, MediaPlayer.OnPreparedListener {
   private ListView listView;
    private ResourcePlayUtils resourcePlayUtils = new ResourcePlayUtils();
    private TextView playResourceTitle;
    private Button playResourceDescription;
    private ResourcePlayAdapter playAdapter;
    /**
     * List that playResources indexes; it starts as the intent list and is replaced by
     * onDBResponse.
     */
    private ArrayList<ResourceModel> resourceList;
    private Spinner spinner;
    private ArrayList<ResourceModel> resourceListIntent;
    /**
     * Static, so the position survives recreation and is shared by every instance; it holds a list
     * index as text and is parsed wherever used. onCreate reads the intent only while it holds the
     * empty literal, which onDestroy restores.
     */
    static String mRequestedPositionToPlay = "";
    /**
     * Static index, as text, into the current resource's language list; only read while
     * isLanguageResourceRequested is true.
     */
    static String selectedLanguage;
    private TextView playableContentPath;
    private ProgressDialog pdDialog;
    private Context mContext;
    /**
     * Path of the office file last shown, kept so the placeholder thumbnail can reopen it.
     */
    private String mDecryptedFilePath;
    /**
     * Position of the resource last opened by the office, PDF, slide, MCQ or weblink paths; the
     * MCQ begin button and displayCurrentResource read it.
     */
    private int mPosition;
    /**
     * True when playResources should play the language variant chosen in the spinner instead of
     * the base resource.
     */
    boolean isLanguageResourceRequested;
    private JWPlayerView videoView;
    private ImageView resourceFullScreen;
    private FrameLayout layout;
    private LayoutInflater inflator;
    private ImageView btnFullScreen;
    private ArrayList <ResourceModel> pResourcesList;
    private View convertView;
    private int currentPLayItemIndex;
    private RequestModel curretRequestModel;
    private ResourceModel curretResourcetModel;
    private String mResourceId;
    private WeblinkListModel mWeblinksListModel;
    private WebView mWebView;
    private int mCurrentClipIndex;
    private RequestModel mCurrentContextModel;
    private VideoView nativeVideoView;
    private MediaController mc;
    private WeblinksAdapter mWeblinksAdapter;
    /**
     * Tag of the frame's first child as read by playVideo; it keeps its last value when the frame
     * is empty.
     */
    String tag;
    private ImageView btnBack;
    private RequestModel requestModel;
    /**
     * While true, the next spinner selection event is ignored.
     */
    boolean isFirstTimeVisited;
    private String mVideoPathFOrNativePlayer;
    private boolean isFullScreen = false;
    /**
     * Start and end of the current viewing window, sent by sendUserLogs.
     */
    private String mStartAccessTme;
    private String mEndAccessTime;
    /**
     * Resource whose video viewing window is open; it is logged when replaced or on destroy.
     */
    private ResourceModel mResourceModel;
    /**
     * True while the last resource played here was an mp4, which tells playResources and onDestroy
     * that a video log is still pending.
     */
    private boolean isVideo = false;
    /**
     * Despite the name, holds a PDF path, a slide image path, or empty text after a web page is
     * shown; the full-screen button sends it on.
     */
    private String mFilePathForPdf;
    private String mWebViewFullScreenPath;
    /**
     * Player handed to onPrepared, kept so onResume can wait for its seek to finish.
     */
    private MediaPlayer mediaPlayer;
    /**
     * isFromResult marks a return from the full-screen player, stopPosition is the native position
     * in milliseconds to restore, and playWhenReady says whether playback should restart after
     * preparation or resume.
     */
    boolean isFromResult;
    int stopPosition;
    int mResourceType;
    boolean playWhenReady = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scproresource_play);
        Utils.trackEvent(getApplicationContext(), "SCPRO play", "SCPRO play", "View", new LogEventRequest());
        // The screen is locked to landscape; onConfigurationChanged repeats the request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        init();
        mContext = this;
        isFirstTimeVisited = true;
        // Any value of the extra other than "false" turns on language mode.
        if (getIntent().getStringExtra("isLanguageClick").equals("false")) {
            isLanguageResourceRequested = false;

        } else {
            isLanguageResourceRequested = true;
        }
        resourceListIntent = getIntent().getParcelableArrayListExtra("resources_list");
        requestModel = getIntent().getParcelableExtra("request_model");
        // Comparison by reference: it matches only the empty literal itself, as set by the
        // initializer or onDestroy, so a position already held by another live instance wins over
        // the intent's.
        if (mRequestedPositionToPlay == "") {
            mRequestedPositionToPlay = getIntent().getStringExtra("positionRequestToPlay");
            selectedLanguage = getIntent().getStringExtra("childPosition");
        }

        // layout must be assigned before setAdapter, because setAdapter plays the first resource
        // straight into it.
        layout = (FrameLayout) findViewById(R.id.frameLayoutForPlayer);
        setAdapter();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Log.d("","");

                // The first selection event comes from filling the spinner, not from the user
                if(isFirstTimeVisited){
                    isFirstTimeVisited =false;

                }else {
                    // The language index is the spinner position; the flag is set again because
                    // playResources refills the spinner through setDataInSpinner, and the
                    // selection event that may raise is then skipped.
                    selectedLanguage = "" + position;
                    isFirstTimeVisited = true;
                    isLanguageResourceRequested = true;
                    playResources(Integer.parseInt(mRequestedPositionToPlay));
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A list click always plays the base resource; the progress dialog shown here is
                // hidden by playResources or, for video, by onPrepared.
                isLanguageResourceRequested = false;
                isFirstTimeVisited = true;
                showProgress("showing", false);
                mRequestedPositionToPlay = "" + i;
                playAdapter.setSelectedItem(i);
                listView.invalidateViews();
                listView.invalidate();

                playResources(i);
            }
        });


    }

    /**
     * Does nothing when the intent carried no list. Otherwise it marks and scrolls to the
     * requested position and plays it, with the spinner filled at language index 0; both branches
     * do the same. Example: position text "2" highlights, selects and plays item 2.
     */
    public void setAdapter() {
        if (resourceListIntent != null) {
            resourceList = resourceListIntent;
            playAdapter = new ResourcePlayAdapter(this, resourceListIntent);

            playAdapter.setSelectedItem(Integer.parseInt(mRequestedPositionToPlay));
            listView.setAdapter(playAdapter);
            listView.setSelection(Integer.parseInt(mRequestedPositionToPlay));
            if (isLanguageResourceRequested) {
                setDataInSpinner(resourceListIntent, Integer.parseInt(mRequestedPositionToPlay), 0);
                playResources(Integer.parseInt(mRequestedPositionToPlay));
            } else {
                setDataInSpinner(resourceListIntent, Integer.parseInt(mRequestedPositionToPlay), 0);
                playResources(Integer.parseInt(mRequestedPositionToPlay));
            }


        }
    }

    /**
     * Binds views; it must run before setAdapter and any playResources call, which use listView,
     * spinner and the title views.
     */
    public void init() {
        listView = (ListView) findViewById(R.id.listRourcePlay);
        spinner = (Spinner) findViewById(R.id.spinner);
        playResourceTitle = (TextView) findViewById(R.id.resourceTitle);
        playResourceDescription = (Button) findViewById(R.id.resourceDescription);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        playableContentPath = (TextView) findViewById(R.id.showPlablePath);
        // The path label stays hidden; playResources only fills its text.
        playableContentPath.setVisibility(View.GONE);
        resourceFullScreen = (ImageView) findViewById(R.id.resourceFullScreen);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Resolves the model and media type, then logs and dispatches. In language mode with
     * selectedLanguage "1" and position 3, both come from entry 1 of item 3's language list;
     * otherwise from item 3 itself. The description button made visible first ends hidden, since
     * setDataInSpinner hides it.
     */
    public void playResources(int position) {
        playResourceDescription.setVisibility(View.VISIBLE);
        resourceFullScreen.setVisibility(View.GONE);

        String mediaType = "";
        ResourceModel model = null;
        if (isLanguageResourceRequested) {
            mediaType = resourceList.get(position).getLanguageListMap().get(Integer.parseInt(selectedLanguage)).getMedia();
            setDataInSpinner(resourceList, position, Integer.parseInt(selectedLanguage));
            model = resourceList.get(position).getLanguageListMap().get(Integer.parseInt(selectedLanguage));
        } else {
            setDataInSpinner(resourceList, position, 0);
            mediaType = resourceList.get(position).getMedia();
            model = resourceList.get(position);
        }
        // Videos are logged when the activity is destroyed or another resource replaces them,
        // other resources right away
        if (!mediaType.equalsIgnoreCase("mp4")) {
            // A pending video window is closed and logged before the new, non-video resource is
            // logged at once, without a duration.
            if (isVideo) {
                mEndAccessTime = Utils.getCurrentDateTime();
                sendUserLogs(mResourceModel);
            }
            // Pauses the native video before the branches below replace its view.
            if (nativeVideoView != null) {
                nativeVideoView.pause();
            }
            isVideo = false;
            sendUserLogs(model);
        } else {
            // Moving from one video to another closes and logs the earlier window first.
            if (isVideo) {
                mEndAccessTime = Utils.getCurrentDateTime();
                sendUserLogs(mResourceModel);
            }
            isVideo = true;
            // Start of the viewing window for the video log; onDestroy, or the next resource
            // played here, takes the end time and sends it.
            mStartAccessTme = Utils.getCurrentDateTime();
            mResourceModel = model;
        }
        // Each branch asks ResourcePlayUtils for a playable path and replaces the frame's content;
        // video keeps the dialog up until onPrepared.
        if (mediaType.equalsIgnoreCase("html")) {
            String contentPath = resourcePlayUtils.displayCurrentResource(model, this);
            webView(contentPath, model.getResourceType(), position);
            hideProgress();
        } else if (mediaType.equalsIgnoreCase("pdf")) {
            String contentPath = resourcePlayUtils.displayCurrentResource(model, this);
            openPdf(contentPath, position);
            hideProgress();
        } else if (mediaType.equalsIgnoreCase("mp4")) {
            showProgress("showing", false);
            String contentPath = resourcePlayUtils.displayCurrentResource(model, this);
            playVideoWithNativePlayer(contentPath);

        } else if (mediaType.equalsIgnoreCase("") || mediaType.equalsIgnoreCase("OT")) {
            // Empty or OT media plays only when the base item's element type is MCQ, and the MCQ
            // id is the base item's even in language mode; other items of this kind leave the
            // frame as it was.
            if (resourceList.get(position).getElementType().equals("MCQ")) {
                playMcq(resourceList.get(position).getResourceId(), position);
                hideProgress();
            }
        } else if (mediaType.equalsIgnoreCase("DOC") ||
                mediaType.equalsIgnoreCase("xls") ||
                mediaType.equalsIgnoreCase("xlsx") ||
                mediaType.equalsIgnoreCase("ppt") ||
                mediaType.equalsIgnoreCase("pptx")) {
            String contentPath = resourcePlayUtils.displayCurrentResource(model, this);
            openOfficeFiels(contentPath, position);
            hideProgress();
        } else if (mediaType.equalsIgnoreCase("WL")) {
            openWebLink(position, resourceList.get(position).getResourceId());
            hideProgress();
        }

        // The hidden label gets the actual path from FilesListController plus the media type.
        playableContentPath.setText(FilesListController.getActualPath() +
                " mediaType is " + mediaType);
    }

    /**
     * Creates the dialog once, with a transparent window and the progress_view layout set after
     * show; later calls only update cancelability and show it again, so the message is applied
     * only on the first call.
     */
    protected void showProgress(String message, boolean isClickAble) {
        if (pdDialog == null) {
            pdDialog = new ProgressDialog(this);
            pdDialog.setCancelable(isClickAble);
            pdDialog.setCanceledOnTouchOutside(false);
            pdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            pdDialog.setMessage(message);

            pdDialog.show();
            pdDialog.setContentView(R.layout.progress_view);

        } else {
            pdDialog.setCancelable(isClickAble);
            pdDialog.show();
        }
    }

    /**
     * Hides rather than dismisses, so showProgress can reuse the same dialog; onDestroy dismisses
     * it.
     */
    public void hideProgress() {
        if (pdDialog != null && pdDialog.isShowing()) {
            pdDialog.hide();
        }
    }

    /**
     * Shows the resource thumbnail with a Click to Open label and hands the file to an outside
     * viewer through ResourcePlayUtils.openFile. A null path gives a toast; any exception gives a
     * toast naming the extension, which is null if it was not yet read.
     */
    public void openOfficeFiels(String contentPath, int position) {
        String extension = null;
        try {
            mDecryptedFilePath = contentPath;
            if (mDecryptedFilePath != null) {
                File file = new File(mDecryptedFilePath);
                extension = resourcePlayUtils.getFileExtension(file);
                mPosition = position;
                layout.removeAllViews();
                layout.setVisibility(View.VISIBLE);

                ImageView dummyImage = new ImageView(this);
                dummyImage.setPadding(180, 180, 180, 180);


                ThumbnailsUtils utils = new ThumbnailsUtils(this);
                utils.setThumbnail(dummyImage, resourceList.get(position));


                TextView tv = new TextView(this);
                tv.setTextSize(20);
                tv.setText("Click to Open");
                tv.setGravity(Gravity.CENTER);

                layout.addView(dummyImage);
                layout.addView(tv);
                // Clicking the thumbnail runs this method again with the stored path and position,
                // rebuilding the placeholder and launching the viewer again.
                dummyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDecryptedFilePath != null) {
                            openOfficeFiels(mDecryptedFilePath, mPosition);
                        }
                    }
                });

                // A plain file URI, unlike openPdf, which uses a FileProvider URI on newer API
                // levels.
                resourcePlayUtils.openFile(Uri.fromFile(file), extension, mContext);
            } else {
                Toast.makeText(mContext, "Not able to convert resourece", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "No application installed to open ." + extension + " file", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the frame and builds the weblink list through WebLinkActivityCode.
     */
    public void openWebLink(int position, String resourceId) {

        layout.removeAllViews();

        WebLinkActivityCode(position);
    }

    /**
     * Plays contentPath in a JW player in the frame, reusing the player when the first child is
     * already tagged JWPlayerAdded. With no tag it builds one stretched exactfit; with another
     * tag, such as WebViewAlreadyAdded from webView, it builds one stretched fill. Either way the
     * item is loaded with controls and played at once.
     */
    public void playVideo(final String contentPath) {
        if (layout.getChildCount() > 0) {
            tag = (String) layout.getChildAt(0).getTag();
        }

        if (StringUtils.isNullOrEmpty(tag)) {
            layout.removeAllViews();
            PlayerConfig playerConfig = new PlayerConfig.Builder().build();
            playerConfig.setStretching("exactfit");

            videoView = new JWPlayerView(mContext, playerConfig);
            videoView.addOnCompleteListener(new VideoPlayerEvents.OnCompleteListener() {
                @Override
                public void onComplete(CompleteEvent completeEvent) {
                    // On completion the player rewinds to zero and pauses a second later, leaving
                    // it ready at the start.
                    videoView.seek(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (videoView != null) {
                                videoView.pause();
                            }
                        }
                    }, 1000);
                }
            });
            // This tag lets the next call reuse the player.
            videoView.setTag("JWPlayerAdded");
            layout.addView(videoView);
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            llp.setMargins(10, 10, 10, 10); // llp.setMargins(left, top, right, bottom);
            videoView.setLayoutParams(llp);
        } else if (!tag.equals("JWPlayerAdded")) {
            layout.removeAllViews();
            PlayerConfig playerConfig = new PlayerConfig.Builder().build();
            playerConfig.setStretching("fill");

            videoView = new JWPlayerView(mContext, playerConfig);
            videoView.setTag("JWPlayerAdded");
            videoView.addOnCompleteListener(new VideoPlayerEvents.OnCompleteListener() {
                @Override
                public void onComplete(CompleteEvent completeEvent) {
                    videoView.seek(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.pause();
                        }
                    }, 1000);
                }
            });
            layout.addView(videoView);
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            llp.setMargins(10, 10, 10, 10); // llp.setMargins(left, top, right, bottom);
            videoView.setLayoutParams(llp);
        }
        layout.setVisibility(View.VISIBLE);
        PlaylistItem currentResorcurce = new PlaylistItem(contentPath);
        videoView.setControls(true);
        videoView.load(currentResorcurce);
        videoView.play();
    }

    /**
     * Builds a fresh native VideoView from activity_ctsparser_detail_video in the frame and sets
     * its URI; playback starts in onPrepared, which also hides the progress dialog shown by
     * playResources. With a null path no URI is set and nothing is prepared.
     */
    public void playVideoWithNativePlayer(final String contentPath) {
        layout.removeAllViews();
        inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = (View) inflator.inflate(R.layout.activity_ctsparser_detail_video, null);
        layout.addView(convertView);
        convertView.setBackground(getResources().getDrawable(R.drawable.player_boader));

        nativeVideoView = (VideoView) convertView.findViewById(R.id.videoView);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rlp.setMargins(10, 10, 10, 10);
        nativeVideoView.setLayoutParams(rlp);

        // Looked up through the activity's whole view tree, which now includes the inflated
        // layout.
        btnFullScreen = (ImageView) findViewById(R.id.btnFullScreen);
        btnFullScreen.setTag("1234");
        btnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFullScreen();
            }
        });


        nativeVideoView.setOnClickListener(null);
        mc = new MediaController(this);
        nativeVideoView.setMediaController(mc);
        // Reset so a newly prepared video starts whatever onPause saved for the previous one.
        playWhenReady = true;
        nativeVideoView.setOnPreparedListener(this);
        nativeVideoView.setOnCompletionListener(onCompleteListener);
        this.mVideoPathFOrNativePlayer = contentPath;
        if (contentPath != null) {
            nativeVideoView.setVideoURI(Uri.parse(mVideoPathFOrNativePlayer));
        }
    }
    /**
     * Rewinds, shows the controller, records an end time and pauses one second later so the video
     * rests at its start.
     */
    private MediaPlayer.OnCompletionListener onCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            nativeVideoView.seekTo(0);
            mc.show();
            mEndAccessTime = Utils.getCurrentDateTime1();
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   nativeVideoView.pause();

               }
           },1000);

        }
    };
    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        try {
            // Kept for the seek listener that onResume sets.
            this.mediaPlayer = mediaPlayer;
            hideProgress();
            // Starts only when playback was wanted before a pause, or when coming back from full
            // screen.
            if (playWhenReady || isFromResult) {
                nativeVideoView.start();
            }
            mc.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    private void toggleFullScreen() {
        setVideoFullScreen(!isFullScreen);
    }

    /**
     * Passes the path, the duration and the current position in milliseconds, all as text, to
     * VideoFullScreenActivity, pauses the inline view and waits for a result with request code 12;
     * the returned position arrives in onActivityResult.
     */
    private void setVideoFullScreen(boolean isFullScreen) {
            Intent intent = new Intent(SCPROResourcePlayActivity.this, VideoFullScreenActivity.class);
            intent.putExtra("path", mVideoPathFOrNativePlayer);
            intent.putExtra("seekTimeToPlay", "" + nativeVideoView.getDuration());
            intent.putExtra("seekTimeToPlayCurrent", "" + nativeVideoView.getCurrentPosition());
            nativeVideoView.pause();
            startActivityForResult(intent, 12);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from every request code are read for a seekTimeToPlayCurrent position when they
        // carry data. Example: "45000" sets stopPosition to 45000 and seeks to 45 now; onResume,
        // which runs after this, then seeks to 45000 and starts because isFromResult is true.
        if (data != null) {
            String currentSeekTime = data.getStringExtra("seekTimeToPlayCurrent");
            stopPosition = Integer.parseInt(currentSeekTime);
            int seeKNow =  Integer.parseInt(currentSeekTime) / 1000;
            isFromResult = true;
            nativeVideoView.seekTo(seeKNow);
            Integer.parseInt(currentSeekTime);

        }

    }

    /**
     * Shows HTML content in a new WebView, or for slide resources an image from the extracted
     * slide folder, and wires the full-screen button to AcitvityCMDisplayImage.
     */
    public void webView(String contentPanth, int resourceType,int position) {
        // Text slide resources are shown as the first image found in the extracted slide folder
        if (("" + resourceType).equals(String.valueOf(ResourceType.RES_CM))) {
            File file = new File(contentPanth);
            String absolutePath = file.getAbsolutePath();
            String imagePath = null;
            ResourcePlayUtils resourcePlayUtils = new ResourcePlayUtils();

            // The slide image is read from temp/ts under external storage, not from contentPanth;
            // the first name containing .jpg, .png or .JPG in listFiles order wins.
            File extStore = Environment.getExternalStorageDirectory();
            File f = new File(extStore.toString() + "/temp/ts");
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (int fileCounter = 0; fileCounter < files.length; fileCounter++) {
                    File imageFile = files[fileCounter];
                    String name = imageFile.getName();
                    if (name.contains(".jpg") || name.contains(".png") || name.contains(".JPG")) {
                        imagePath = name;
                        break;
                    }
                }
            }
            // For example, a folder holding a.png gives the path of a.png inside temp/ts, used
            // both for the inline image and by the full-screen button.
            mFilePathForPdf = (f.toString() + "/" + imagePath);
            mPosition = position;
            mResourceType = resourceType;
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(BitmapFactory.decodeFile(mFilePathForPdf));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            layout.addView(imageView);
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            llp.setMargins(10, 10, 10, 10); // llp.setMargins(left, top, right, bottom);
            imageView.setLayoutParams(llp);
        } else {
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            // A new WebView each time, with its cache cleared and JavaScript and zoom on; its tag
            // is what playVideo checks.
            WebView wv = new WebView(this);
            wv.setBackground(getResources().getDrawable(R.drawable.player_boader));
            wv.clearCache(true);
            wv.setTag("WebViewAlreadyAdded");
            layout.addView(wv);
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) wv.getLayoutParams();
            llp.setMargins(10, 10, 10, 10); // llp.setMargins(left, top, right, bottom);
            wv.setLayoutParams(llp);

            WebSettings settings = wv.getSettings();
            wv.setPadding(0, 0, 0, 0);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            mWebViewFullScreenPath = contentPanth;
            // Emptied so the full-screen screen receives only the web path.
            mFilePathForPdf = "";
            wv.loadUrl(contentPanth);
            // Only the web branch shows the full-screen button; playResources hid it, so slides
            // leave it hidden.
            resourceFullScreen.setVisibility(View.VISIBLE);

        }

        resourceFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilePathForPdf != null) {
                    Intent showImage = new Intent(SCPROResourcePlayActivity.this,
                            AcitvityCMDisplayImage.class);
                    showImage.putExtra("CMImagePath", mFilePathForPdf);
                    showImage.putExtra("WebViewFullScreenPath", mWebViewFullScreenPath);
                    startActivity(showImage);
                }
            }
        });

    }

    /**
     * Hands an existing PDF to an outside viewer; the frame keeps what the previous resource
     * showed, and a missing file does nothing.
     */
    public void openPdf(String contentPath, int position) {
        mFilePathForPdf = contentPath;
        mPosition = position;
        File pdfFile = new File(contentPath);
        if (pdfFile.exists()) {
            // Above API 23 a content URI from FileProvider is used, whose authority, the package
            // name plus .provider, must match a provider declared for the app; older versions use
            // a plain file URI.
            Uri path = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                    ? FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", pdfFile)
                    : Uri.fromFile(pdfFile);

            DisplayUtils.openFileChooserActivity(path, "pdf", getContext());
        }
    }

    public void playMcq(String resourceId, int position) {
        beginMCQAtivity(resourceId, position);
    }

    /**
     * Shows the MCQ intro screen; the test itself starts in McqTestActivity when Begin is pressed.
     * Any exception shows a toast and finishes this activity.
     */
    public void beginMCQAtivity(final String resourceId, int position) {
        try {
            mPosition = position;
            mResourceId = resourceId;
            layout.removeAllViews();
            inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (View) inflator.inflate(R.layout.begin_mcq_activity, null);
            layout.addView(convertView);
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) convertView.getLayoutParams();
            llp.setMargins(2, 2, 2, 2); // llp.setMargins(left, top, right, bottom);
            convertView.setLayoutParams(llp);
            convertView.setBackground(getResources().getDrawable(R.drawable.player_boader));
            convertView.findViewById(R.id.root_scrollview).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touch is passed to the activity and the toolbar hidden; returning false
                    // lets the scroll view still scroll.
                    boolean retVal = SCPROResourcePlayActivity.this.onTouchEvent(event);
                    getToolbar().mmainLayout.setVisibility(View.GONE);
                    return false;
                }
            });
            ((ImageView) convertView.findViewById(R.id.resource_type_img)).setImageResource(R.drawable.mcq_header_icon);
            ((TextView) convertView.findViewById(R.id.resource_type_txv)).setText(getResources().getString(R.string.res_mcq));

            RequestModel curretRequestModel = getIntent().getParcelableExtra("request_model");
            setBreadCrumbsTrail(curretRequestModel);
            ((TextView) convertView.findViewById(R.id.secondInstrucTxt)).setText(Html.fromHtml(getString(R.string.intruction_second)));
            ((TextView) convertView.findViewById(R.id.fourthInstrucTxt)).setText(Html.fromHtml(getString(R.string.intruction_fourth)));
            getToolbar().setControls(ResourceType.MCQ_TEST);
            getToolbar().mmainLayout.setVisibility(View.GONE);
            // Begin is found through the activity, so the first view with that id in the whole
            // tree is used.
            findViewById(R.id.beginBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // McqsHelper's static counters are reset before each test so it does not start
                    // from an earlier test's state.
                    McqsHelper.setFirstNumberOfQuestionIndex(0);
                    McqsHelper.setCount(0);
                    McqsHelper.setTotalNumberOfLoadingWebView(0);
                    McqsHelper.setDecryptUtilsDirectory();
                    showToast(getString(R.string.toast_test_loading), Toast.LENGTH_LONG);
                    final Intent intent = new Intent(SCPROResourcePlayActivity.this, McqTestActivity.class);
                    intent.putParcelableArrayListExtra("resources_list", resourceListIntent);    // List of all resources
                    intent.putExtra("resource_index", mPosition);
                    intent.putExtra("resourceId", mResourceId);
                    intent.putExtra("request_model", (RequestModel) getIntent().getParcelableExtra("request_model"));


                    // REQUEST_SUB_RESOURCE, shared with the weblink screen.
                    startActivityForResult(intent, REQUEST_SUB_RESOURCE);

                }
            });
        } catch (Exception ex) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDBResponse(CTSDbControllerResponse response) {
        // DB_OPERATION_FETCH_RESOURCE_LIST_ON_ACTIVITY carries the resource list; it replaces the
        // current list and plays the stored position, which must be within the new list.
        if (response.getEvent() == CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_LIST_ON_ACTIVITY) {
            resourceList = (ArrayList<ResourceModel>) response.getResponseObject();
            // The spinner and title are first set for item 0, then playResources sets them again
            // for the stored position.
            setDataInSpinner(resourceList, 0, 0);

            listView.setAdapter(new ResourcePlayAdapter(this, resourceList));
            listView.setSelection(Integer.parseInt(mRequestedPositionToPlay));
            playResources(Integer.parseInt(mRequestedPositionToPlay));


        }

    }

    /**
     * Fills the spinner with the language names of item positionApp and selects positionSpinner,
     * or hides the spinner when the item has no languages; the language list must not be null. It
     * also sets the title and hides the description button.
     */
    private void setDataInSpinner(ArrayList<ResourceModel> resourceModels, int positionApp, int positionSpinner) {
        ArrayList<ResourceModel> resourceLanguageListTemp = resourceModels.get(positionApp).getLanguageListMap();
        List<String> languageList = new ArrayList<String>();
        if (resourceLanguageListTemp.size() > 0) {
            for (ResourceModel model : resourceLanguageListTemp) {
                languageList.add(model.getLanguageName());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, languageList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            spinner.setSelection(positionSpinner);
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
        }

        playResourceTitle.setText(resourceModels.get(positionApp).getName());
        playResourceDescription.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    @Override
    protected void onDestroy() {
        // Clearing the static position lets the next onCreate read the intent again.
        mRequestedPositionToPlay = "";
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
        // A video still current is logged here, with the destroy time as its end; this replaces
        // the end time recorded on completion.
        if(isVideo) {
            mEndAccessTime = Utils.getCurrentDateTime();
            sendUserLogs(mResourceModel);
        }
        if (pdDialog != null) {
            pdDialog.dismiss();
        }

        super.onDestroy();

    }


    //WeblinkActivity Code
    public void WebLinkActivityCode(int position) {
        // Builds the weblink list view in the frame for list item position and fills it through
        // displayCurrentResource. Resource list, index, resource model and request model are read
        // from this activity's intent; any exception shows a toast and finishes the activity.
        try {
            mPosition = position;
            layout.removeAllViews();
            inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (View) inflator.inflate(R.layout.weblink_list_activity, null);
            layout.addView(convertView);
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) convertView.getLayoutParams();
            llp.setMargins(2, 2, 2, 2); // llp.setMargins(left, top, right, bottom);
            convertView.setLayoutParams(llp);

            convertView.setBackground(getResources().getDrawable(R.drawable.player_boader));

            ((ImageView) convertView.findViewById(R.id.resource_type_img)).setImageResource(R.drawable.weblink_activity_icon);
            ((TextView) convertView.findViewById(R.id.resource_type_txv)).setText(getResources().getString(R.string.res_weblink));
            curretRequestModel = getIntent().getParcelableExtra("request_model");
            // pResourcesList, which displayCurrentResource indexes with mPosition, is the intent's
            // list rather than resourceList.
            pResourcesList = getIntent().getParcelableArrayListExtra("resources_list");
            currentPLayItemIndex = getIntent().getIntExtra("resource_index", 0);
            curretResourcetModel = getIntent().getParcelableExtra("resource_model");

            RequestModel curretRequestModel = getIntent().getParcelableExtra("request_model");
            setBreadCrumbsTrail(curretRequestModel);

            mWeblinksAdapter = new WeblinksAdapter(this);

            final ListView weblinksListView = (ListView) convertView.findViewById(R.id.weblinks_listview);
            weblinksListView.setAdapter(mWeblinksAdapter);
            weblinksListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Events go to the activity first, then to the list; true if either consumed
                    // them.
                    boolean retVal = SCPROResourcePlayActivity.this.onTouchEvent(event);
                    retVal = weblinksListView.onTouchEvent(event) || retVal;
                    return retVal;
                }
            });
            weblinksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("WeblinksListActivity", "onItemClick. " + position);
                    Intent intent = new Intent(SCPROResourcePlayActivity.this, WeblinkActivity.class);
                    // List and index come from the base class; sub_index is the weblink tapped.
                    intent.putExtra("resources_list", getBaseResourcesList());
                    intent.putExtra("resource_index", getCurrentResourceIndex());
                    intent.putExtra("weblink_model", mWeblinksListModel);
                    intent.putExtra("request_model", curretRequestModel);
                    intent.putExtra("sub_index", position);
                    startActivityForResult(intent, REQUEST_SUB_RESOURCE);
                }
            });

            // Must follow the adapter's creation, since displayCurrentResource fills it.
            displayCurrentResource();
        } catch (Exception ex) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            ex.printStackTrace();
            finish();
        }

    }

    @Override
    protected void displayCurrentResource() {
        // Loads the weblinks of pResourcesList item mPosition through WeblinkController and
        // refreshes the adapter; any failure, such as a null list or adapter, shows a toast and
        // finishes the activity.
        try {
            ResourceModel model = pResourcesList.get(mPosition);

            mWeblinksListModel = (WeblinkListModel) new WeblinkController(this).getData(DataConstants.LIST_OF_WEBLINKS, model);

            mWeblinksAdapter.setData(mWeblinksListModel.getWeblinksList());
            mWeblinksAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            videoView.stop();
        }
        super.onPause();
        if (nativeVideoView != null) {
            // A pause clears the full-screen flag; onActivityResult sets it again when coming back
            // from full screen.
            isFromResult = false;
            // Resume should restart if the video was playing or still preparing with the dialog
            // showing; && binds tighter, so this reads playing || (dialog exists && showing). The
            // position is saved for onResume.
            playWhenReady = nativeVideoView.isPlaying() || pdDialog != null && pdDialog.isShowing();
            stopPosition = nativeVideoView.getCurrentPosition();
            nativeVideoView.pause();
        }
    }

    private void displayCurrentWeblink() {
        try {
            ArrayList<WeblinkModel> weblinksList = mWeblinksListModel.getWeblinksList();
            // The clip index is clamped into the list: with three links an index of 5 becomes 2,
            // and -1 becomes 0. An empty list gives -1, the get throws and the catch shows a toast
            // and finishes.
            if (mCurrentClipIndex < 0)
                mCurrentClipIndex = 0;
            if (mCurrentClipIndex >= weblinksList.size())
                mCurrentClipIndex = (weblinksList.size() - 1);

            WeblinkModel weblinkModel = weblinksList.get(mCurrentClipIndex);
            TextView resourceNameTxv = (TextView) convertView.findViewById(R.id.resNameTxt);
            int width = getResources().getDisplayMetrics().widthPixels;
            resourceNameTxv.setMaxWidth((int) (width * 0.5));
            resourceNameTxv.setText(weblinkModel.getTitle());

            setBreadCrumbsTrail(mCurrentContextModel);

            // The shared client's error flag is cleared before each load.
            CommonWebViewClient.getInstance().setLoadingErrorPage(false);
            mWebView.loadUrl(weblinkModel.getUrl());
            mWebView.requestFocus();

        } catch (Exception ex) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Nothing to release here; players are handled in onPause and onDestroy.
     */
    @Override
    protected void purgeCurrentResource() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once a native video has been prepared. It seeks to the saved position and
        // starts only after the seek completes, using the flags onPause and onActivityResult set;
        // the listener replaces any earlier one on this player.
        if (nativeVideoView != null && mediaPlayer != null) {
            nativeVideoView.seekTo(stopPosition);
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if (playWhenReady || isFromResult) {
                        nativeVideoView.start();
                    }
                }
            });
        }
    }
    /**
     * Builds a LogEventRequest from the resource and the intent's request model, which must be
     * set. Videos get a duration, the difference of end and start after
     * CalenderUtils.getMillsecndds converts each. Connected, the event is tracked at once;
     * otherwise saveLogs stores it.
     */
    private void sendUserLogs(ResourceModel resourceModel){
        LogEventRequest logRequest = new LogEventRequest();
        logRequest.fliplearnResourceId = resourceModel.getPrimaryResourceId();
        logRequest.resourceId = resourceModel.getResourceId();
        logRequest.resourceType = resourceModel.getActualResourceType();
        logRequest.resourceName = resourceModel.getName();
        logRequest.fliplearnChapterId = requestModel.getChapterId();
        logRequest.chapterName = requestModel.getChapterName();
        logRequest.chapterId = requestModel.getChapterId();
        logRequest.topicId = requestModel.getTopicId();
        logRequest.topicName = requestModel.getTopicName();
        logRequest.accessStartTime = mStartAccessTme;
        logRequest.accessEndTime = mEndAccessTime;
        if(isVideo){
            logRequest.duration = Long.toString(CalenderUtils.getMillsecndds(mEndAccessTime) - CalenderUtils.getMillsecndds(mStartAccessTme))  ;
        }
        logRequest.smartClass = true;
        // Without a connection the log is stored locally
        if(NetworkUtils.isConnected(this))
        Utils.trackEvent(this, "SmartClass Pro", "Scpro Resource", "smart class content play", logRequest);
        else
            saveLogs(resourceModel);
    }

    /**
     * Stores the same view details as a ScproLogsTable row, with the user's uuid when someone is
     * logged in; the topic id comes from the resource's parent topic instead of the request model,
     * and no fliplearn ids are kept.
     */
    private void saveLogs(ResourceModel resourceModel) {
        ScproLogsTable logTable = new ScproLogsTable();
        if(UserAgent.getInstance().getLoggedInUser() != null) {
            logTable.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }
            logTable.resourceId = resourceModel.getResourceId();
            logTable.resourceType = resourceModel.getActualResourceType();
            logTable.resourceName = resourceModel.getName();
            logTable.chapterName = requestModel.getChapterName();
            logTable.chapterId = requestModel.getChapterId();
            logTable.topicId = resourceModel.getParentTopicId();
            logTable.topicName = requestModel.getTopicName();
            logTable.accessStartTime = mStartAccessTme;
            logTable.accessEndTime = mEndAccessTime;
            if (isVideo) {
                logTable.duration = Long.toString(CalenderUtils.getMillsecndds(mEndAccessTime) - CalenderUtils.getMillsecndds(mStartAccessTme));
            }
            logTable.save();

    }
}
