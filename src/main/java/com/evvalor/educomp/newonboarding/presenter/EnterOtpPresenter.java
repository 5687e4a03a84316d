/*
 * Runs the OTP step of mobile onboarding: it asks for codes, checks them, fetches the accounts
 * tied to a mobile number, registers guest accounts and updates the profile. Each request is
 * enqueued with this presenter as its callback, so every reply returns through handleResponse or
 * handleError. Those methods branch on the reply's class and on the screen type given at
 * construction, then push the next fragment or activity through the view. In login by mobile, a
 * successful code check stores a token, the user lookup follows, and the token is stamped on
 * whichever user is finally handed to the view.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.VerifyOtpResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.model.request.IsCodeValidForMobileRequest;
import com.evvalor.educomp.newonboarding.model.response.CreateAccountResponse;
import com.evvalor.educomp.newonboarding.model.response.SendVerificationCodeResponse;
import com.evvalor.educomp.newonboarding.ui.CreateAccountFragment;
import com.evvalor.educomp.newonboarding.ui.EnterOtpView;
import com.evvalor.educomp.newonboarding.ui.LinkIdsFragment;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.UserSelectionFragment;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.RoleCallBack;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.prelogin.model.io.response.UserListMobileNumberResponse;
import com.evvalor.educomp.prelogin.ui.ForgotUserIDActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Both the network handler and the presenter for the OTP screen, so the view's loader, messages
 * and navigation are driven from the reply callbacks below.
 */
public class EnterOtpPresenter extends NetworkHandler {
    private EnterOtpView mView;
    private Activity mContext;
    /**
     * Screen type that selects every branch; it must be non-null because methods call equals on it
     * directly.
     */
    private String mFragmentType;
    private boolean isGuestUser;
    private GetUserRolesResponse rolesResponse;
    private String mSectionCode;
    /**
     * Token from a successful code check in login by mobile; it stays null until then and is
     * copied onto the user passed to getLoginCred.
     */
    private String token;
    /**
     * Country code used by registerGuestUserForMobileNumber and by the follow-up lookups started
     * inside the reply handlers, where no parameter is available.
     */
    String countryCode;
    private RoleCallBack roleCallBack;

    public EnterOtpPresenter(EnterOtpView view, Activity context, String fragmentType, boolean isGuestUser, RoleCallBack roleCallBack, String countryCode) {
        // The context and view go to NetworkHandler as well, whose handleError is called at the
        // end of this class's own handleError.
        super(context, view);
        this.mContext = context;
        this.mView = view;
        this.mFragmentType = fragmentType;
        this.isGuestUser = isGuestUser;
        this.roleCallBack = roleCallBack;
        this.countryCode = countryCode;
    }

    public boolean validateFields() {
        // Only emptiness is checked; any non-empty text passes and the format is left to the
        // server.
        if (DisplayUtils.isEmptyOrNull(mView.getOtp())) {
            mView.setOtpError("Please Enter OTP", true);
            return false;
        }
        return true;
    }


    public void getOtpByMobileNumber(String countryCode) {
        // Sends nothing, and shows no loader, when the view is gone or the mobile number is empty.
        if (mView != null && !DisplayUtils.isEmptyOrNull(mView.getMobileNumber())) {
            mView.showLoader();
            // The server is told the purpose of the code: "Login" for login by mobile, "Mobile"
            // for every other screen type.
            String verifyFor = mFragmentType.equals(VerifyMobileNumberFragment.LOGIN_BY_MOBILE) ? "Login" : "Mobile";
            NetworkManager.getOnBoardingApi().getOtpByMobileNumber(mView.getMobileNumber(), verifyFor, countryCode).enqueue(this);
        }
    }

    /**
     * Fills in the caller's request in place: the purpose is forced to "Login" only for login by
     * mobile, and the country code always comes from the field rather than a parameter.
     */
    public void registerGuestUserForMobileNumber(CreateAccountRequest request) {
        mView.showLoader();
        if (mView != null && !DisplayUtils.isEmptyOrNull(mView.getMobileNumber())) {
            if (mFragmentType.equals(VerifyMobileNumberFragment.LOGIN_BY_MOBILE)) {
                request.user.verifyFor = "Login";
            }
            request.user.countryCode = countryCode;
            NetworkManager.getOnBoardingApi().registerGuestUserForMobileNumber(request).enqueue(this);
        }
    }

    /**
     * Mobile number and OTP are read from the view at call time, so they must already be filled
     * in.
     */
    public void codeValidForMobile(String countryCode) {
        mView.showLoader();
        IsCodeValidForMobileRequest verifyUserRequest = new IsCodeValidForMobileRequest();
        verifyUserRequest.mobileNo = mView.getMobileNumber();
        verifyUserRequest.verifyCode = mView.getOtp();

        // Only the forgot-password and login-by-mobile types set a purpose; any other type sends
        // whatever the request object holds by default.
        if (mFragmentType.equals("forgotpasswordfragment")) {
            verifyUserRequest.verifyFor = "Forget";
        } else if (mFragmentType.equals(VerifyMobileNumberFragment.LOGIN_BY_MOBILE)) {
            verifyUserRequest.verifyFor = "Login";
        }
        verifyUserRequest.countryCode = countryCode;
        NetworkManager.getOnBoardingApi().isCodeValidForMobile(verifyUserRequest).enqueue(this);
    }

    public void getUserByMobile(String countryCode) {
        mView.showLoader();
        // Purpose is "Login" for login by mobile and an empty string for every other type; the OTP
        // goes along so the server can check it again.
        String verifyFor = VerifyMobileNumberFragment.LOGIN_BY_MOBILE.equals(mFragmentType) ? "Login" : "";
        NetworkManager.getPreLoginApi().getUsersByMobileNumberResponse(mView.getMobileNumber(), mView.getOtp(), verifyFor, countryCode).enqueue(this);
    }

    public void changeProfile(UserRequestModel userRequestModel) {
        mView.showLoader();
        // Without a session no request is sent, even though the loader is already showing.
        if (UserAgent.getInstance().getSession() != null) {
            HashMap<String, String> headerQueryMap = new HashMap<>();
            UserRole role = UserAgent.getInstance().getUserRole();
            if (role != null) {
                // The profileCode header carries the current role's base profile, or an empty
                // string when no role is set.
                headerQueryMap.put("profileCode", role.baseProfile);
            } else {
                headerQueryMap.put("profileCode", "");
            }

            NetworkManager.getOnBoardingApi().setUserProfile(headerQueryMap, userRequestModel).enqueue(this);
        }
    }

    /**
     * The loader is hidden first; each reply class then gets its own branch, and every path
     * returns true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        mView.hideLoader();

        if (baseResponse instanceof SendVerificationCodeResponse) {
            SendVerificationCodeResponse verificationResponse = (SendVerificationCodeResponse) baseResponse;
            if (verificationResponse.status) {
                // Profile mobile change: with no selected role and a non-guest user the view
                // handles the change, role "STU" goes straight to account creation, and any other
                // case looks up users. For example, a null role with isGuestUser true reaches the
                // third branch and calls getUserByMobile.
                if (mFragmentType.equals(VerifyMobileNumberFragment.TAG)) {
                    if (OnBoardingUtils.selectedRole == null && !isGuestUser) {
                        mView.mobileNumberChanged(verificationResponse);
                    } else if (OnBoardingUtils.selectedRole != null && OnBoardingUtils.selectedRole.equalsIgnoreCase("STU")) {
                        CreateAccountFragment fragment = new CreateAccountFragment();
                        fragment.setOtp(mView.getOtp());
                        fragment.setmMobileNum(mView.getMobileNumber());
                        fragment.setIsGuestUser(isGuestUser);
                        mView.addFragmentToStack(fragment);
                        mView.dismissDialog();
                    } else {
                        getUserByMobile(countryCode);
                    }
                    // Logged for each of the three cases above once the status is true.
                    Utils.trackEvent(mContext, "Profile", "Profile", "Mobile changed", null);
                } else if (mFragmentType.equals(VerifyMobileNumberFragment.FORGET_ID_TAG)) {
                    // Forgot-ID continues with the user lookup, whose list reply decides between
                    // sending the ID and offering a choice.
                    getUserByMobile(countryCode);
                } else if (mFragmentType.equals("forgotpasswordfragment")) {
                    mView.showNextView();
                }
            }
            // Only a true status counts as a checked code. Login-by-mobile then stores the returned
            // token and moves on to fetch the users for the number. The token is later attached to
            // the chosen or created user.
            if (verificationResponse.status && mFragmentType.equals(VerifyMobileNumberFragment.LOGIN_BY_MOBILE)) {
                token = DisplayUtils.ToString(verificationResponse.token);
                getUserByMobile(countryCode);
            }
        } else if (baseResponse instanceof UserListMobileNumberResponse) {
            UserListMobileNumberResponse userListResponse = (UserListMobileNumberResponse) baseResponse;
            if (userListResponse.user != null) {
                if (mFragmentType.equals(VerifyMobileNumberFragment.TAG)) {
                    // Only users of type "A" are kept. For example, users of types A, B and A
                    // leave two, which opens the selection screen.
                    ArrayList<User> tempUserList = new ArrayList<>();
                    for (int i = 0; i < userListResponse.user.size(); i++) {
                        if (userListResponse.user.get(i).userType.equalsIgnoreCase("A")) {
                            tempUserList.add(userListResponse.user.get(i));
                        }
                    }
                    if (tempUserList.size() > 1) {
                        UserSelectionFragment fragment = new UserSelectionFragment();
                        fragment.setUserList(tempUserList);

                        // The false flag and empty token mark this as the non-login selection
                        // path.
                        fragment.setPhnNumAndOTP(mView.getMobileNumber(), mView.getOtp(), isGuestUser, false, roleCallBack, "");
                        mView.addFragmentToStack(fragment);
                        mView.dismissDialog();
                    } else if (tempUserList.size() == 1) {
                        LinkIdsFragment fragment = new LinkIdsFragment();
                        fragment.setUser(tempUserList.get(0));
                        fragment.setPhnNumAndOTP(mView.getMobileNumber(), mView.getOtp(), isGuestUser);
                        mView.addFragmentToStack(fragment);
                        mView.dismissDialog();
                    } else {
                        CreateAccountFragment fragment = new CreateAccountFragment();
                        fragment.setOtp(mView.getOtp());
                        fragment.setmMobileNum(mView.getMobileNumber());
                        fragment.setIsGuestUser(isGuestUser);
                        mView.addFragmentToStack(fragment);
                        mView.dismissDialog();
                    }
                } else if (mFragmentType.equals(VerifyMobileNumberFragment.LOGIN_BY_MOBILE)) {
                    // Login by mobile keeps every returned user, with no type filter.
                    ArrayList<User> allUserList = new ArrayList<>();
                    for (int i = 0; i < userListResponse.user.size(); i++) {
                        allUserList.add(userListResponse.user.get(i));
                    }
                    if (allUserList.size() > 1) {
                        UserSelectionFragment fragment = new UserSelectionFragment();
                        fragment.setUserList(allUserList);

                        // This selection passes true and the stored token, so the chosen user can
                        // log in with them.
                        fragment.setPhnNumAndOTP(mView.getMobileNumber(), mView.getOtp(), isGuestUser, true, roleCallBack, token);
                        mView.addFragmentToStack(fragment);
                        mView.dismissDialog();
                    } else if (allUserList.size() == 1) {
                        // A single user logs in directly after the OTP and token are copied onto
                        // it; an empty list leads to no navigation.
                        userListResponse.user.get(0).otp = mView.getOtp();
                        userListResponse.user.get(0).token = token;
                        mView.getLoginCred(userListResponse.user.get(0));
                        mView.dismissDialog();
                    }
                } else if (mFragmentType.equals(VerifyMobileNumberFragment.FORGET_ID_TAG)) {
                    if (userListResponse.user.size() == 1) {
                        // One account: the server is asked to text its login ID, and that reply is
                        // recognised by URL in the VerifyOtpResponse branch.
                        NetworkManager.getPreLoginApi().sendLoginIdOnMobile(userListResponse.user.get(0).uuid).enqueue(this);
                    } else if (userListResponse.user.size() > 1) {
                        // Several accounts: the whole list goes to ForgotUserIDActivity so the
                        // user can pick one.
                        Intent intent = new Intent(mContext, ForgotUserIDActivity.class);
                        intent.putParcelableArrayListExtra(ForgotUserIDActivity.EXTRA_USERS_LIST, userListResponse.user);
                        mContext.startActivity(intent);
                        mView.dismissDialog();
                    }

                }
            } else {
                // A null user list is treated as a number with no accounts, whatever the screen
                // type, and opens account creation.
                CreateAccountFragment fragment = new CreateAccountFragment();
                fragment.setOtp(mView.getOtp());
                fragment.setmMobileNum(mView.getMobileNumber());
                fragment.setIsGuestUser(isGuestUser);
                mView.addFragmentToStack(fragment);
                mView.dismissDialog();
            }
        } else if (baseResponse instanceof UpdateUserProfileResponse) {
            handleMobilechange((UpdateUserProfileResponse) baseResponse);
        } else if (baseResponse instanceof VerifyOtpResponse) {
            // Only a forgot-ID reply from the login-ID send is handled here; any other
            // VerifyOtpResponse counts as a resent code.
            if (mFragmentType.equals(VerifyMobileNumberFragment.FORGET_ID_TAG) && request.url().toString().contains("sendLoginidOnMobile")) {
                if (!((VerifyOtpResponse) baseResponse).status) {
                    mView.showMessage("The login ID could not be sent to your mobile. Please try again.");
                    // A failed send stays on the screen so the user can retry.
                    return true;
                }
                Intent intent = new Intent(mContext, LoginActivity.class);
                // The new and clear-task flags drop the onboarding stack, so Back cannot return to
                // the OTP screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Toast.makeText(mContext, "Login ID has been sent to your registered mobile number", Toast.LENGTH_SHORT).show();
                mContext.startActivity(intent);
            } else {
                mView.showMessage("OTP Sent successfully!!");
            }

        }


        // Checked separately from the chain above. A created account gets the current OTP and the
        // stored token (null outside login by mobile) before being handed to the view; a null user
        // is ignored.
        if (baseResponse instanceof CreateAccountResponse) {

            CreateAccountResponse accountResponse = (CreateAccountResponse) baseResponse;
            if (accountResponse.user != null) {
                accountResponse.user.otp = mView.getOtp();
                accountResponse.user.token = token;
                mView.getLoginCred(accountResponse.user);
            }

        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mView.hideLoader();
        if (request.url().toString().contains("getAllUsersByMobile_v2")) {
            // Outside login by mobile, a 409 from the lookup means the number has no account:
            // forgot-ID shows the error and closes, other types open account creation.
            if (!mFragmentType.equals(VerifyMobileNumberFragment.LOGIN_BY_MOBILE) && error.errorCode.equalsIgnoreCase("409")) {
                if (mFragmentType.equals(VerifyMobileNumberFragment.FORGET_ID_TAG)) {
                    Toast.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
                    mView.dismissDialog();
                } else {
                    CreateAccountFragment fragment = new CreateAccountFragment();
                    fragment.setOtp(mView.getOtp());
                    fragment.setmMobileNum(mView.getMobileNumber());
                    fragment.setIsGuestUser(isGuestUser);
                    mView.addFragmentToStack(fragment);
                    mView.dismissDialog();
                }
            }

            if (mFragmentType.equals(VerifyMobileNumberFragment.LOGIN_BY_MOBILE)) {
                if (error.errorCode.equalsIgnoreCase("409")) {
                    // In login by mobile a 409 instead registers a guest of type "A" with the
                    // entered number and OTP, and its account reply logs the user in.
                    CreateAccountRequest createAccountRequest = new CreateAccountRequest();
                    createAccountRequest.user = new User();
                    createAccountRequest.user.userType = "A";
                    createAccountRequest.user.mobileNumber = mView.getMobileNumber();
                    createAccountRequest.user.verifyFor = "Login";
                    createAccountRequest.user.otp = mView.getOtp();
                    registerGuestUserForMobileNumber(createAccountRequest);
                }
            } else {
                mView.showMessage(error.errorMessage);
            }
        } else {
            mView.showMessage(error.errorMessage);
        }
        // The result of the parent handler is returned after the local handling.
        return super.handleError(request, error);
    }

    public void handleMobilechange(UpdateUserProfileResponse response) {
        // Passes the profile update reply to the view unchanged.
        mView.changeProfile(response);
    }
}
