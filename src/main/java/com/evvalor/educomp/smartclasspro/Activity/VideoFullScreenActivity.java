/*
 * Plays a video from the intent's path, starting at the millisecond position passed in, and
 * returns the duration and current position as a result when it closes. A progress dialog covers
 * the wait until the player is prepared. onPrepared seeks first and starts playback only once the
 * seek completes. The isFirstTime flag gates onPause and onResume so that the paused position
 * becomes the next seek target.
 */
package com.evvalor.educomp.smartclasspro.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;

public class VideoFullScreenActivity extends Activity implements MediaPlayer.OnPreparedListener {
    private boolean isFullScreen = false;
    VideoView nativeVideoView;
    MediaController mc;

    String mSeakTime, mcurrentSeekTime;

    int stopPosition;

    ProgressDialog pdDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctsparser_detail_video);
        // Not cancelable, so the user waits until onPrepared hides it.
        showProgress("",false);

        isFirstTime = true;

        nativeVideoView = (VideoView) findViewById(R.id.videoView);

        // Match-parent with all four edges aligned fills the parent, and the 30-pixel margins
        // inset the video on every side.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.setMargins(30, 30, 30, 30);
        nativeVideoView.setLayoutParams(params);

        Intent goIntent = getIntent();
        mSeakTime = goIntent.getStringExtra("seekTimeToPlay");
        // The current-position extra must hold an integer string in milliseconds, because
        // onPrepared parses it with Integer.parseInt and seeks to it.
        mcurrentSeekTime = goIntent.getStringExtra("seekTimeToPlayCurrent");
        final String  nativeMediaPath = goIntent.getStringExtra("path");

        ImageView toggleFullScreen = (ImageView)findViewById(R.id.btnFullScreen);
        toggleFullScreen.setTag("1234");
        toggleFullScreen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The result is set before finishing so the caller gets the position at the moment
                // of the tap.
                toggleFullScreen();
                VideoFullScreenActivity.this.finish();

            }
        });

        nativeVideoView.setOnClickListener(null);
        mc = new MediaController(VideoFullScreenActivity.this);
        nativeVideoView.setMediaController(mc);

        nativeVideoView.setOnPreparedListener(VideoFullScreenActivity.this);

        nativeVideoView.setOnCompletionListener(onCompleteListener);

        nativeVideoView.setVideoURI(Uri.parse(DisplayUtils.ToString(nativeMediaPath)));
    }

    private MediaPlayer.OnCompletionListener onCompleteListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

            // Rewinds and shows the controls, then pauses one second later through this thread's
            // handler, so the player rests at the start with the controls visible.
            nativeVideoView.seekTo(0);
            mc.show();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nativeVideoView.pause();
                }
            }, 1000);

        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Starting playback in the seek-complete listener rather than here makes the video begin
        // at the requested position instead of at zero.
        nativeVideoView.seekTo(Integer.parseInt(mcurrentSeekTime));
        hideProgress();
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                nativeVideoView.start();
                mc.show();
            }
        });
        // Clearing the flag after the first preparation turns on position saving in onPause.
        if(isFirstTime){
            isFirstTime = false;
        }
    }

    public void showProgress(String strMessage, boolean flag)
    {
        Log.e("TAG", "showProgress===================" + flag);
        // The dialog is built only once, and later calls just set whether it can be cancelled and
        // show it again with the first message and layout.
        if (pdDialog == null) {
            pdDialog = new ProgressDialog(this);
            pdDialog.setCancelable(flag);
            pdDialog.setCanceledOnTouchOutside(false);
            pdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pdDialog.setMessage(strMessage);
            pdDialog.show();
            pdDialog.setContentView(R.layout.progress_view);
        } else {
            pdDialog.setCancelable(flag);
            pdDialog.show();
        }
    }

    public void hideProgress() {
        if (pdDialog != null) {
            if (pdDialog.isShowing()) {
                // hide keeps the dialog so showProgress can show it again, and onDestroy dismisses
                // it.
                pdDialog.hide();
            }
        }
    }

    private void toggleFullScreen() {
        Intent i=new Intent();
        // Both values are sent as millisecond strings under the same keys this activity reads on
        // launch, with result code 12.
        i.putExtra("seekTimeToPlay",""+nativeVideoView.getDuration());
        i.putExtra("seekTimeToPlayCurrent",""+nativeVideoView.getCurrentPosition());
        setResult(12,i);
    }
    @Override
    public void onBackPressed() {
        toggleFullScreen();
        super.onBackPressed();
    }

    boolean isFirstTime;
    @Override
    public void onPause() {
        super.onPause();
        // Skipped before the first onPrepared, while there is no position to save yet.
        if(!isFirstTime){
            stopPosition = nativeVideoView.getCurrentPosition();
            nativeVideoView.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(!isFirstTime)
        {
            isFirstTime = false;
            // The saved stop position becomes the seek target if the player is prepared again.
            mcurrentSeekTime = stopPosition+"";
        }
    }

    @Override
    protected void onDestroy() {
        if (pdDialog != null) {
            pdDialog.dismiss();
        }
        super.onDestroy();
    }
}
