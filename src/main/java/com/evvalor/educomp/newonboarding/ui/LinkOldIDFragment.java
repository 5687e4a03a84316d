/*
 * Confirmation dialog for linking an existing account: it shows the account's login ID, first name
 * and roles and, on yes, hands the account to the RoleCallBack given through setUser. onCreateView
 * inflates the layout in a title-less window, binds the views with ButterKnife and fills them, and
 * stores the login ID as the last logged-in user. For non-guest users, yes first makes the account
 * the logged-in user in UserAgent, copies the pending school's invite code and the selected role
 * there, and resets OnBoardingUtils. No and the cross only dismiss.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.RoleCallBack;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

public class LinkOldIDFragment extends DialogFragment implements View.OnClickListener {
  /**
   * Tag under which LinkIdsFragment shows this dialog.
   */
  public static final String TAG = "LINK_OLD_ID_FRAGMENT";
  @BindView(R.id.user_info)
  TextView mUserInfo;
  @BindView(R.id.user_name)
  TextView mUserName;
  @BindView(R.id.btn_yes)
  Button mYes;
  @BindView(R.id.btn_no)
  Button mNo;
  @BindView(R.id.cross)
  ImageButton mCross;
  @BindView(R.id.login_id)
  TextView mLoginID;
  private User mUserDetails;
  /**
   * Set by both onAttach overloads, so it is available whichever one the platform calls, before
   * onCreateView uses it.
   */
  private Context mContext;
  private boolean isGuestUser;
  /**
   * Set only through setUser; when it is null, yes just dismisses.
   */
  RoleCallBack roleCallBack;

  public LinkOldIDFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogView = inflater.inflate(R.layout.fragment_link_old_id, container, false);
    // request a window without the title
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    setStyle(STYLE_NORMAL, 0);
    // A transparent window background means only the inflated layout is drawn.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    ButterKnife.bind(this, dialogView);
    mYes.setOnClickListener(this);
    mNo.setOnClickListener(this);
    mCross.setOnClickListener(this);

    if (mUserDetails != null) {
      String loginID = "Login ID : " + mUserDetails.loginId;
      mLoginID.setText(loginID);
      PreferenceUtils.setLastLoggedInUser(mContext,mUserDetails.loginId);
      mUserInfo.setText(Utils.getRolesDataNames(mUserDetails));
      mUserName.setText(mUserDetails.getFirstName());
    }
    return dialogView;
  }

  @Override  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = context;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mContext = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_yes:
        if (roleCallBack == null) {
          // The details set through setUser are not kept when the dialog is recreated.
          dismiss();
          break;
        }
                /* The user has selected an old ID, so the logged-in user is
                 * replaced with the details of the selected ID.
                 */
        if (!isGuestUser) {
          // Guest users skip this block, which leaves UserAgent and OnBoardingUtils as they were,
          // so only the callback runs.
          UserAgent agent = UserAgent.getInstance();
          agent.setLoggedInUser(mUserDetails);
          if(OnBoardingUtils.schoolDetails != null) {
            agent.setInviteCode(OnBoardingUtils.schoolDetails.inviteCode);
          }
          agent.setLinkRole(OnBoardingUtils.selectedRole);
          // schoolDetails is cleared only after its invite code has been copied.
          OnBoardingUtils.schoolDetails = null;
          OnBoardingUtils.refresh();
        }
        getFragmentManager().findFragmentByTag(TAG);


          // When opened from LinkIdsFragment, this restarts the app at LoginActivity.
          roleCallBack.callBackUserRole(mUserDetails);
        break;
      case R.id.btn_no:
        dismiss();
        break;
      case R.id.cross:
        dismiss();
        break;
    }
  }
  /**
   * Must be called before show, so that onCreateView can fill in the user.
   */
  public void setUser(User userDetails, RoleCallBack roleCallBack) {
    this.mUserDetails = userDetails;
    this.roleCallBack = roleCallBack;
  }

  public void setGuestUser(boolean guestUser) {
    isGuestUser = guestUser;
  }
}
