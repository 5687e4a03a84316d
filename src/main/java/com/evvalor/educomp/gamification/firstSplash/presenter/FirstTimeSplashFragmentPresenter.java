/*
 * Loads the quiz requirements for the first-time splash screen and passes them to
 * FirstTimeSplashView. A copy cached on the Singleton user is used when present; otherwise a
 * shared progress dialog is shown and a network call is enqueued with this presenter as the
 * callback. A successful response is cached and then handed to the view. Errors and failures only
 * dismiss the dialog before deferring to NetworkHandler. The context must be an Activity, since
 * each method casts it.
 */
package com.evvalor.educomp.gamification.firstSplash.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

/**
 * Presenter class for firstTimeSplashFragment.
 */
public class FirstTimeSplashFragmentPresenter extends NetworkHandler {

    private FirstTimeSplashView firstTimeSplashView;
    private Context mContext;
    private ProgressDialog progressDialog;

    public FirstTimeSplashFragmentPresenter(FirstTimeSplashView _view, Context context) {
        super(context, _view);
        mContext = context;
        firstTimeSplashView = _view;
    }

    /**
     * When nothing is cached and the Activity is finishing, no request is sent and the view is
     * never called.
     */
    public void CallQuizRequirements() {
        if (Singleton.getInstance().getUser().getQuizRequirements() == null) {
            if (!((Activity) mContext).isFinishing()) {
                getProgressDialog().show();
                // Passing this presenter as the callback routes results into handleResponse,
                // handleError or handleFailure.
                NetworkManager.getQuizApi().getQuizRequirementApi().enqueue(this);
            }
        } else if (Singleton.getInstance().getUser().getQuizRequirements() != null) {
            firstTimeSplashView.onServiceReceived(Singleton.getInstance().getUser().getQuizRequirements());
        }
    }

    /**
     * Builds a non-cancellable custom dialog whose OK button passes tag to onShowAlertOkPressed;
     * nothing is shown if the Activity is finishing.
     */
    protected void connectionErrorDialog(final int tag) {
        if (!((Activity) mContext).isFinishing()) {
            final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.connection_error_dialog, null, false);
            dialog.setView(dialogView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();
            // Looked up after show, because an AlertDialog installs its content view only when
            // shown; before that, findViewById returns null.
            TextViewPlus connectionErrorMsg = dialog.findViewById(R.id.connection_lost_text);
            // Uses the server-supplied message once requirements are cached, otherwise a fixed
            // fallback text.
            if (Singleton.getInstance().getUser().getQuizRequirements() != null) {
                connectionErrorMsg.setText(Singleton.getInstance().getUser().getQuizRequirements().response.getInternetLostErrorMsg());
            } else {
                connectionErrorMsg.setText("Please try again!");
            }


            dialog.findViewById(R.id.okay).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onShowAlertOkPressed(tag);
                }
            });
        }

    }

    protected void onShowAlertOkPressed(int tag) {
        // Tag 0 closes the Activity; any other tag only dismisses the dialog.
        if (tag == 0) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Creates the dialog on first call and reuses it afterwards, so show and dismiss always act on
     * the same instance.
     */
    protected ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Responses of other types are ignored but are still reported as handled by returning
        // true.
        if (response instanceof QuizRequirements) {
            if (!((Activity) mContext).isFinishing()) {
                getProgressDialog().dismiss();
                if (response != null) {
                    QuizRequirements quizRequirements = (QuizRequirements) response;
                    // Cached before the view is notified, so later CallQuizRequirements calls skip
                    // the network.
                    Singleton.getInstance().getUser().setQuizRequirements(quizRequirements);
                    firstTimeSplashView.onServiceReceived(quizRequirements);
                } else {
                    connectionErrorDialog(0);
                }
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        if (!((Activity) mContext).isFinishing()) {
            getProgressDialog().dismiss();
        }
        return super.handleError(request, error);
    }

    @Override
    public boolean handleFailure(Request request, Exception e) {
        if (!((Activity) mContext).isFinishing()) {
            getProgressDialog().dismiss();
        }
        return super.handleFailure(request, e);
    }
}
