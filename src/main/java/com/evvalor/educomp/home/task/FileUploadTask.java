/*
 * Runs one file upload off the main thread through UserAgent.doUpload, passing itself as the
 * progress listener so byte counts from the request body reach a circular progress bar. Several
 * tasks can share one list of progress bars as a queue. Each task removes its own bar from that
 * list when its upload ends, whether it succeeded or failed. After the result is back on the main
 * thread, the task reports a failure to its callback. It also signals overall completion once the
 * shared list is empty. Profile picture uploads use no queue or bar and signal completion after
 * their single result.
 */
package com.evvalor.educomp.home.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.evvalor.educomp.attendance.ui.calendar.SimpleCircularProgressbar;
import com.evvalor.educomp.content.presenter.ForumCameraPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.home.model.io.UploadResponse;

import java.io.File;
import java.util.ArrayList;

public class FileUploadTask extends AsyncTask<Object[], Integer, UploadResponse> implements RetrofitUpload.UploadCallbacks {
    /**
     * Static, so one value is shared by every task and read when each upload runs; a value set
     * before execute applies to all later uploads.
     */
    public static String mSetCode = "";
    private File mFilePath;
    private SimpleCircularProgressbar mProgressBar;
    private ArrayList<SimpleCircularProgressbar> mRequestQueue;
    private UploadingTaskCompleted mCallBack;
    private UploadResponse mUploadResponse;
    private boolean isProfilePicUploaded = false;

    /**
     * The bar passed here must be the same object that sits in the queue, since removal from the
     * list matches that object.
     */
    public FileUploadTask(ArrayList<SimpleCircularProgressbar> requestQueue, File filePath, SimpleCircularProgressbar progress, UploadingTaskCompleted callBack) {
        mFilePath = filePath;
        mProgressBar = progress;
        mRequestQueue = requestQueue;
        mCallBack = callBack;
    }

    /**
     * With no queue and no bar, progress updates are ignored and onPostExecute calls
     * onAllUploadingFinished after this single result.
     */
    public FileUploadTask(File filePath, UploadingTaskCompleted callBack, boolean isProfilePicUploaded) {
        mFilePath = filePath;
        mCallBack = callBack;
        this.isProfilePicUploaded = isProfilePicUploaded;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected UploadResponse doInBackground(Object[]... params) {
        UploadResponse uploadResponse = null;
        try {
            // The upload is tagged "doubt_forum" only when the callback is a ForumCameraPresenter;
            // every other caller sends null as that argument.
            if (mCallBack instanceof ForumCameraPresenter) {
                uploadResponse = UserAgent.getInstance().doUpload(mFilePath, this, mSetCode, "doubt_forum");
            } else
                uploadResponse = UserAgent.getInstance().doUpload(mFilePath, this, mSetCode, null);
            if (mRequestQueue != null) {
                // Several tasks may remove from the same list on their own worker threads, so each
                // removal locks the shared list.
                synchronized (mRequestQueue) {
                    mRequestQueue.remove(mProgressBar);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The bar is removed on failure too, so a failed upload still lets the queue drain and
            // completion be signalled.
            if (mRequestQueue != null) {
                synchronized (mRequestQueue) {
                    mRequestQueue.remove(mProgressBar);
                }
            }
        }
        return uploadResponse;
    }

    @Override
    protected void onPostExecute(final UploadResponse response) {
        mUploadResponse = response;
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        // Failure is reported when no response came back, for example after an exception, or when
        // status is "false" and an error is present; a "false" status without an error is not
        // reported here.
        if (response == null || (response.status.equalsIgnoreCase("false") && response.error != null)) {
            mCallBack.onUploadingFailed(mFilePath, response != null ? response.error : null);
        }

        // Whichever task reaches this check after the shared list has become empty triggers the
        // completion callback.
        if (mRequestQueue != null && mRequestQueue.isEmpty()) {
            mCallBack.onAllUploadingFinished();
        }
        if (isProfilePicUploaded) {
            mCallBack.onAllUploadingFinished();
        }
    }

    /**
     * Called on the thread writing the request body, so the bar update is posted to the main
     * looper where views may be changed.
     */
    @Override
    public void onProgressUpdate(final int percentage) {
        if (!isProfilePicUploaded) {
            try {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(percentage);
                        }
                    }
                });


                Log.d("", "");
            } catch (Exception ex) {
                Log.d("", "");
            }
        }
    }

    /**
     * Null until onPostExecute has stored the result, and stays null if the upload returned
     * nothing.
     */
    public UploadResponse getmUploadResponse() {
        return mUploadResponse;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    public interface UploadingTaskCompleted {
        void onAllUploadingFinished();

        void onUploadingFailed(File filePath, Error error);
    }


}
