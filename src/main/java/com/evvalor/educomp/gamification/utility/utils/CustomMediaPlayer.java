/*
 * Creates one MediaPlayer per sound from raw resources at construction, then lets callers start,
 * pause, seek, test or reset a sound by its fixed index. The index constants and the seven-slot
 * array are tied together, so adding a sound means adding both. Creation can leave a slot null;
 * start() and stopALl() check for that, while the single-slot helpers do not.
 */
package com.evvalor.educomp.gamification.utility.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.evvalor.educomp.R;

public class CustomMediaPlayer {
    /**
     * Each constant is a slot index into mediaPlayers. The highest, 6, fits the array length of 7.
     */
    public static final int HOME_MUSIC = 0;
    public static final int CORRECT_QUESTION_MUSIC = 1;
    public static final int WRONG_QUESTION_MUSIC = 2;
    public static final int CLOCK_TIMER = 3;
    public static final int BONUS_DISPLAY = 4;
    public static final int REWARD_LEVEL = 5;
    public static final int TRANSITION_EXCEPT_REWARD = 6;

    protected  MediaPlayer [] mediaPlayers;

    private  CustomMediaPlayer() {
        mediaPlayers = new MediaPlayer[7];
    }

    public CustomMediaPlayer(Context context) {
        mediaPlayers = new MediaPlayer[7];
        if(mediaPlayers[HOME_MUSIC] == null) {
            // MediaPlayer.create returns null when a resource cannot be prepared, so any slot may
            // stay null.
            mediaPlayers[HOME_MUSIC] = MediaPlayer.create(context, R.raw.theme_music);
            mediaPlayers[CORRECT_QUESTION_MUSIC] = MediaPlayer.create(context, R.raw.correct_answer);
            mediaPlayers[WRONG_QUESTION_MUSIC] = MediaPlayer.create(context, R.raw.wrong_answer);
            mediaPlayers[CLOCK_TIMER]= MediaPlayer.create(context, R.raw.click_timer);
            mediaPlayers[BONUS_DISPLAY] = MediaPlayer.create(context, R.raw.bonus_display);
            mediaPlayers[REWARD_LEVEL] = MediaPlayer.create(context, R.raw.reward_levels);
            mediaPlayers[TRANSITION_EXCEPT_REWARD] = MediaPlayer.create(context, R.raw.reward_belts_stars);
            if(mediaPlayers.length>0) {
                for (int i = 0; i < mediaPlayers.length; i++) {
                    if(mediaPlayers[i]!=null) {
                        // Each created player is started and at once paused, leaving it in the
                        // paused state rather than just prepared.
                        mediaPlayers[i].start();
                        mediaPlayers[i].pause();
                    }
                }
            }
        }

    }

    /**
     * Moves the player from stop() through prepare() so it can play again from position 0,
     * whatever state it was in. prepare() or seekTo() errors are logged and swallowed, so a failed
     * restart is silent apart from the log.
     */
    public void start(int index, boolean isLooping) {
        if(mediaPlayers[index] != null) {
            try {
                mediaPlayers[index].stop();
                mediaPlayers[index].prepare();
                mediaPlayers[index].seekTo(0);
                mediaPlayers[index].setLooping(isLooping);
                mediaPlayers[index].start();
            } catch (Exception e) {
                Log.e("MUSIC START", "rewindBackgroundMusic: error state");
            }
        } else {
            Log.e("MUSIC START", "rewindBackgroundMusic: media player null");
        }
    }

    public void pause(int index) {
        // No null or bounds check: a null slot throws NullPointerException, and an index outside 0
        // to 6 throws ArrayIndexOutOfBoundsException. The same holds for the next four methods.
        mediaPlayers[index].pause();
    }

    public void stop(int index) {
        mediaPlayers[index].pause();
    }

    public void reset(int index) {
        mediaPlayers[index].reset();
    }

    public void seekTo(int index, int duration) {
        mediaPlayers[index].seekTo(duration);
    }

    public boolean isPlaying(int index) {
        return mediaPlayers[index].isPlaying();
    }

    public void stopALl() {
        for(int i=0;i<mediaPlayers.length;i++) {
            // Only players that are currently playing are stopped. A stopped player then needs
            // start(index), which re-prepares it, before it can play again.
            if (mediaPlayers[i] != null && mediaPlayers[i].isPlaying()) {
                mediaPlayers[i].stop();
            }
        }
    }

}
