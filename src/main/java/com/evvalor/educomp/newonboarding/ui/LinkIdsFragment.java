/*
 * Asks whether to create a new account or link the existing one passed through setUser, whose name
 * and roles are shown once the activity is created. setPhnNumAndOTP supplies the phone number,
 * code and guest flag beforehand. On next, create clears the linked ID in UserAgent and pushes
 * CreateAccountFragment with those values. Link records the user's login ID as linked and shows
 * LinkOldIDFragment as a dialog with this fragment as its RoleCallBack, and with neither option
 * chosen a snackbar asks for one. When the dialog calls back, callBackUserRole opens LoginActivity
 * and finishes this activity.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.RoleCallBack;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class LinkIdsFragment extends BaseFragment implements View.OnClickListener,RoleCallBack {

  @BindView(R.id.next)
  TextView mNext;
  @BindView(R.id.create_id)
  OptionRadioButton mCreateId;
  @BindView(R.id.link_id)
  OptionRadioButton mLinkId;
  @BindView(R.id.user_info)
  TextView mUserInfo;
  @BindView(R.id.user_name)
  TextView mUserName;
  /**
   * Passed unchanged to CreateAccountFragment; filled by setPhnNumAndOTP.
   */
  private String mPhnNum;
  private String mOtpNum;
  private User mUserDetails;
  private boolean isGuestUser;

  public LinkIdsFragment() {
    // Required empty public constructor
  }

  // Inflate the layout for this fragment
  @Override
  public int getFragmentLayout() {
    return R.layout.link_ids;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mNext.setOnClickListener(this);

    // Without a user from setUser, the name and role lines are left unset.
    if(mUserDetails != null) {
      mUserName.setText(Utils.getUserFullName(mUserDetails.firstName, "", mUserDetails.lastName));
      mUserInfo.setText(Utils.getRolesDataNames(mUserDetails));
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.next:
        if(mCreateId.isChecked()) {
          CreateAccountFragment createAccountFragment = new CreateAccountFragment();
          UserAgent.getInstance().setLinkedID(null);
          createAccountFragment.setOtp(mOtpNum);
          createAccountFragment.setmMobileNum(mPhnNum);
          createAccountFragment.setIsFromLinkScreen(true);
          createAccountFragment.setIsGuestUser(isGuestUser);
          addFragmentToStack(createAccountFragment);
        }else if(mLinkId.isChecked()){
          LinkOldIDFragment linkOldIDFragment = new LinkOldIDFragment();
          // The link option needs the user from setUser, since its login ID is read here.
          UserAgent.getInstance().setLinkedID(mUserDetails.loginId);
          linkOldIDFragment.setUser(mUserDetails,this);
          linkOldIDFragment.setGuestUser(isGuestUser);
          linkOldIDFragment.show(mActivity.getFragmentManager(), LinkOldIDFragment.TAG);
        }else{
          DisplayUtils.showSnackBar(getView(), "Please select one option");
        }
        break;
    }

  }

  public void setUser(User userDetails) {
    this.mUserDetails = userDetails;
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void callBackUserRole(User user) {
    Intent intent = new Intent(mActivity, LoginActivity.class);
    // NEW_TASK with CLEAR_TASK drops every activity of the current task, so back from the login
    // screen cannot return here.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    mActivity.finish();
  }

  public void setPhnNumAndOTP(String usernameVal, String passwordVal, boolean isGuestUser) {
    // The username becomes the phone number and the password the OTP.
    this.mOtpNum = passwordVal;
    this.mPhnNum = usernameVal;
    this.isGuestUser = isGuestUser;
  }
}
