/*
 * Acts as the network callback for a user's attendance screen. Each request method reads the
 * current role's baseProfile from UserAgent into a "profileCode" header, shows the view's loader
 * where it has a role, and enqueues the call with this presenter as the callback. Results come
 * back through handleResponse, which hides the loader and dispatches on the concrete response type
 * to a view method. handleError hides the loader and shows the message, and for requests tagged
 * with Constants.TEMP_HEADER it also passes the error and that tag to the view.
 */
package com.evvalor.educomp.attendance.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.io.response.SearchGroupResponse;
import com.evvalor.educomp.attendance.model.io.response.UserAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.ui.views.UserAttendanceView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetAccountDetailResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.Constants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class UserAttendancePresenter extends NetworkHandler {
    public UserAttendanceView mUserAttendanceView;
    public Context mContext;

    public UserAttendancePresenter(UserAttendanceView userAttendanceView, Context context) {
        super(context, userAttendanceView);
        mContext = context;
        this.mUserAttendanceView = userAttendanceView;
    }

    /**
     * Returns true when the response is one of the three types handled here and false for any
     * other type; the loader is hidden first in every case.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mUserAttendanceView.hideLoader();
        if (response instanceof SearchGroupResponse) {
            handleSearchGroup((SearchGroupResponse) response);
            return true;
        } else if (response instanceof UserAttendanceByDateRangeResponse) {
            handleUserAttendanceByRange((UserAttendanceByDateRangeResponse) response);
            return true;
        } else if (response instanceof GetAccountDetailResponse) {
            handleAccountDetailResponse((GetAccountDetailResponse) response);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mUserAttendanceView.hideLoader();
        mUserAttendanceView.showMessage(error.errorMessage);
        // Only requests that set Constants.TEMP_HEADER, such as getUserAttendanceByDateRange,
        // reach the view's hadleError. The group search sets no such header, so its errors only
        // show the message.
        String reqKey = request.headers().get(Constants.TEMP_HEADER);
        if (reqKey != null) {
            mUserAttendanceView.hadleError ( error, reqKey);
        }

        return super.handleError(request, error);
    }

    /**
     * Without a role no request is sent, and the view shows the base-profile error instead of a
     * loader.
     */
    public void getSearchGroupByUserProfile() {
        HashMap<String, String> headers = new HashMap<>();
        if(UserAgent.getInstance().getUserRole() == null){
            mUserAttendanceView.showMessage(mContext.getString(R.string.error_message_base_profile));
        }
        else {
            headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
            mUserAttendanceView.showLoader();
            NetworkManager.getAttendanceApi().getSectionsForStudentAndParent(headers).enqueue(this);
        }
    }

    public void getUserAttendanceByDateRange(String sectionCode, String userUuid, String startDate, String endDate) {
        HashMap<String, String> headers = new HashMap<>();
        // The Constants.GET_ATTENDANCE tag lets handleError tell the view which request failed.
        headers.put(Constants.TEMP_HEADER, Constants.GET_ATTENDANCE);
        // With no role the method returns silently: no header, no loader, no request, and unlike
        // getSearchGroupByUserProfile, no message.
        if(UserAgent.getInstance().getUserRole() == null) {
            return;
        }
        else {
            headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
            mUserAttendanceView.showLoader();
        }
        NetworkManager.getAttendanceApi().getAttendanceForUserByDateRange(sectionCode, userUuid, startDate, endDate, headers).enqueue(this);
    }

    private void handleSearchGroup(SearchGroupResponse groupResponse) {
        mUserAttendanceView.searchGroup(groupResponse.groups);
    }

    private void handleUserAttendanceByRange(UserAttendanceByDateRangeResponse userSearchByDateRangeResponse) {
        mUserAttendanceView.userAttendanceByDateRange(userSearchByDateRangeResponse);
    }

    /**
     * Sends the current role's refCode as the account id and shows no loader for this call. The
     * result arrives in handleAccountDetailResponse through handleResponse.
     */
    public void getAccountDetails() {
        Map<String, String> headers = new HashMap<>();
        headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        NetworkManager.getPostLoginApi().getAccountDetail(UserAgent.getInstance().getUserRole().refCode, headers).enqueue(this);
    }

    /**
     * A null error means success, and the toolbar title is updated from the response. Any error,
     * whether its code is "500" or not, only shows its message.
     */
    public void handleAccountDetailResponse(GetAccountDetailResponse response) {
        if (response.error == null) {
            mUserAttendanceView.updateToolBarTitle(response);
        } else if (response.error.errorCode.equals(String.valueOf(500))) {
            mUserAttendanceView.showMessage(response.error.errorMessage);
        } else {
            mUserAttendanceView.showMessage(response.error.errorMessage);
        }

    }



}
