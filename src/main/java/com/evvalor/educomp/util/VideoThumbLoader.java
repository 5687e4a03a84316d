/*
 * Loads a frame from a video path as a thumbnail for an ImageView and keeps decoded bitmaps in a
 * memory cache keyed by that path. showThumbByAsynctack shows a cached bitmap at once. Otherwise
 * it starts a VideoThumbTask that decodes the frame on a background thread, caches it and sets it
 * only if the view's tag still equals the path, so callers must tag the view with the path first.
 */
package com.evvalor.educomp.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;

public class VideoThumbLoader {
    private LruCache<String, Bitmap> lruCache;

    public VideoThumbLoader() {
        // The budget is a quarter of the heap limit in bytes, because sizeOf counts each bitmap's
        // byte size; a 256 MB limit gives 64 MB.
        final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4);
        lruCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void addVideoThumbToCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a key and skips null, which
        // retrieveVideoFrameFromVideo returns when decoding throws.
        if (getVideoThumbToCache(key) == null) {
            if (bitmap != null)
                lruCache.put(key, bitmap);
        }
    }

    public Bitmap getVideoThumbToCache(String key) {
        return lruCache.get(key);
    }

    public void showThumbByAsynctack(String path, ImageView imgView) {
        if (getVideoThumbToCache(path) == null) {
            new VideoThumbTask(imgView, path).execute(path);
        } else {
            imgView.setImageBitmap(getVideoThumbToCache(path));
        }
    }


    private Bitmap retrieveVideoFrameFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
            }
        }
        return bitmap;

    }

    class VideoThumbTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imgView;
        private String path;

        public VideoThumbTask(ImageView imgView, String path) {
            this.imgView = imgView;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Decoding runs before the cache check, so two tasks for one path both decode, and the
            // first to store its result keeps it.
            Bitmap bitmap = retrieveVideoFrameFromVideo(params[0]);
            if (getVideoThumbToCache(params[0]) == null) {
                addVideoThumbToCache(path, bitmap);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Only set the thumbnail if the view still belongs to this path
            if (imgView.getTag().equals(path)) {
                imgView.setImageBitmap(bitmap);
            }
        }
    }
}
