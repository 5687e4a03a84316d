/*
 * Lists the existing accounts found for a phone number as radio options, with a final "None of the
 * Above" choice, and acts on Next. A chosen account opens LinkOldIDFragment to link it. "None"
 * either registers the user directly through UserSelectionPresenter when the mobile flag is set,
 * or pushes CreateAccountFragment. Callers must call setUserList and setPhnNumAndOTP before
 * onActivityCreated, because the options are built once there. Role results reach this fragment
 * through getLoginCred or callBackUserRole. Both stamp the stored token onto the user and forward
 * it to the RoleCallBack given by the caller.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.core.commonutilities.OptionRadioGroup;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.presenter.UserSelectionPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.RoleCallBack;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.List;

public class UserSelectionFragment extends BaseFragment implements UserSelectionView,RoleCallBack, View.OnClickListener {

    private String mPhnNum;
    private String mOtpNum;
    private List<User> mUserList;
    private boolean isGuestUser;
    /**
     * Chooses, for "None of the Above", between direct registration and the account-creation
     * screen.
     */
    private boolean isMobile = false;
    @BindView(R.id.users_radio_group)
    OptionRadioGroup usersRadioGroup;
    @BindView(R.id.next)
    Button mNext;

    /**
     * Receiver of every forwarded user. It is null until setPhnNumAndOTP has been called.
     */
    RoleCallBack roleCallBack;

    /**
     * Copied onto each user before it is forwarded.
     */
    String token;
    private UserSelectionPresenter mPresenter;


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_user_selection;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mPresenter = new UserSelectionPresenter(this, getActivity());
        // Reads mUserList at this point, so the list must already be set.
        addUsersOptions();
        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DisplayUtils.hideKeyboard(mActivity);
        if (v.getId() == R.id.next) {

            User user = null;
            boolean isNewUser = false;
            // Scans every option. Existing accounts carry a User tag, and the extra option carries
            // the "New User" string. If both are somehow checked, the User branch below wins.
            for (int i = 0; i < usersRadioGroup.getChildCount(); i++) {
                if (((OptionRadioButton) usersRadioGroup.getChildAt(i)).isChecked() && usersRadioGroup.getChildAt(i).getTag() instanceof User) {
                    user = (User) usersRadioGroup.getChildAt(i).getTag();
                } else if (((OptionRadioButton) usersRadioGroup.getChildAt(i)).isChecked() && usersRadioGroup.getChildAt(i).getTag().toString().equals("New User")) {
                    isNewUser = true;
                }
            }

            if (user != null) {

                LinkOldIDFragment dialog = new LinkOldIDFragment();
                // The linked login id is stored globally before the dialog opens. The dialog is
                // also given this fragment.
                UserAgent.getInstance().setLinkedID(user.loginId);
                dialog.setUser(user,this);
                // Shown with the activity's framework fragment manager, not the support one.
                dialog.show(mActivity.getFragmentManager(),"LINK_OLD_ID_FRAGMENT");
            } else if (isNewUser) {
                if (isMobile) {
                    // Builds the registration request from the stored phone number and OTP.
                    CreateAccountRequest request = new CreateAccountRequest();
                    request.user = new User();
                    request.user.userType = "A";
                    request.user.mobileNumber = mPhnNum;
                    request.user.verifyFor = "Login";
                    request.user.otp = mOtpNum;
                    mPresenter.registerGuestUserForMobileNumber(request);
                } else {
                    // Passes phone, OTP and the guest flag on, and marks the new screen as opened
                    // from the link screen.
                    CreateAccountFragment frag = new CreateAccountFragment();
                    frag.setOtp(mOtpNum);
                    frag.setmMobileNum(mPhnNum);
                    frag.setIsGuestUser(isGuestUser);
                    frag.setIsFromLinkScreen(true);
                    addFragmentToStack(frag);
                }
            } else {
                // Reached when no option is checked.
                showMessage("Select atleast one user");
            }
        }

    }

    private void addUsersOptions() {
        // With a null or empty list, only the "None of the Above" option appears.
        if (mUserList != null && mUserList.size() > 0)
            for (User user : mUserList) {
                OptionRadioButton radioButton = new OptionRadioButton(mActivity);
                radioButton.setLabelIcon(mActivity.getResources().getDrawable(R.drawable.user));
                String fullName = Utils.getUserFullName(user.firstName, user.middleName, user.lastName);
                radioButton.setMainText(fullName);
                radioButton.setSubText(Utils.getRolesDataNames(user));
                // The tag is what onClick reads back to identify the chosen account.
                radioButton.setTag(user);
                radioButton.setPadding(20, 20, 20, 20);
                usersRadioGroup.addView(radioButton);
            }

        // The "none" option is always added last, after all accounts.
        addNoneOfAboveUser();
    }

    private void addNoneOfAboveUser() {
        OptionRadioButton radioButton = new OptionRadioButton(mActivity);
        radioButton.setLabelIcon(mActivity.getResources().getDrawable(R.drawable.user));
        radioButton.setMainText("None of the Above");
        radioButton.setSubText("I am a new User");
        // This string must match the value onClick compares against.
        radioButton.setTag("New User");
        radioButton.setPadding(20, 20, 20, 20);
        usersRadioGroup.addView(radioButton);
    }

    @Override
    public User getSelectedUser() {
        // Always null. The selection is resolved from the radio group inside onClick.
        return null;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    public void setUserList(List<User> users) {
        this.mUserList = users;
    }

    @Override
    public void getLoginCred(User user) {
        // Identical to callBackUserRole. Either path stamps the token and forwards the user.
        user.token = token;
        roleCallBack.callBackUserRole(user);
    }

    /**
     * Must be called before onActivityCreated, because onClick and the role callbacks read these
     * values.
     */
    public void setPhnNumAndOTP(String mobileNumber, String otp, boolean isGuestUser,boolean isMobileNo,RoleCallBack roleCallBack,String token) {
        this.mOtpNum = otp;
        this.mPhnNum = mobileNumber;
        this.isGuestUser = isGuestUser;
        this.isMobile = isMobileNo;
        this.roleCallBack = roleCallBack;
        this.token = token;
    }

    @Override
    public void callBackUserRole(User user) {
        user.token = token;
        roleCallBack.callBackUserRole(user);
    }

}
