/*
 * AsyncTask that hides the given progress bar on the UI thread, makes one background step that
 * returns "Complete", and then calls the listener's progressComplete() on the UI thread in
 * onPostExecute. Callers start it with execute() and learn it has finished only through that
 * callback.
 */
package com.evvalor.educomp.util;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressDelayTask extends AsyncTask<Void, Integer, String> {

    public interface OnProgressCompleteListener {
        public void progressComplete();
    }

    private ProgressBar progressBar;
    private OnProgressCompleteListener completeListener;
    private int count = 0;
    public ProgressDelayTask(ProgressBar progressBar, OnProgressCompleteListener completeListener){
        this.progressBar = progressBar;
        this.completeListener = completeListener;
    }
    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected String doInBackground(Void... params) {
        count = count+5;
        return "Complete";
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        progressBar.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The listener may be null, in which case the task ends with no callback.
        if(completeListener != null){
            completeListener.progressComplete();
        }
    }
}
