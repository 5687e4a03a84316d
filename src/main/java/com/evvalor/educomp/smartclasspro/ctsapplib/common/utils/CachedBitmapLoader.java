package com.evvalor.educomp.smartclasspro.ctsapplib.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import java.util.Vector;

/**
 * Loads bitmaps off the UI thread into an LRU memory cache bounded in bytes. Each view is tagged
 * with its pending load task.
 */
public class CachedBitmapLoader {
    private final String LOG_TAG = "CachedBitmapLoader";

    private final int MEMORY_PART_FOR_CACHE = 8;
    private final int MAX_ASYNC_TASK_COUNT = 32;

    private LruCache<Object, Bitmap> mMemoryCache;
    //private Vector tries to maintain the order in which the items are added
    private Vector<BitmapRequesterTask> mTasksVector;

    private BitmapProvider mBitmapProvider;
    private ViewUpdater mViewUpdater;

    public CachedBitmapLoader(Context context) {
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/MEMORY_PART_FOR_CACHE of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / MEMORY_PART_FOR_CACHE;

        // For example, a 64 MB memory class gives 1024*1024*64/8 = 8,388,608 bytes, which is 8 MB
        // of cache.
        mMemoryCache = new LruCache<Object, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Object key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number
                // of items.
                return bitmap.getByteCount();
            }
        };

        // This is only the initial capacity. The cap of 32 tasks is enforced in
        // processBitmapRequest.
        mTasksVector = new Vector<BitmapRequesterTask>(MAX_ASYNC_TASK_COUNT);
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        mBitmapProvider = bitmapProvider;
    }

    public void setViewUpdater(ViewUpdater viewUpdater) {
        mViewUpdater = viewUpdater;
    }

    public void removeAllTasks() {
        synchronized (mTasksVector) {
            for (BitmapRequesterTask task : mTasksVector) {
                task.cancel(true);
            }
            mTasksVector.clear();
        }
    }

    public void clearCache() {
        mMemoryCache.evictAll();
    }

    public void processBitmapRequest(View view, Bitmap defaultBitmap, Object key) {
        if (view == null) return;

        // A view's tag must be a BitmapRequesterTask or null. Any other tag throws
        // ClassCastException here.
        BitmapRequesterTask oldTask = (BitmapRequesterTask) view.getTag();

        // A null key shows the default bitmap and cancels any pending load, so a late result
        // cannot overwrite it.
        if (key == null) {
            if (oldTask != null) {
                Log.i(LOG_TAG, "Cancelled: " + oldTask.getBitmapKey());
                oldTask.cancel(true);
            }
            mViewUpdater.updateView(view, defaultBitmap, false);
            return;
        }

        // On a cache hit the bitmap is drawn at once, and the load for the previous key is
        // cancelled.
        Bitmap currentBitmap = mMemoryCache.get(key);
        if (currentBitmap != null) {
            if (oldTask != null) {
                Log.i(LOG_TAG, "Cancelled: " + oldTask.getBitmapKey());
                oldTask.cancel(true);
            }
            mViewUpdater.updateView(view, currentBitmap, false);
            return;
        }

        if (oldTask != null && oldTask.getBitmapKey().equals(key)) {
            // already processing same task
            return;
        }

        if (oldTask != null) {
            Log.i(LOG_TAG, "Cancelled: " + oldTask.getBitmapKey());
            oldTask.cancel(true);
        }
        // The default bitmap stays marked as in progress until the background task delivers.
        mViewUpdater.updateView(view, defaultBitmap, true);

        BitmapRequesterTask task = new BitmapRequesterTask(view, key);

        //tag the view with asynctask
        view.setTag(task);

        //maintain a queue of size MAX_ASYNC_TASK_COUNT, oldest is replaced
        if (mTasksVector.size() >= MAX_ASYNC_TASK_COUNT) {
            // Cancels the oldest tracked task so at most MAX_ASYNC_TASK_COUNT are kept. Tasks also
            // remove themselves from a background thread, so this removal is guarded.
            try {
                oldTask = mTasksVector.remove(0);
                Log.i(LOG_TAG, "Removed & Cancelled: " + oldTask.getBitmapKey());
                oldTask.cancel(true);
            } catch (Exception e) {
                Log.e(LOG_TAG, "processBitmapRequest()", e);
            }
        }

        // If execute throws, the error is logged and the task is never added to the vector.
        try {
            task.execute();
            //we add this to vector where we're maintaining a list of 32 asynctasks
            mTasksVector.add(task);
        } catch (Exception e) {
            Log.e(LOG_TAG, "processBitmapRequest()", e);
        }
    }

    /**
     * Fetches one bitmap for one view. Cancellation is checked both before and after the provider
     * call.
     */
    private class BitmapRequesterTask extends AsyncTask<Void, Void, Void> {
        private View mView;
        private Object mBitmapKey;

        public BitmapRequesterTask(View view, Object bitmapKey) {
            mView = view;
            mBitmapKey = bitmapKey;
        }

        public Object getBitmapKey() {
            return mBitmapKey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!isCancelled()) {
                // The task is passed in so the provider can check isCancelled during a long fetch.
                Bitmap bitmap = mBitmapProvider.provideBitmap(mBitmapKey, this);
                Log.i(LOG_TAG, "provideBitmap() returned: "
                        + (bitmap == null) + ", " + isCancelled());
                if (bitmap != null) {
                    // updateView is called on this background thread, so the ViewUpdater must move
                    // UI changes to the main thread itself.
                    if (!isCancelled()) {
                        mMemoryCache.put(mBitmapKey, bitmap);
                        mViewUpdater.updateView(mView, bitmap, false);
                    }
                }
            }
            //remove the tag once asynctask is completed
            if (mView.getTag() == this) mView.setTag(null);
            // Runs whether the fetch succeeded, failed or was cancelled, so finished tasks leave
            // the vector.
            mTasksVector.remove(this);
            return null;
        }
    }

    public interface ViewUpdater {
        /**
         *
         * @param view to update
         * @param bitmap to set at this view
         * @param isProgress mark the image as "Loading..." currently
         */
        public void updateView(View view, Bitmap bitmap, boolean isProgress);
    }

    public interface BitmapProvider {
        /**
         * Called on a background thread. Returning null leaves the view showing the default
         * bitmap.
         */
        public Bitmap provideBitmap(Object key, AsyncTask<?,?,?> task);
    }
}
