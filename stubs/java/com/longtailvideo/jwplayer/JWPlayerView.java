// Stand-in for JW Player's JWPlayerView, which is not served: a renderer that shows the loaded
// file's name on black and, once asked to play, runs each playlist item through at once: first
// frame, levels, a time event at the end, complete. An item with no file fires an error instead.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.LevelsEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JWPlayerView extends FrameLayout {

    /** Every item is taken to be this many seconds long. */
    private static final double ITEM_DURATION = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView label;
    /**
     * One fixed auto level whatever the item, and setCurrentQuality only stores the index it is
     * given.
     */
    private final List<QualityLevel> qualityLevels = Collections.singletonList(new QualityLevel(-1));
    private final List<VideoPlayerEvents.OnCompleteListener> completeListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnErrorListener> errorListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnFirstFrameListener> firstFrameListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnLevelsListener> levelsListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnTimeListener> timeListeners = new ArrayList<>();
    private List<PlaylistItem> playlist = new ArrayList<>();
    private int index;
    private double position;
    private int currentQuality;
    private boolean controls = true;
    private boolean playing;

    private final Runnable playback = new Runnable() {
        @Override
        public void run() {
            PlaylistItem item = playlist.get(index);
            if (item == null || item.getFile() == null || item.getFile().isEmpty()) {
                playing = false;
                for (VideoPlayerEvents.OnErrorListener listener : new ArrayList<>(errorListeners)) {
                    listener.onError(new ErrorEvent("The playlist item has no file."));
                }
                return;
            }
            if (position == 0) {
                for (VideoPlayerEvents.OnFirstFrameListener listener : new ArrayList<>(firstFrameListeners)) {
                    listener.onFirstFrame(new FirstFrameEvent(0));
                }
                for (VideoPlayerEvents.OnLevelsListener listener : new ArrayList<>(levelsListeners)) {
                    listener.onLevels(new LevelsEvent(qualityLevels));
                }
            }
            // The item jumps straight to its end, so listeners get one time event instead of the
            // steady progress the real player reports while the media plays.
            position = ITEM_DURATION;
            for (VideoPlayerEvents.OnTimeListener listener : new ArrayList<>(timeListeners)) {
                listener.onTime(new TimeEvent(position, ITEM_DURATION));
            }
            playing = false;
            for (VideoPlayerEvents.OnCompleteListener listener : new ArrayList<>(completeListeners)) {
                listener.onComplete(new CompleteEvent());
            }
            // A complete listener may have rewound or started the item again.
            if (!playing && position == ITEM_DURATION && index + 1 < playlist.size()) {
                index++;
                position = 0;
                showItem();
                play();
            }
        }
    };

    /**
     * The config is ignored, unlike the real view, which applies it.
     */
    public JWPlayerView(Context context, PlayerConfig playerConfig) {
        super(context);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void load(PlaylistItem item) {
        load(Collections.singletonList(item));
    }

    public void load(List<PlaylistItem> items) {
        stop();
        playlist = new ArrayList<>(items);
        index = 0;
        showItem();
    }

    /**
     * Starts or resumes the current item; the events follow on the main thread.
     */
    public void play() {
        if (playing || playlist.isEmpty()) {
            return;
        }
        if (position >= ITEM_DURATION) {
            position = 0;
        }
        playing = true;
        handler.post(playback);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(playback);
    }

    public void stop() {
        pause();
        position = 0;
    }

    /**
     * Only clamps the stored position to 0 through 60 seconds; unlike the real player, no seek
     * event fires.
     */
    public void seek(double position) {
        this.position = Math.max(0, Math.min(position, ITEM_DURATION));
    }

    /**
     * Stored only: this view never draws controls, while the real player shows or hides its
     * control bar.
     */
    public void setControls(boolean controls) {
        this.controls = controls;
    }

    public double getDuration() {
        return playlist.isEmpty() ? 0 : ITEM_DURATION;
    }

    public double getPosition() {
        return position;
    }

    public List<QualityLevel> getQualityLevels() {
        return qualityLevels;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }

    public void setCurrentQuality(int currentQuality) {
        this.currentQuality = currentQuality;
    }

    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        completeListeners.add(listener);
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addOnFirstFrameListener(VideoPlayerEvents.OnFirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    public void addOnLevelsListener(VideoPlayerEvents.OnLevelsListener listener) {
        levelsListeners.add(listener);
    }

    public void addOnTimeListener(VideoPlayerEvents.OnTimeListener listener) {
        timeListeners.add(listener);
    }

    private void showItem() {
        PlaylistItem item = playlist.isEmpty() ? null : playlist.get(index);
        label.setText(item == null || item.getFile() == null ? "" : item.getFile());
    }
}
