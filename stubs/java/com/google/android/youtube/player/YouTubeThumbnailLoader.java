// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader, which is not served: a
// set video gets a plain placeholder thumbnail, drawn on the main thread, then the loaded
// listener is told.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public class YouTubeThumbnailLoader {

    private final YouTubeThumbnailView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnThumbnailLoadedListener listener;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(final String videoId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                view.setImageDrawable(null);
                view.setBackgroundColor(Color.DKGRAY);
                if (listener != null) {
                    listener.onThumbnailLoaded(view, videoId);
                }
            }
        });
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void release() {
        released = true;
    }

    public enum ErrorReason {
        UNKNOWN
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }
}
