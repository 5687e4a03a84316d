/*
 * Plays the clips of one resource, in order, on a SurfaceView through a single MediaPlayer, with
 * toolbar controls for play/pause, seeking, volume, clip navigation and full screen. Loading runs
 * setCurrentFileDescriptor, then setMediaPlayerDataSource, then prepareAsync. Playback begins only
 * once surfaceCreated, onPrepared and onVideoSizeChanged have each set their flag, and whichever
 * arrives last calls setDetailsAndPlayVideo. mVideoState is shared by all these paths: it holds a
 * negative constant for changed, playable or completed, or else a position in milliseconds to
 * return to. A background task copies the playback position onto the seek bar while playing, and a
 * Handler cycle shows and hides the security code at random spots over the video.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.FilesListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.Toolbar;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.VerticalSeekBar;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.NumberUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;

import java.util.ArrayList;

/**
 * The activity registers itself for player, surface, seek bar and click events, so all of them
 * read and write the one set of fields below.
 */
public class VideoPlayerActivity extends BaseResourceViewActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private final String TAG = "VideoPlayerActivity";
    private FilesListModel mVideoModel;

    private boolean mSurfaceCreated;
    private boolean mOnPreparedCalled;
    private boolean mIsVideoSizeKnown;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * These values are negative so they can share mVideoState with real positions, which start at
     * 0.
     */
    private final int VIDEO_CHANGED = -1;
    private final int VIDEO_PLAYABLE = -2;
    private final int VIDEO_COMPLETED = -3;
    /**
     * Holds one of the three constants or a position saved by pauseVideo. Example: a pause at
     * 45000 stores 45000, and after the next load setDetailsAndPlayVideo seeks back to 45000
     * without starting playback.
     */
    private int mVideoState;
    private int mCurrentClipIndex;
    /**
     * Index of the clip whose last size report was zero, or -1 if none. It limits the reload on a
     * zero size to one try per clip.
     */
    private int mClipIndexWithSizeError;
    /**
     * Same role for playback errors in onError. onPrepared sets it back to -1, so a clip that
     * later prepares gets its retry again.
     */
    private int mClipIndexWithPlayError = -1;

    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mHolder;
    private SeekBar mVideoSeekBar;
    private VerticalSeekBar mVolumeSeekBar;
    private AudioManager mAudioManager;
    /**
     * Set when the music stream is seen at 0, on resume or after volume-down. While it is set,
     * dragging the volume bar is refused, and only volume-up clears it.
     */
    private boolean mDeviceMayBeMuted;
    /**
     * Set by seekVideo from its inform argument and read right after seekTo to decide whether to
     * start playback.
     */
    private boolean mPlayOnSeekComplete;

    private RelativeLayout.LayoutParams mRandomTxtParam;
    private TextView mRandomNumberTxv;
    /**
     * Margin bounds for the security code, computed in onWindowFocusChanged. They stay 0 until the
     * window first gets focus.
     */
    private int mMinLeftPx, mMaxLeftPx, mMinTopPx, mMaxTopPx;
    /**
     * Hides the code, then schedules the displayer after the hidden interval. With
     * mTabIdentifierDisplayer this makes a repeating cycle on mHandler that only onDestroy stops.
     */
    private Runnable mTabIdentifierRemover = new Runnable() {
        @Override
        public void run() {
            mRandomNumberTxv.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(mTabIdentifierDisplayer, AppSettings.TAB_IDENTIFIER_HIDDEN_MILLIS);
        }
    };
    /**
     * Moves the code to fresh random margins, shows it, and schedules the remover after the
     * display interval.
     */
    private Runnable mTabIdentifierDisplayer = new Runnable() {
        @Override
        public void run() {
            setRandomNumberAndPosition();
            mHandler.postDelayed(mTabIdentifierRemover, AppSettings.TAB_IDENTIFIER_DISPLAY_MILLIS);
        }
    };

    private int mLeftMarginPx, mTopMarginPx;
    private Handler mHandler;
    /**
     * Polls only while playing. It is cancelled on pause, on completion and before every new load,
     * and playVideo replaces it with a new instance.
     */
    private SeekBarUpdaterTask mUpdateSeekBarTask;
    private RequestModel mCurrentContextModel;
    private Button mPlayPauseBtn;
    private String mCurrentClipUrl;

    private View mTopBar;
    /**
     * Views report 0 size before their first layout pass, so these may be 0 after onCreate. The
     * sizing code treats 0 as not yet measured and reads the sizes again.
     */
    private int mTopBarSize;
    private int mFullScreenHeight;
    private int mFullScreenWidth;
    private int mNormalScreenHeight;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.video_player_activity);

            // This request model is used only to build the breadcrumb trail.
            mCurrentContextModel = getIntent().getParcelableExtra("request_model");

            mTopBar = findViewById(R.id.top_bar);
            mTopBarSize = mTopBar.getHeight();

            FrameLayout videoArea = (FrameLayout) findViewById(R.id.video_area_relative);
            mFullScreenHeight = videoArea.getHeight() + mTopBarSize;
            mFullScreenWidth = videoArea.getWidth();

            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface);
            mHolder = surfaceView.getHolder();
            // The surface callbacks drive loading. The first load from displayCurrentResource
            // stops at setMediaPlayerDataSource until surfaceCreated sets the flag and loads
            // again.
            mHolder.addCallback(this);

            mNormalScreenHeight = surfaceView.getHeight();

            mRandomNumberTxv = (TextView) findViewById(R.id.randomTxt);
            mRandomNumberTxv.setText("12345678");
            mRandomNumberTxv.setText(EducompKeyGenerator.getSecurityCode());
            mRandomTxtParam = (RelativeLayout.LayoutParams) mRandomNumberTxv.getLayoutParams();

            Toolbar toolbar = getToolbar();
            toolbar.setControls(getCurrentResourceModel().getResourceType());
            toolbar.setPosition(Toolbar.DEFAULT_POSITION, (RelativeLayout) findViewById(R.id.activity_root_relative));
            mPlayPauseBtn = toolbar.getPlayPauseBtn();
            mVideoSeekBar = toolbar.getVideoSeekBar();
            mVolumeSeekBar = toolbar.getVolumeSeekBar();

            mVideoSeekBar.setOnSeekBarChangeListener(this);
            // Both bars share onProgressChanged, which tells them apart by view id.
            mVolumeSeekBar.setOnSeekBarChangeListener(this);

            // The hardware volume keys then change the music stream, which is the same stream the
            // player and the volume bar use.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);


            // One player serves the whole activity. Each clip change resets and reuses it, and
            // onDestroy releases it.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Created but not started. playVideo starts a new task only after this one is
            // cancelled, and setMediaPlayerDataSource cancels it before every prepare.
            mUpdateSeekBarTask = new SeekBarUpdaterTask();

            displayCurrentResource();
        } catch (Exception e) {
            // Any failure during setup shows the not-available toast and finishes the activity.
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            Log.e(TAG, "onCreate: " + e);
            finish();
        }
    }

    @Override
    protected void displayCurrentResource() {
        try {
            ResourceModel videoResModel = getCurrentResourceModel();
            FilesListController videoController = new FilesListController(this);
            // The cast expects FILE_NAMES_LIST to yield a FilesListModel. Any other result throws
            // and lands in the catch below.
            mVideoModel = (FilesListModel) videoController.getData(DataConstants.FILE_NAMES_LIST, videoResModel);

            TextView resNameTxt = (TextView) findViewById(R.id.resNameTxt);
            // Caps the title at half the screen width, e.g. 640 px on a display 1280 px wide.
            resNameTxt.setMaxWidth((int) (0.5 * getResources().getDisplayMetrics().widthPixels));
            resNameTxt.setText(mVideoModel.getName());

            setBreadCrumbsTrail(mCurrentContextModel);

            mCurrentClipIndex = 0;
            mClipIndexWithSizeError = -1;
            mClipIndexWithPlayError = -1;
            mVideoState = VIDEO_CHANGED;
            setCurrentFileDescriptor();

        } catch (Exception e) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
            Log.e(TAG, "displayCurrentResource: " + e);
            finish();
        }
    }

    @Override
    protected void purgeCurrentResource() {
    }

    /**
     * Turns mCurrentClipIndex into a playable location, updates the toolbar's clip navigation, and
     * hands off to setMediaPlayerDataSource. Navigation, error retries and surface creation all
     * reload through here. Any Throwable ends as the not-available toast rather than a crash.
     */
    private void setCurrentFileDescriptor() {
        try {
            ArrayList<String> files = mVideoModel.getClipNamesList();

            // Clamps the index into the clip list. An empty list gives -1, get throws, and the
            // error is logged.
            if (mCurrentClipIndex < 0) {
                mCurrentClipIndex = 0;
            } else if (mCurrentClipIndex >= files.size()) {
                mCurrentClipIndex = files.size() - 1;
            }

            // Example: with three clips, an index of 5 is clamped to 2, the last clip.
            String currentFile = files.get(mCurrentClipIndex);
            // Directory and file name are joined with no separator added, so the directory path
            // must end with one.
            String fullPath = mVideoModel.getClipDirPath() + currentFile;
            mCurrentClipUrl = getContentProvider().getPlayableContent(fullPath);

            getToolbar().updateSubResourceNavigations(mCurrentClipIndex, mVideoModel.getClipNamesList().size());
            // Home jumps back to clip 0, so the button is hidden while that clip is showing.
            getToolbar().getHomeBtn().setVisibility(mCurrentClipIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        } catch (Throwable e) {
            mCurrentClipUrl = null;
            Log.e(TAG, "Creating FileDescriptor: " + e);
        }
        // A null or empty location from any step above stops here and leaves the player as it was.
        if (StringUtils.isNullOrEmpty(mCurrentClipUrl)) {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
        } else {
            setMediaPlayerDataSource();
        }
    }

    /**
     * Starts asynchronous preparation of mCurrentClipUrl. If the surface does not exist yet, it
     * returns quietly, and surfaceCreated comes back through setCurrentFileDescriptor to try
     * again.
     */
    private void setMediaPlayerDataSource() {

        Log.d(TAG, "setMediaPlayerDataSource: mSurfaceCreated = " + mSurfaceCreated);
        if (!mSurfaceCreated || StringUtils.isNullOrEmpty(mCurrentClipUrl)) {
            return;
        }
        try {
            mMediaPlayer.setDisplay(mHolder);
            // reset puts the player back into the idle state, the only state in which
            // setDataSource is allowed, whatever clip was loaded before.
            mMediaPlayer.reset();
            // Stops the position polling for the old clip while the new one prepares.
            mUpdateSeekBarTask.cancel(true);

            // Clearing these flags makes setDetailsAndPlayVideo wait for fresh onPrepared and
            // onVideoSizeChanged callbacks for this clip.
            mVideoWidth = 0;
            mVideoHeight = 0;
            mOnPreparedCalled = false;
            mIsVideoSizeKnown = false;
            mMediaPlayer.setDataSource(mCurrentClipUrl);
            // Returns at once. onPrepared and onVideoSizeChanged report back later, in either
            // order.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "setMediaPlayerDataSource: " + e);
        }
    }

    /**
     * Called from both onPrepared and onVideoSizeChanged, and only the later of the two passes the
     * gate. It sizes the surface from the saved screen mode, sets the seek bar range, then acts on
     * mVideoState.
     */
    private void setDetailsAndPlayVideo() {
        Log.d(TAG, "setDetailsAndPlayVideo: SPV = " + mSurfaceCreated + "," + mOnPreparedCalled + "," + mIsVideoSizeKnown);
        if (!mSurfaceCreated || !mOnPreparedCalled || !mIsVideoSizeKnown) {
            return;
        }
        try {
            // A size change that arrives during playback stops here, so a playing clip is neither
            // resized nor restarted.
            if (mMediaPlayer.isPlaying()) {
                return;
            }
			try {
                // setVideoScreenFull and setVideoScreenNormal write this preference, so the last
                // mode chosen carries over to each clip that is loaded.
                String screenType = AppSharedPreference.getPlayerPref(getApplicationContext());
                if ("fullscreen".equals(screenType))
                    setVideoScreenFull();
                else
                    setVideoScreenNormal();
            }
            catch (Error err) {
                // Only Errors are caught here. Exceptions from sizing fall through to the outer
                // catch, which reloads the clip.
                showToast(err.getMessage(), Toast.LENGTH_LONG);
            }

            // The duration in milliseconds becomes the maximum, so seek bar progress and player
            // positions share one unit. For example, a 90 s clip gives a range of 0 to 90000.
            mVideoSeekBar.setMax(mMediaPlayer.getDuration());
            if (mVideoState == VIDEO_CHANGED) {
                mVideoState = VIDEO_PLAYABLE;
                playVideo();
            } else if (mVideoState == VIDEO_COMPLETED) {
                // Maintain completed state at the last 20 millis frames
                seekVideo(mMediaPlayer.getDuration() - 20, false);
                mVideoSeekBar.setProgress(mVideoSeekBar.getMax());
            } else {
                // Any other value is treated as a position. A paused 45000 reloads paused at
                // 45000, and VIDEO_PLAYABLE (-2) also reaches here, where seekVideo clamps it to 0
                // and leaves the clip paused at the start.
                seekVideo(mVideoState, false);
            }
        } catch (Exception e) {
            // A failure here reloads the current clip.
            setCurrentFileDescriptor();
            Log.e(TAG, "setDetailsAndPlayVideo: " + e);
        }
    }

    private void setVideoSize(int type)
    {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface);
		surfaceView.setLayoutParams(getVideoSize(type));
	}

    /**
     * Computes the surface size for a mode and stores it in mVideoWidth and mVideoHeight. Full
     * screen uses the video area plus the top bar's height, because the top bar is hidden in that
     * mode. Normal keeps the surface height and scales the width to the clip's aspect ratio.
     */
    private FrameLayout.LayoutParams getVideoSize(int type)  {
        FrameLayout.LayoutParams params;

        if (type == DataConstants.VIDEO_FULL_SCREEN) {
            // Measures again when onCreate ran before layout and got 0.
            if (mFullScreenHeight == 0) {
                mTopBarSize = mTopBar.getHeight();
                FrameLayout videoArea = (FrameLayout) findViewById(R.id.video_area_relative);
                mFullScreenHeight = videoArea.getHeight() + mTopBarSize;
                mFullScreenWidth = videoArea.getWidth();
            }
            mVideoHeight = mFullScreenHeight;
            mVideoWidth = mFullScreenWidth;
            params = new FrameLayout.LayoutParams(mVideoWidth, mVideoHeight);
            params.gravity = Gravity.CENTER;
        }
        else {
            if (mNormalScreenHeight == 0)
                mNormalScreenHeight = mHolder.getSurfaceFrame().height();

            mVideoHeight = mNormalScreenHeight  ;
            mVideoWidth = mHolder.getSurfaceFrame().width();
            int videoProportionW = mMediaPlayer.getVideoWidth();
            int videoProportionH = mMediaPlayer.getVideoHeight();
            // Example: a height of 600 with a 1280x720 clip gives 600*1280/720 = 1066 px, since
            // integer division drops the fraction.
            mVideoWidth = mVideoHeight * videoProportionW / videoProportionH;
            params = new FrameLayout.LayoutParams(mVideoWidth, mVideoHeight);
            params.gravity = Gravity.CENTER;
        }

        return params;
    }

    /**
     * Starts playback, shows the pause icon, and begins seek bar polling. Any failure reloads the
     * clip.
     */
    private void playVideo() {
        try {
            mMediaPlayer.start();
            mPlayPauseBtn.setBackgroundResource(R.drawable.res_toolbar_pausebutton_selector);
            // An AsyncTask can execute only once, so a cancelled task is replaced. A task still
            // running is left alone, which keeps a single poller.
            if (mUpdateSeekBarTask.isCancelled()) {
                mUpdateSeekBarTask = new SeekBarUpdaterTask();
                mUpdateSeekBarTask.execute();
            }
        } catch (Exception e) {
            setCurrentFileDescriptor();
            Log.e(TAG, "playVideo(): " + e);
        }
    }

    /**
     * Saves the current position into mVideoState so that a later reload returns there, stops
     * polling, then pauses.
     */
    private void pauseVideo() {
        try {
            mVideoState = mMediaPlayer.getCurrentPosition();
            mPlayPauseBtn.setBackgroundResource(R.drawable.res_toolbar_play_selector);
            mUpdateSeekBarTask.cancel(true);
            mMediaPlayer.pause();
        } catch (Exception e) {
            setCurrentFileDescriptor();
            Log.e(TAG, "pauseVideo(): " + e);
        }
    }

    /**
     * Seeks to pos in milliseconds, clamping values below 0 to 0 and values past the end to 20 ms
     * before it. For example, 70000 on a 60000 ms clip becomes 59980. When inform is true,
     * playVideo is called right after seekTo returns.
     */
    private void seekVideo(int pos, boolean inform) {
        try {
            Log.i(TAG, "seekVideo(): " + pos + ", " + mMediaPlayer.getDuration() + ", " + inform);
            if (pos < 0) {
                pos = 0;
            } else if (pos > mMediaPlayer.getDuration()) {
                pos = mMediaPlayer.getDuration() - 20;
            }
            mPlayOnSeekComplete = inform;
            mMediaPlayer.seekTo(pos);
            if (mPlayOnSeekComplete) {
                playVideo();
            }
        } catch (Exception e) {
            setCurrentFileDescriptor();
            Log.e(TAG, "seekVideo(): " + e);
        }
    }

    // Implement media controls
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int clickId = view.getId();

        // The top bar's visibility tells the current mode: GONE means full screen, so the click
        // switches back to normal.
        if(clickId == R.id.res_toolbar_full_screen_btn) {
            Log.i(TAG, "Full Screen button clicked.");

            if (mTopBar == null) {
                return;
            }

            if (mTopBar.getVisibility() == View.GONE) {
                setVideoScreenNormal();
            }
            else if (mTopBar.getVisibility() == View.VISIBLE) {
                setVideoScreenFull();
            }
        }
        else if (clickId == R.id.res_toolbar_home_btn) {
            // Every clip change sets VIDEO_CHANGED so setDetailsAndPlayVideo starts the new clip
            // as soon as it is ready.
            mCurrentClipIndex = 0;
            mVideoState = VIDEO_CHANGED;
            getToolbar().remove();
            setCurrentFileDescriptor();
        } else if (clickId == R.id.res_toolbar_play_pause_btn) {
            if (mMediaPlayer.isPlaying()) {
                pauseVideo();
            } else {
                // After completion, play reloads the clip from scratch with VIDEO_CHANGED, so it
                // plays from the start instead of from the held end frame.
                if (mVideoState == VIDEO_COMPLETED) {
                    mVideoState = VIDEO_CHANGED;
                    FrameLayout videoArea = (FrameLayout) findViewById(R.id.video_area_relative);

                    mVideoHeight = videoArea.getHeight() + mTopBar.getHeight();
                    mVideoWidth = videoArea.getWidth();

                    setCurrentFileDescriptor();
                } else {
                    playVideo();
                }
            }
        } else if (clickId == R.id.res_toolbar_prev_clip_btn) {
            // Prev stops at the first clip and next stops at the last, so the index never leaves
            // the list here.
            if (mCurrentClipIndex == 0) {
                return;
            }
            mCurrentClipIndex--;
            mVideoState = VIDEO_CHANGED;
            getToolbar().remove();
            setCurrentFileDescriptor();
        } else if (clickId == R.id.res_toolbar_next_clip_btn) {
            if (mCurrentClipIndex == (mVideoModel.getClipNamesList().size() - 1)) {
                return;
            }
            mCurrentClipIndex++;
            mVideoState = VIDEO_CHANGED;
            getToolbar().remove();
            setCurrentFileDescriptor();
        }
    }

    /**
     * Hides the top bar, switches the button icon, saves the mode for later clips, and resizes the
     * surface.
     */
    private void setVideoScreenFull() {
        initScreenSizes();

        mTopBar.setVisibility(View.GONE);
        getToolbar().getFullScreenBtn().setBackgroundResource(R.drawable.res_toolbar_full_screen_off_selector);
        AppSharedPreference.setPlayerPref(getApplicationContext(), "fullscreen");
        setVideoSize(DataConstants.VIDEO_FULL_SCREEN);
    }

    private void setVideoScreenNormal() {
        initScreenSizes();
        mTopBar.setVisibility(View.VISIBLE);
        getToolbar().getFullScreenBtn().setBackgroundResource(R.drawable.res_toolbar_full_screen_on_selector);
        AppSharedPreference.setPlayerPref(getApplicationContext(), "normal");
		setVideoSize(DataConstants.VIDEO_SCALE);
    }

    private void initScreenSizes() {
        // Measures only while the top bar size is still 0. Later calls keep the first values
        // found.
        if (mTopBarSize == 0) {
            mTopBarSize = mTopBar.getHeight();
            FrameLayout videoArea = (FrameLayout) findViewById(R.id.video_area_relative);
            mFullScreenHeight = videoArea.getHeight() + mTopBarSize;
            mFullScreenWidth = videoArea.getWidth();
            mNormalScreenHeight = mHolder.getSurfaceFrame().height();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.d(TAG, "surfaceChanged called");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed called");
        // With the flag cleared, setMediaPlayerDataSource skips loads until a surface exists
        // again.
        mSurfaceCreated = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated called");
        // Each new surface, on first show or on return to the activity, reloads the current clip.
        // With a position saved by pauseVideo, that reload lands at the same spot.
        mSurfaceCreated = true;
        setCurrentFileDescriptor();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPrepared called");
        // Preparation succeeded, so this clip's one error retry is re-armed.
        mClipIndexWithPlayError = -1;
        mOnPreparedCalled = true;
        setDetailsAndPlayVideo();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged called: " + width + "x" + height);
        // A zero dimension can't be laid out, so the clip is marked not ready.
        if (width == 0 || height == 0) {
            mIsVideoSizeKnown = false;
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");

            // Reload the clip once; a repeated size error on the same clip is not retried
            if (mClipIndexWithSizeError != mCurrentClipIndex) {
                setCurrentFileDescriptor();
            }
            // Example: a zero size on clip 2 with the marker at -1 reloads and sets the marker to
            // 2. A second zero size for clip 2 does not reload, and the clip stays unplayed until
            // a non-zero size arrives.
            mClipIndexWithSizeError = mCurrentClipIndex;
            return;
        }

        // A valid size clears the marker, so a later zero size on this clip may retry again.
        mClipIndexWithSizeError = -1;
        mVideoWidth = width;
        mVideoHeight = height;
        mIsVideoSizeKnown = true;
        setDetailsAndPlayVideo();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume is read before and after super so the key's own change to the stream is already
        // applied when the bar is updated.
        int oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), newVolume;
        boolean super_result = super.onKeyUp(keyCode, event);
        newVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i(TAG, "onKeyUp(): oldVolume: " + oldVolume + ", changedVolume: " + newVolume);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume-up ends the muted state and announces that the volume bar works again.
                if (mDeviceMayBeMuted) {
                    mDeviceMayBeMuted = false;
                    showToast(getString(R.string.toast_volume_bar_enabled), Toast.LENGTH_LONG);
                }
                mVolumeSeekBar.setProgress(newVolume);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Same as newVolume == 0, so stepping down to zero marks the device muted.
                mDeviceMayBeMuted = !(newVolume != 0);
                mVolumeSeekBar.setProgress(newVolume);
                break;
            default:
                break;
        }
        return super_result;
    }

    // Seek bar change listener Interface methods
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Updates from code, such as the polling task or the key handler, are ignored so they
        // don't feed back into seeks or volume changes.
        if (!fromUser) {
            return;
        }

        getToolbar().show();
        if (seekBar.getId() == R.id.res_toolbar_video_seekbar) {
            // Dragging seeks and plays at each step of the drag.
            seekVideo(i, true);
        } else {
            if (mDeviceMayBeMuted) {
                // Snaps the bar back to 0 while muted by hardware.
                mVolumeSeekBar.setProgress(0);
                showToast(getString(R.string.toast_muted_by_hardware_btn), Toast.LENGTH_LONG);
            } else {
                // Flags of 0 change the stream volume without showing the system volume panel.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.res_toolbar_video_seekbar) {
            // Seeks once more to where the drag ended and plays from there.
            seekVideo(seekBar.getProgress(), true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // Implement MediaPlayer callback methods
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onCompletion called");
        // Complete the video operation and pull out the control panel
        if (mVideoState != VIDEO_CHANGED) {
            // Skipped while the state is VIDEO_CHANGED, meaning a clip is loaded but not yet
            // started. Marking it completed makes a reload hold the last frame and makes the play
            // button restart the clip.
            mVideoState = VIDEO_COMPLETED;
            getToolbar().show();
            mPlayPauseBtn.setBackgroundResource(R.drawable.res_toolbar_play_selector);
            mUpdateSeekBarTask.cancel(true);
            mVideoSeekBar.setProgress(mVideoSeekBar.getMax());
        }
    }

    /**
     * The two int arguments are the player's error codes and are only logged.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // A playback error reloads the current clip once; a repeated error on the same clip is
        // reported instead.
        if (mClipIndexWithPlayError != mCurrentClipIndex) {
            mClipIndexWithPlayError = mCurrentClipIndex;
            setCurrentFileDescriptor();
        } else {
            showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
        }
        Log.e(TAG, "onError:what: " + i + ", extra: " + i1);
        // Returning true stops MediaPlayer from also calling onCompletion.
        return true;
    }

    @Override
    protected void onPause() {
        // Pausing saves the position in mVideoState, so the reload on the next surfaceCreated
        // returns to it.
        try {
            if (mMediaPlayer.isPlaying()) {
                pauseVideo();
            }
        } catch (Exception e) {
            Log.e(TAG, "onPause(): " + e);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The bar's range follows the stream's steps, so progress can be passed straight to
        // setStreamVolume.
        mVolumeSeekBar.setMax(maxVolume);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A zero volume at resume is taken to mean the device was muted with the hardware buttons.
        if (currentVolume == 0) {
            mDeviceMayBeMuted = true;
            showToast(getString(R.string.toast_muted_by_hardware_btn), Toast.LENGTH_LONG);
        }
        mVolumeSeekBar.setProgress(currentVolume);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            // After release and null, getCurrentPosition in the polling task throws, so its loop
            // also ends through its catch.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mUpdateSeekBarTask != null) {
            mUpdateSeekBarTask.cancel(true);
        }

        // The Handler exists only after the first focus. Removing both runnables ends the show and
        // hide cycle.
        if (mHandler != null) {
            if (mTabIdentifierDisplayer != null) {
                mHandler.removeCallbacks(mTabIdentifierDisplayer);
            }
            if (mTabIdentifierRemover != null) {
                mHandler.removeCallbacks(mTabIdentifierRemover);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bounds are recomputed on every focus gain, but the cycle starts only once, when
        // mHandler is still null.
        if (hasFocus) {
            View videoArea = findViewById(R.id.video_area_relative);

            int[] xyLoc = new int[2];
            videoArea.getLocationOnScreen(xyLoc);
            float dp = getResources().getDisplayMetrics().density;
            // Example: density 2.0 gives a 40 px buffer on the left, top and right, and a 500 px
            // clearance at the bottom.
            int bufferPx = (int) (20 * dp);
            mMinLeftPx = xyLoc[0] + bufferPx;
            mMinTopPx = xyLoc[1] + bufferPx;
            mMaxLeftPx = videoArea.getMeasuredWidth() - mRandomNumberTxv.getMeasuredWidth() - bufferPx;
            mMaxTopPx = videoArea.getMeasuredHeight() - mRandomNumberTxv.getMeasuredHeight() - (int) (dp * 250);

            if (mHandler == null) {
                // The code is shown at once and hidden after the display interval.
                setRandomNumberAndPosition();
                mHandler = new Handler();
                mHandler.postDelayed(mTabIdentifierRemover, AppSettings.TAB_IDENTIFIER_DISPLAY_MILLIS);
            }
        }
    }

    /**
     * Draws new margins from the bounds set on focus. The right and bottom margins stay fixed at
     * 20 dp.
     */
    private void setRandomNumberAndPosition() {
        mLeftMarginPx = NumberUtils.getRandomNumber(mMinLeftPx, mMaxLeftPx);
        mTopMarginPx = NumberUtils.getRandomNumber(mMinTopPx, mMaxTopPx);

        float dp = getResources().getDisplayMetrics().density;
        int bottomRightPx = (int) (20 * dp);
        mRandomTxtParam.setMargins(mLeftMarginPx, mTopMarginPx, bottomRightPx, bottomRightPx);
        mRandomNumberTxv.setLayoutParams(mRandomTxtParam);
        mRandomNumberTxv.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the position in the background every 100 ms, and AsyncTask delivers each value to
     * onProgressUpdate on the UI thread, where the seek bar may be changed. Progress set this way
     * is not from the user, so onProgressChanged ignores it.
     */
    private class SeekBarUpdaterTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            int pos;
            // Cancellation is checked once per round. SystemClock.sleep is not cut short by
            // interrupts, so cancel(true) ends the loop within about 100 ms.
            while (!this.isCancelled()) {
                try {
                    pos = mMediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    // A failing read, for example after the player is released, ends polling for
                    // good.
                    Log.e(TAG, "doInBackground: " + e);
                    break;
                }
                publishProgress(pos);
                SystemClock.sleep(100);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mVideoSeekBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
