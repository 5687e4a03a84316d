/*
 * Extends the student selection presenter with loading a section's attendance over a date range
 * and submitting marked attendance. Requests are enqueued with this presenter as callback;
 * handleResponse routes the two attendance response types to the view and passes anything else,
 * such as section and student lists, to the parent. Errors are handled here without calling the
 * parent, and the request's TEMP_HEADER tag tells the view which call failed.
 */
package com.evvalor.educomp.attendance.presenter;

import android.app.Activity;
import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.io.request.MarkAttendanceRequest;
import com.evvalor.educomp.attendance.model.io.response.MarkAttendanceResponse;
import com.evvalor.educomp.attendance.model.io.response.SectionAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.ui.views.SectionAttendanceView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.HashMap;

import okhttp3.Request;

public class SectionAttendancePrensenter extends StudentSelectionPresenter {
    private SectionAttendanceView mSectionAttendanceView;
    private Context mContext;

    public SectionAttendancePrensenter(SectionAttendanceView mSectionAttendanceView, Activity mContext) {
        super(mSectionAttendanceView, mContext);
        this.mSectionAttendanceView = mSectionAttendanceView;
        this.mContext = mContext;
    }

    public void getUpdateAttendance(String sectionCode, String startTime, String endTime) {
        HashMap<String, String> headers = new HashMap<>();
        // Tags the request as GET_ATTENDANCE so handleError can report which call failed.
        headers.put(Constants.TEMP_HEADER, Constants.GET_ATTENDANCE);
        // An empty or null section code sends nothing and shows no loader.
        if (!DisplayUtils.isEmptyOrNull(sectionCode)) {
            mSectionAttendanceView.showLoader();
            NetworkManager.getAttendanceApi().getAttendanceForSectionByDateRange(sectionCode, startTime, endTime, headers).enqueue(this);
        }
    }

    public void markedAttendance(MarkAttendanceRequest markAttendanceRequest) {
        HashMap<String, String> headers = new HashMap<>();
        // Assumes a user role is set; without a base profile the request is not sent.
        if (UserAgent.getInstance().getUserRole().baseProfile == null) {
            mSectionAttendanceView.showMessage(mContext.getString(R.string.error_message_base_profile));
            return;
        }
        // No TEMP_HEADER tag is added, so a failed mark only shows the error message.
        headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        mSectionAttendanceView.showLoader();
        NetworkManager.getAttendanceApi().markAttendance(markAttendanceRequest, headers).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mSectionAttendanceView.hideLoader();
        if (response instanceof SectionAttendanceByDateRangeResponse) {
            handleSectionAttendance((SectionAttendanceByDateRangeResponse) response);
        } else if (response instanceof MarkAttendanceResponse) {
            handleMarkedAttendance((MarkAttendanceResponse) response);
        } else {
            // Section and student list responses still reach the parent's handlers; true is
            // returned whatever the type.
            super.handleResponse(request, response);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mSectionAttendanceView.hideLoader();
        mSectionAttendanceView.showMessage(error.errorMessage);
        String reqKey = request.headers().get(Constants.TEMP_HEADER);
        // Untagged requests skip the view's handleErrror; unlike the parent, every tag is
        // forwarded, not only GET_STUDENT.
        if (reqKey != null) {
            mSectionAttendanceView.handleErrror(error, reqKey);
        }
        return true;
    }

    private void handleSectionAttendance(SectionAttendanceByDateRangeResponse response) {
        mSectionAttendanceView.sectionAttendance(response);
    }

    private void handleMarkedAttendance(MarkAttendanceResponse response) {
        mSectionAttendanceView.markAttendance(response);
    }
}
