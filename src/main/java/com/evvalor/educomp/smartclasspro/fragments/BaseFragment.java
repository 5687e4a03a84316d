/*
 * Common base for the app's fragments: it builds the view once and reuses it, keeps the host
 * activity, and shows a shared progress dialog and toasts. onAttach stores the host as a
 * BaseActivity and then calls onFragmentAttach. onCreateView calls onFragmentCreateView only the
 * first time and finds the list loader and empty views in that layout. Other code posts
 * SHOW_DIALOG, HIDE_DIALOG or SHOW_TOAST messages to mHandler, which calls showProgress and
 * hideProgress; onDestroy dismisses the dialog so the next showProgress builds a new one.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.util.NetworkUtils;

public abstract class BaseFragment extends RootFragment implements View.OnClickListener {

    protected ContentProvider mContentProvider;
    protected BaseActivity mActivity;
    /**
     * Set true in onDestroy and reset in onCreateView; showProgress checks it before showing a
     * newly created dialog.
     */
    private boolean isDestroyed;

    public abstract boolean onBackPress();

    private ProgressDialog pdDialog;
    private View emptyView = null;
    public View listLoaderView = null;
    /**
     * Kept across onCreateView calls, so coming back from the back stack returns the same view
     * instead of a fresh one.
     */
    private View rootView = null;

    public abstract View onFragmentCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        isDestroyed = false;
        // Only the first call inflates the layout; if list_loader or list_empty_view is missing
        // from it, that field stays null and later calls skip it.
        if (rootView == null) {
            NetworkUtils.isConnected(getActivity(), true);
            rootView = onFragmentCreateView(inflater, container, savedInstanceState);
            if (rootView != null) {
                listLoaderView = rootView.findViewById(R.id.list_loader);
                emptyView = rootView.findViewById(R.id.list_empty_view);
            }

        } else {
            // Do not inflate the layout again; detach the existing view from its old parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Hide list loader and show or hide empty view related to resource list
     *
     * @param isLoading
     * @param resourceDataSize
     */
    protected void showOrHideListLoader(boolean isLoading, int resourceDataSize) {

        // The loader is hidden whatever isLoading is; isLoading only affects the empty view. For
        // example, (false, 0) shows the empty view, while (true, 0) and (false, 5) hide it.
        if (listLoaderView != null) {
            listLoaderView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(resourceDataSize == 0 && !isLoading ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void onFragmentAttach();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        // The host must be a BaseActivity or this cast throws; mActivity is set before
        // onFragmentAttach runs, so subclasses can use it there.
        mActivity = (BaseActivity) activity;

        onFragmentAttach();
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static final int SHOW_DIALOG = 4;
    public static final int HIDE_DIALOG = 5;
    public static final int SHOW_TOAST = 7;
    public static final int SHOW_DIALOG_FOR_LEARNING_RESOURCE = 17;

    /**
     * Uses the looper of the thread that creates the fragment, so code on other threads can post
     * dialog and toast requests to run on that thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    // SHOW_DIALOG shows a cancelable dialog, and SHOW_DIALOG_FOR_LEARNING_RESOURCE
                    // shows the same dialog but not cancelable.
                    showProgress("", true, null);
                    break;
                case SHOW_DIALOG_FOR_LEARNING_RESOURCE:
                    showProgress("", false, null);
                    break;
                case HIDE_DIALOG:
                    hideProgress();
                    break;
                case SHOW_TOAST:
                    // msg.obj must be non-null because its toString is the toast text; any open
                    // dialog is hidden before the toast appears.
                    String toastMsg = msg.obj.toString();
                    hideProgress();
                    Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    protected void showProgress(String message, boolean cancelable,
                                DialogInterface.OnCancelListener listener) {
        try {

            // The dialog is created once and reused. Cancelable, listener and message are applied
            // on every call.
            boolean created = pdDialog == null;
            if (created) {
                pdDialog = new ProgressDialog(getActivity());
                pdDialog.setCanceledOnTouchOutside(false);
                pdDialog.getWindow();
            }
            pdDialog.setCancelable(cancelable);
            pdDialog.setOnCancelListener(listener);
            pdDialog.setMessage(message);
            // A reused dialog is always shown again; a new one is shown only while the fragment is
            // not destroyed. progress_view replaces the default content after show.
            if (!created || !isDestroyed) {
                pdDialog.show();
                pdDialog.setContentView(R.layout.progress_view);
            }
        } catch (Exception e) {
        }
    }

    public void hideProgress() {
        if (pdDialog != null && pdDialog.isShowing()) {
            // hide keeps the dialog object so showProgress can reuse it; only onDestroy dismisses
            // the dialog and drops it.
            pdDialog.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isDestroyed = true;
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager;
        try {
            inputMethodManager = (InputMethodManager) mActivity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus; the resulting exception is caught
            // and printed, and the keyboard stays as it is.
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
