/*
 * Runs one web request as an AsyncTask and reports the outcome to a Callbacks listener.
 * onPreExecute takes the task name from the subclass and announces the start. doInBackground runs
 * the hooks around the subclass's doWebRequest and stores any exception in mException instead of
 * throwing it. onPostExecute reports SUCCESS for any non-null response and FAILURE otherwise. The
 * three lifecycle methods are final, so subclasses customise behaviour only through the abstract
 * methods and the empty hooks.
 */
package com.evvalor.educomp.core;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.stream.MalformedJsonException;

import java.net.UnknownHostException;

public abstract class BaseWebTask extends AsyncTask<Void, Void, BaseResponse> {

    /**
     * Status values passed as the status argument of onAfterTask.
     */
    public static final int FAILURE = 0;
    public static final int SUCCESS = 1;
    protected String mTaskName;
    protected Callbacks mListener;
    protected Exception mException;

    public BaseWebTask(Callbacks listener) {
        mListener = listener;
    }

    @Override
    protected final void onPreExecute() {
        mTaskName = getName();
        mListener.onBeforeTask(mTaskName);
    }

    @Override
    protected final BaseResponse doInBackground(Void... v) {
        // Hook order is onBeforeRequest, doWebRequest, onBeforeHandleResponse, onAfterResponse. If
        // doWebRequest throws, the later hooks are skipped and null is returned. If a later hook
        // throws, the response is already assigned, so the task still reports SUCCESS, but with
        // mException set.
        onBeforeRequest();
        BaseResponse response = null;

        try {
            response = doWebRequest(UserAgent.getInstance());
            onBeforeHandleResponse();
            onAfterResponse(response);
        } catch (Exception ex) {
            mException = ex;
            ex.printStackTrace();
        }

        return response;
    }

    @Override
    protected final void onPostExecute(BaseResponse response) {
        if (response != null) {
            // Error code "514" logs the user out and shows a session-expired toast, yet the
            // listener still receives SUCCESS with the response.
            if (response.error != null && response.error.errorCode.equals(String.valueOf(514))) {
                UserAgent.getInstance().logout(FliplearnApp.getInstance());
                Toast.makeText(FliplearnApp.getInstance(), "Your session has expired. Please sign in to continue.", Toast.LENGTH_SHORT).show();
            }

            mListener.onAfterTask(mTaskName, SUCCESS, response, mException);
        } else {
            // Two exception types are swapped for readable messages; any other exception is passed
            // on as is, and it is null when doWebRequest returned null without throwing.
            if (mException instanceof UnknownHostException) {
                mException = new Exception("Unable to connect. Please make sure you are connected to a network.");
                mListener.onAfterTask(mTaskName, FAILURE, response, mException);
            } else if (mException instanceof MalformedJsonException) {
                mException = new Exception("Server sent an invalid response. Please try again later.");
                mListener.onAfterTask(mTaskName, FAILURE, response, mException);
            } else {
                mListener.onAfterTask(mTaskName, FAILURE, response, mException);
            }
        }
    }

    public abstract String getName();

    protected void onBeforeRequest() {
    }

    protected abstract BaseResponse doWebRequest(UserAgent userAgent) throws Exception;

    protected void onAfterResponse(Object response) {
    }

    protected void onBeforeHandleResponse() {
    }

    public interface Callbacks {
        void onAfterTask(String name, int status, Object output, Exception ex);

        void onBeforeTask(String name);
    }
}
