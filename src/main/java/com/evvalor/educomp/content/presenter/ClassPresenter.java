/*
 * Fetches class lists, the account profile, license status and language settings for a
 * class-selection screen, and routes each asynchronous reply to the view by its response type.
 * Every request enqueues this object as its callback, so handleResponse dispatches on instanceof
 * and does not know which method sent the request. An account-details reply starts a follow-up
 * license check. That check joins the first linked user's uuid and the logged-in user's uuid, and
 * the license reply is then compared per user. The isCheckLicense flag, set when the license
 * request is sent, decides how the later reply is read, so a second license request sent before
 * the first reply arrives changes how both replies are handled.
 */
package com.evvalor.educomp.content.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.ContentClassListResponse;
import com.evvalor.educomp.content.model.SubscriptionTransferResponse;
import com.evvalor.educomp.content.model.UserPreferedLangugeResponse;
import com.evvalor.educomp.content.ui.ClassView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.profile.model.UserProfileResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class ClassPresenter extends NetworkHandler {


    private final String TAG = getClass().getName();

    private ClassView classView;
    private Activity mContext;
    /**
     * Keeps the last profile reply so that handleLicenseData can hand it to shareSubscription when
     * the license result arrives later.
     */
    UserProfileResponse getAccountDetailResponse;

    public ClassPresenter(Activity context, ClassView classView) {
        super(context , classView);
        this.classView = classView;
        this.mContext = context;

    }

    /**
     * Shows the loader here; only the ContentClassListResponse branch of handleResponse hides it
     * again.
     */
    public void getClassName(String boardCode) {
        classView.showLoader();
        NetworkManager.getContentBaseApi().getContentClassList(boardCode).enqueue(this);
    }

    /**
     * Shows no loader, unlike the other fetches; the reply is handled by whichever branch matches
     * its type.
     */
    public void getNextPreviousClass(String nextOrPrevious , String currentClassCode) {
        NetworkManager.getContentBaseApi().getNextPreviousClass(nextOrPrevious , currentClassCode ).enqueue(this);
    }

    /**
     * Read when the CheckLicenseResponse arrives, not when it is requested. True selects the
     * two-user comparison in handleLicenseData, and false selects the single-status path in
     * handleLicenseResponse.
     */
    private boolean isCheckLicense;
    public void checkForUsersLicense(String list, boolean isCheckLicense) {
        this.isCheckLicense = isCheckLicense;
        // The list is a '|'-joined uuid string, for example "firstLinkedUuid|loggedInUuid" as
        // built in handleAccountDetailResponse; the second argument is always the fixed string
        // "prime".
        NetworkManager.getPostLoginApi().checkLicense(list, "prime").enqueue(this);
    }

    public void getAccountDetails() {
        // With no session nothing is sent and no loader is shown. Without a role the map is sent
        // empty, with no profileCode entry.
        if(UserAgent.getInstance().getSession() != null) {
            classView.showLoader();
            HashMap<String, String> map = new HashMap<>();
            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole != null) {
                map.put("profileCode", userRole.baseProfile);
            }
            NetworkManager.getPostLoginApi().getUserAccountProfileView(map).enqueue(this);
        }
    }

    public void getClassNameForQuiz(String code) {
        classView.showLoader();
        NetworkManager.getQuizApi().getQuizClassList(code).enqueue(this);
    }

    public void getUserSettingsByUuid() {
        // Reads the logged-in user's uuid directly, so a logged-in user must exist before this is
        // called.
        NetworkManager.getPostLoginApi().getUserSettingsByUuid(UserAgent.getInstance().getLoggedInUser().uuid).enqueue(this);
    }

    public void handleAccountDetailResponse(UserProfileResponse getAccountDetailResponse) {
        this.getAccountDetailResponse = getAccountDetailResponse;
        // Only the first entry of userDetails is used. Null or empty userDetails, or a null reply,
        // shows the link-child prompt. If there are entries but no logged-in user, neither the
        // check nor the prompt happens.
        if(getAccountDetailResponse != null && getAccountDetailResponse.userDetails != null){
            if(getAccountDetailResponse.userDetails.size() > 0) {
                if(  UserAgent.getInstance().getLoggedInUser() != null )
                checkForUsersLicense(getAccountDetailResponse.userDetails.get(0).uuid+"|"+UserAgent.getInstance().getLoggedInUser().uuid, true);
            }
            else
                classView.linkYourChild(mContext.getResources().getString(R.string.link_child));

        }else
            classView.linkYourChild(mContext.getResources().getString(R.string.link_child));
    }



    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Each branch hides the loader itself, so an unmatched response type leaves the loader as
        // it was.
        if (response instanceof ContentClassListResponse) {
            classView.hideLoader();
            ContentClassListResponse classListResponse = (ContentClassListResponse) response;
            classView.showClassList(classListResponse.getList());
        }else if(response instanceof UserProfileResponse){
            classView.hideLoader();
            handleAccountDetailResponse((UserProfileResponse)response);
        }else if(response instanceof CheckLicenseResponse){
            classView.hideLoader();
            if (isCheckLicense)
            handleLicenseData((CheckLicenseResponse)response);
            else
                handleLicenseResponse((CheckLicenseResponse)response);
        }else if(response instanceof SubscriptionTransferResponse){
            classView.hideLoader();
            handleTransferSubscriptionRequest((SubscriptionTransferResponse)response);
        }else if(response instanceof  UserPreferedLangugeResponse){
            classView.hideLoader();
            UserPreferedLangugeResponse langResponse = (UserPreferedLangugeResponse)response;
            if(langResponse.getDefaultLang() != null && langResponse.getDefaultLang().getUserSetting() != null) {
                for (int i = 0; i < langResponse.getDefaultLang().getUserSetting().size(); i++) {
                    // All settings are scanned, and every entry whose key is "languageCode" is
                    // passed to the view in list order.
                    if (langResponse.getDefaultLang().getUserSetting().get(i).getKey().equals("languageCode")) {
                        classView.showDefaultLanguage(langResponse.getDefaultLang().getUserSetting().get(i).getValue());
                    }
                }
            }
        }
        // Returns true for every response, including types that no branch matches.
        return true;
    }


    /**
     * Passes only the status of the first license entry to the view.
     */
    private void handleLicenseResponse(CheckLicenseResponse response) {
        if(!response.response.isEmpty() && response != null) {
            classView.showBuyContent(response.response.get(0).status);
        }
    }

    public void handleTransferSubscriptionRequest(SubscriptionTransferResponse response){
        // Acts only when transfer is true; a false flag shows no message and leaves the dialog
        // open.
        if(response.license.transfer){
            Toast.makeText(mContext, "Subscription transferred Successfully", Toast.LENGTH_SHORT).show();
            classView.dismissDialog();
        }
    }

    public void  handleLicenseData(CheckLicenseResponse response){

        List<CheckLicenseResponse.LicenseData> licenseDataList = response.response;
        CheckLicenseResponse.LicenseData otherLicenseDetails = null;
        CheckLicenseResponse.LicenseData loggedInLicenseDetails = null;
        // Entries with the logged-in user's uuid go to loggedInLicenseDetails and all others to
        // otherLicenseDetails. If several entries match either side, the last one in the list
        // wins.
        for(int i=0 ;i< licenseDataList.size() ;i++){
            if(UserAgent.getInstance().getLoggedInUser() != null && licenseDataList.get(i).uuid.equals(UserAgent.getInstance().getLoggedInUser().uuid))
                loggedInLicenseDetails = licenseDataList.get(i);
            else
                otherLicenseDetails = licenseDataList.get(i);
        }

        // There are three outcomes. If both are licensed, the view shows the
        // child-has-subscription text. If only the logged-in user is licensed, sharing is offered
        // using the stored profile. If only the other user is licensed, the child is marked as
        // licensed. If neither is licensed or one entry is missing, nothing happens.
        if((otherLicenseDetails != null && loggedInLicenseDetails != null )){
            if(otherLicenseDetails.status && loggedInLicenseDetails.status){
                classView.updateUIForChild(mContext.getResources().getString(R.string.child_have_subscription));
            }else if(otherLicenseDetails.status== false && loggedInLicenseDetails.status){
                classView.shareSubscription(getAccountDetailResponse, loggedInLicenseDetails);
            }else if(otherLicenseDetails.status && loggedInLicenseDetails.status == false){
                classView.setIsChildHasLicense(true);
            }
        }

    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        // Hides the loader and shows the error text when a view exists; the value of the second
        // super call is what gets returned.
        super.handleError(request , e);
        if (classView != null) {
            classView.hideLoader();
            classView.showMessage(e.errorMessage);
        }
        return super.handleError(request, e);
    }

}
