/*
 * Loads the current profile's user details for the attendance selection screen: getUserInfo shows
 * a loader and enqueues the request with this presenter as callback, and both the response and the
 * error path hide the loader before reaching the view.
 */
package com.evvalor.educomp.attendance.presenter;

import android.content.Context;

import com.evvalor.educomp.attendance.ui.views.AttendanceSelectionView;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;

import okhttp3.Request;

public class AttendanceSelectionPresenter extends NetworkHandler {

  private AttendanceSelectionView mAttendanceSelectionView;

  private Context mContext;

  public AttendanceSelectionPresenter(AttendanceSelectionView mAttendanceSelectionView, Context mContext) {
    super(mContext, mAttendanceSelectionView);
    this.mAttendanceSelectionView = mAttendanceSelectionView;
    this.mContext = mContext;
  }
  
  public void getUserInfo(String profile){
    mAttendanceSelectionView.showLoader();
    NetworkManager.getPostLoginApi().getUserDetailByUuid(profile).enqueue(this);
  }

  @Override
  public boolean handleResponse(Request request, BaseResponse response) {
    mAttendanceSelectionView.hideLoader();
    if (response instanceof GetUserByUuidResponse){
      handleUserInfo((GetUserByUuidResponse) response);
    }else {
      // Any other response type is reported as not handled.
      return false;
    }
    return true;
  }

  @Override
  public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
    mAttendanceSelectionView.hideLoader();
    mAttendanceSelectionView.showMessage(error.errorMessage);
    // The return value is whatever NetworkHandler decides after the message is shown.
    return super.handleError(request, error);
  }

  private void handleUserInfo(GetUserByUuidResponse response){
    if (response.error == null){
      // Expects at least one user; only the first is passed on, and a response carrying an error
      // is dropped silently.
      mAttendanceSelectionView.userInfo(response.user.get(0));
    }
  }
}
