// Stand-in for the YouTube Android Player API's YouTubePlayerFragment, which is not served: a
// platform fragment whose view shows the cued video id; initialize always succeeds with a plain
// player, and a tap on the view "plays" the cued video (onPlaying).
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();
    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(player.videoId == null ? "" : player.videoId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.play();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        view = null;
        super.onDestroyView();
    }

    /**
     * Answers on the main thread, as the service connection does.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored and success is posted every time, with wasRestored false;
        // the real fragment connects to the YouTube service and can report a failure to the
        // listener instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
            }
        });
    }

    private class Player implements YouTubePlayer {

        private String videoId;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private int fullscreenFlags;
        private PlaybackEventListener playbackEventListener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            if (view != null) {
                view.setText(videoId);
            }
        }

        void play() {
            if (videoId != null && playbackEventListener != null) {
                playbackEventListener.onPlaying();
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            // The style and the fullscreen flags are only stored here and change nothing on
            // screen.
            this.style = style;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenFlags = flags;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            fullscreenFlags |= flag;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackEventListener = listener;
        }
    }
}
