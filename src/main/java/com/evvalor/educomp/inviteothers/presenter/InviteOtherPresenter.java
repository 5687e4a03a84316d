/*
 * Fetches the invite codes for the current user's school and academic year, then passes them to
 * the invite view. InviteOther shows the loader and enqueues the request with this presenter as
 * the callback. The network layer then calls handleResponse or handleError, and each of them hides
 * the loader first. A successful reply reaches the view through setDetails, and a failure shows
 * the error's message.
 */
package com.evvalor.educomp.inviteothers.presenter;

import android.app.Activity;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.inviteothers.ui.InviteOtherView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.response.InviteOtherResponse;

import okhttp3.Request;

public class InviteOtherPresenter extends NetworkHandler {


    private Activity mContext;
    private InviteOtherView mView;
    private String mSectionCode;

    public InviteOtherPresenter(InviteOtherView baseView, Activity context) {
        super(context, baseView);
        this.mContext = context;
        this.mView = baseView;
    }

    /**
     * The type string is sent unchanged as the role filter. The fragment passes either the user's
     * own role code or STU-PAR.
     */
    public void InviteOther(String type) {
        mView.showLoader();
        UserAgent mUserAgent = UserAgent.getInstance();
        NetworkManager.getPostLoginApi().getInviteCodesForRoles(mUserAgent.getUserRole().schoolCode,
                mUserAgent.getUserRole().ayid,type).enqueue(InviteOtherPresenter.this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        mView.hideLoader();
        // Only a reply that has no error and is an InviteOtherResponse reaches the view. Any other
        // reply just hides the loader. True is returned in every case.
        if (response.error == null&&response instanceof InviteOtherResponse) {
            InviteOtherResponse mResponse=(InviteOtherResponse)response;
            mView.setDetails(mResponse);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, Error error) {
       mView.hideLoader();
       mView.showMessage(error.errorMessage);
        // The loader is hidden and the message shown before this, and the base handler's own
        // result is returned.
        return super.handleError(request, error);
    }
}
