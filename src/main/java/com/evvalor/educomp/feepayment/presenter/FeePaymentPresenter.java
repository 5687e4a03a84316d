/*
 * Drives the fee-payment screen. Each request method shows the loader and enqueues a call with
 * this object as callback, and handleResponse routes the reply by its runtime type to the view,
 * hiding the loader first. Loading schools chains into loading account details for a signed-in
 * user, or into the guest details otherwise. The school list is cut down to fee-enabled entries
 * and sorted by name before the view sees it. Errors from any call hide the loader, show the
 * message and then defer to NetworkHandler.
 */
package com.evvalor.educomp.feepayment.presenter;

import android.app.Activity;
import android.util.Log;

import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.FeeSchools;
import com.evvalor.educomp.feepayment.model.io.request.GetHashFromServerRequest;
import com.evvalor.educomp.feepayment.model.io.response.GetAccountDetailResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetFeeBySectionCodeResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetSchoolsResponse;
import com.evvalor.educomp.feepayment.model.io.response.GstStateResponse;
import com.evvalor.educomp.feepayment.ui.FeePaymentView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FeePaymentPresenter extends NetworkHandler {

    private final String TAG = getClass().getName();
    private Activity mContext;
    private FeePaymentView mFeePaymentView;
    /**
     * Fee-enabled schools from the latest successful school reply, rebuilt from scratch each time;
     * null until the first such reply arrives.
     */
    private List<FeeSchools> mSchoolsList;

    public FeePaymentPresenter(FeePaymentView view, Activity context) {
        super(context, view);
        mContext = context;
        mFeePaymentView = view;
    }

    //method to get user account details
    public void getAccountDetails() {
        mFeePaymentView.showLoader();

        // Sends the current role's baseProfile as profileCode and its refCode as a separate
        // argument, so getUserRole() must be non-null here; handleSchoolListResponse checks this
        // before calling.
        HashMap<String, String> profile = new HashMap<>();
        profile.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        Log.e("base profile", "-===========" + UserAgent.getInstance().getUserRole().baseProfile);
        Log.e("Ref code", "-===========" + UserAgent.getInstance().getUserRole().refCode);
        // The call is asynchronous; its reply comes back through handleResponse as a
        // GetAccountDetailResponse and on to handleAccountDetailResponse.
        NetworkManager.getPostLoginApi().getAccountDetail(UserAgent.getInstance().getUserRole().refCode, profile).enqueue(this);
    }

    //method to get the list of schools
    public void getSchools() {
        mFeePaymentView.showLoader();
        NetworkManager.getPostLoginApi().getSchools().enqueue(this);
    }

    //method to get total fee to be paid by user
    public void getFeeBySectionCode(String code) {
        mFeePaymentView.showLoader();
        // The reply reaches the view's updateFee unchanged through handleResponse.
        NetworkManager.getPostLoginApi().getFeeBySectionCode(code).enqueue(this);
    }

    //Get payment hash from server
    public void getHashFromServer(String amount, String email, String feeType, String name, String contact, String paymentmode, String schoolCodeFee, String cardmode, String tutionFees, String otherFees, String transportationFee, String schoolName, String ayid, String admissionNo,
                                  String parentName, String sectionName, String className, String stateCode, String address, boolean placeOrder) {
        mFeePaymentView.showLoader();
        // Copies each argument into the request one to one, except that name goes into firstname,
        // contact into phone and schoolCodeFee into schoolcode, while productinfo and platform are
        // fixed values.
        GetHashFromServerRequest getHashFromServerRequest = new GetHashFromServerRequest();
        getHashFromServerRequest.amount = amount;
        getHashFromServerRequest.email = email;
        getHashFromServerRequest.productinfo = "fee";
        getHashFromServerRequest.feetype = feeType;
        getHashFromServerRequest.firstname = name;
        getHashFromServerRequest.phone = contact;
        getHashFromServerRequest.paymentmode = paymentmode;
        getHashFromServerRequest.schoolcode = schoolCodeFee;
        getHashFromServerRequest.cardmode = cardmode;
        getHashFromServerRequest.placeOrder = placeOrder;
        getHashFromServerRequest.tutionfees = tutionFees;
        getHashFromServerRequest.otherfees = otherFees;
        getHashFromServerRequest.transportation_fee = transportationFee;
        getHashFromServerRequest.schoolName = schoolName;
        getHashFromServerRequest.ayid = ayid;
        getHashFromServerRequest.platform = "Android";
        getHashFromServerRequest.admissionNo = admissionNo;
        getHashFromServerRequest.parentName = parentName;
        getHashFromServerRequest.sectionName = sectionName;
        getHashFromServerRequest.className = className;
        getHashFromServerRequest.stateCode = stateCode;
        getHashFromServerRequest.address = address;
        // Sent to the marketplace API rather than the post-login API used by the account, school,
        // fee and class calls; handleResponse matches the reply as a BookStorePaymentResponse and
        // passes it to handleGenerateHashResponse.
        NetworkManager.getMarketPlaceApi().getHashFromServer(getHashFromServerRequest).enqueue(this);
    }

    public void getClassSectionSubject(String refCode, String schoolCode) {
        mFeePaymentView.showLoader();
        // The profile map is sent empty; handleResponse forwards the
        // GetClassesBySchoolCodeResponse reply to handleClassSectionSubjectResponse.
        HashMap<String, String> profile = new HashMap<>();
        NetworkManager.getPostLoginApi().getClassSectionSubjectList(profile, refCode, schoolCode, false, false).enqueue(this);
    }

    /**
     * Dispatches on the runtime type of the parsed reply; each known type hides the loader and is
     * passed on, and true marks it handled. Any other type returns false and leaves the loader
     * showing.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {

        if (baseResponse instanceof GetSchoolsResponse) {
            mFeePaymentView.hideLoader();
            handleSchoolListResponse((GetSchoolsResponse) baseResponse);
        } else if (baseResponse instanceof GetAccountDetailResponse) {
            mFeePaymentView.hideLoader();
            handleAccountDetailResponse((GetAccountDetailResponse) baseResponse);
        } else if (baseResponse instanceof GetFeeBySectionCodeResponse) {
            mFeePaymentView.hideLoader();
            mFeePaymentView.updateFee(((GetFeeBySectionCodeResponse) baseResponse));
        } else if (baseResponse instanceof BookStorePaymentResponse) {
            mFeePaymentView.hideLoader();
            mFeePaymentView.handleGenerateHashResponse((BookStorePaymentResponse) baseResponse);
        } else if (baseResponse instanceof GetClassesBySchoolCodeResponse) {
            mFeePaymentView.hideLoader();
            mFeePaymentView.handleClassSectionSubjectResponse((GetClassesBySchoolCodeResponse) baseResponse);
        } else if (baseResponse instanceof GstStateResponse) {
            mFeePaymentView.hideLoader();
            mFeePaymentView.updateStateList(((GstStateResponse) baseResponse).data);
        } else {
            return false;
        }
        return true;
    }


    /**
     * Hides the loader and shows the message before deferring to NetworkHandler, whose return
     * value becomes the result; error must be non-null.
     */
    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mFeePaymentView.hideLoader();
        mFeePaymentView.showErrorMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    public void handleSchoolListResponse(GetSchoolsResponse response) {
        // On success keeps only schools whose enabledFees is exactly "1"; a null schools list or
        // enabledFees would throw. Example: entries with enabledFees "1", "0", "1" give a two-item
        // list.
        if (response.error == null) {
            mSchoolsList = new ArrayList<>();
            for (int i = 0; i < response.schools.size(); i++) {
                if (response.schools.get(i).enabledFees.equals("1")) {
                    mSchoolsList.add(response.schools.get(i));
                }
            }
            // Sorted in place before it is shown, so the spinner lists schools alphabetically
            // ignoring case.
            sortSchools(mSchoolsList);
            mFeePaymentView.showSchoolSpinner(mSchoolsList);
        } else {
            mFeePaymentView.showErrorMessage(response.error.errorMessage);
        }

        // Runs whether the school call succeeded or failed: a non-null role fetches account
        // details, which shows the loader again, and otherwise the view shows guest details.
        if (UserAgent.getInstance().getUserRole() != null) {
            getAccountDetails();
        } else {
            mFeePaymentView.showGuestUserDetails();
        }
    }

    public void handleAccountDetailResponse(GetAccountDetailResponse accountDetailResponse) {

        if (accountDetailResponse.error == null) {
            // Populating user details
            mFeePaymentView.updateUI(accountDetailResponse);
        } else if (accountDetailResponse.error.errorCode.equals(String.valueOf(500))) {
            mFeePaymentView.showErrorMessage(accountDetailResponse.error.errorMessage);
        } else {
            mFeePaymentView.showErrorMessage(accountDetailResponse.error.errorMessage);
        }
    }

    public void sortSchools(List<FeeSchools> schoolsList) {
        // Sorts the given list in place with compareToIgnoreCase on name, so a null name throws
        // and names differing only in case tie, keeping their order. Example: "Zeta", "alpha",
        // "Beta" become "alpha", "Beta", "Zeta".
        Collections.sort(schoolsList, new Comparator<FeeSchools>() {
            @Override
            public int compare(FeeSchools school, FeeSchools other) {
                return school.name.compareToIgnoreCase(other.name);
            }
        });
    }

    public void getStateList() {
        // The reply is matched as a GstStateResponse and its data goes to the view's
        // updateStateList.
        mFeePaymentView.showLoader();
        NetworkManager.getMarketPlaceApi().getGstStateList().enqueue(this);
    }

}
