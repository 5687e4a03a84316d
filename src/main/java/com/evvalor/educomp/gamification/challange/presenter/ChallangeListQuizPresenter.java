/*
 * Loads one page of users of a given list type and hands it to ChallangeListQuizView.
 * getFriendList builds a profileCode header from the current role, shows the loader and queues the
 * request with this presenter as its callback. handleResponse, handleError and handleFailure each
 * hide the loader, so it is cleared on every outcome. Only UserWrapper responses reach the view;
 * errors and failures go on to NetworkHandler's default handling.
 */
package com.evvalor.educomp.gamification.challange.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;
import com.evvalor.educomp.gamification.challange.ui.ChallangeListQuizView;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import java.util.HashMap;

import okhttp3.Request;

public class ChallangeListQuizPresenter extends NetworkHandler {

    private Context mContext;

    private ChallangeListQuizView challangeListQuizView;

    public ChallangeListQuizPresenter(ChallangeListQuizView challangeListQuizView, Context context) {
        super(context, challangeListQuizView);
        mContext = context;
        this.challangeListQuizView = challangeListQuizView;
    }

    /**
     * Pages are requested 20 at a time from start, with an empty search text, so no name filter is
     * applied.
     */
    public void getFriendList(String listType,int start) {
        HashMap<String, String> headers = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            headers.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else {
            // An empty profileCode is sent when no role is set, so the header is always present.
            headers.put("profileCode", "");
        }
        challangeListQuizView.showLoader();
        NetworkManager.getPostLoginApi().getUserList(AppConfiguration.classId, AppConfiguration.roleId,
                listType, AppConfiguration.schoolId, AppConfiguration.ayid, "", start, "20", headers).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        challangeListQuizView.hideLoader();
        if (response instanceof UserWrapper) {
            challangeListQuizView.onGetUserListResponse((UserWrapper) response);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        challangeListQuizView.hideLoader();
        return super.handleError(request, error);
    }

    @Override
    public boolean handleFailure(Request request, Exception cause) {
        challangeListQuizView.hideLoader();
        return super.handleFailure(request, cause);
    }



}
