/*
 * Fetches content resources for a chapter, a user's completed resources and CDN details for a
 * resource, and runs licence, device-limit and content-session calls. Each call is enqueued with
 * this presenter as callback. handleResponse uses an else-if chain on the response type, so one
 * response reaches at most one branch. The session flow keeps its access token in shared
 * preferences under "flip_content_" plus a product code: createSession reads it from there, and a
 * CreateSessionResponse writes the new one back.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ContentResourceCdnResponse;
import com.evvalor.educomp.content.model.ContentResourceListResponse;
import com.evvalor.educomp.content.model.ContentResourceViewEyeResponse;
import com.evvalor.educomp.content.model.CreateSessionRequest;
import com.evvalor.educomp.content.model.CreateSessionResponse;
import com.evvalor.educomp.content.ui.ResourceView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.GetCompletedResourcesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class NewResourcePresenter extends NetworkHandler {

    ResourceView resourceView;
    Context context;

    public NewResourcePresenter(Context context, ResourceView resourceView) {
        super(context, resourceView);
        this.resourceView = resourceView;
        this.context = context;
    }

    /**
     * Runs only when a logged-in user exists, asking about the "EDAC" licence for that user's
     * uuid, which passes through DisplayUtils.ToString first. No loader is shown for this call.
     */
    public void checkForUsersEDACLicense() {
        if (UserAgent.getInstance() != null && UserAgent.getInstance().getLoggedInUser() != null) {
            String uuid = UserAgent.getInstance().getLoggedInUser().uuid;
            NetworkManager.getPostLoginApi().checkLicense(DisplayUtils.ToString(uuid), "EDAC").enqueue(this);
        }
    }

    /**
     * With no user role, the school code sent is the empty string. The stored ncertEbookStatus
     * preference goes along with the request, and setCode passes through DisplayUtils.ToString.
     * The result reaches showResourceList.
     */
    public void getResourceName(String classCode, String subjectCode, String chapterCode, String type, String setCode) {
        resourceView.showLoader();
        String schoolCode = null;
        if (UserAgent.getInstance() != null && UserAgent.getInstance().getUserRole() != null) {
            schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
        } else {
            schoolCode = "";
        }
        NetworkManager.getContentBaseApi().getContentResourceList(classCode, subjectCode, chapterCode, type, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"), schoolCode, DisplayUtils.ToString(setCode)).enqueue(this);
    }

    public void getCompletedResources(String uuid, String resourceCode) {
        resourceView.showLoader();
        NetworkManager.getContentBaseApi().getCompletedResources(uuid, resourceCode).enqueue(this);
    }

    /**
     * Also sends the stored ncertEbookStatus preference. If the CDN response comes back with null
     * data, the view shows a generic problem message instead of resource details.
     */
    public void getResourceCdnApi(String schoolRoleCode, String gradeCode, String subjectCode, String resourceId) {
        resourceView.showLoader();
        NetworkManager.getContentBaseApi().getContentResourceCndList(schoolRoleCode, gradeCode, subjectCode, resourceId, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus")).enqueue(this);
    }

    /**
     * Builds the session request from three preferences: device_code, content_product, and the
     * token stored under "flip_content_" followed by the content_product value. For example, with
     * content_product "abc" the token is read from "flip_content_abc". No loader is shown, and the
     * response updates preferences instead of the view.
     */
    public void createSession() {
        CreateSessionRequest createSessionRequest = new CreateSessionRequest();
        createSessionRequest.request = new CreateSessionRequest.CreateSessionData();
        createSessionRequest.request.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
        createSessionRequest.request.productCode = PreferenceUtils.getFromSharedPreferences("content_product");
        createSessionRequest.request.accessToken = PreferenceUtils.getFromSharedPreferences("flip_content_" + PreferenceUtils.getFromSharedPreferences("content_product"));
        NetworkManager.getPostLoginApi().createSession(createSessionRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse message) {
        resourceView.hideLoader();
        if (message instanceof ContentResourceListResponse) {
            ContentResourceListResponse list = (ContentResourceListResponse) message;
            resourceView.showResourceList(list.getListData().getResources());
        } else if (message instanceof ContentResourceViewEyeResponse) {
            ContentResourceViewEyeResponse viewEyeResponse = (ContentResourceViewEyeResponse) message;
            resourceView.showResourceViewEye(viewEyeResponse.getEyeDatas());
        } else if (message instanceof GetCompletedResourcesResponse) {
            GetCompletedResourcesResponse response = (GetCompletedResourcesResponse) message;
            resourceView.onGetCompletedResources(response);
        } else if (message instanceof ContentResourceCdnResponse) {
            ContentResourceCdnResponse cdnResponse = (ContentResourceCdnResponse) message;
            if (cdnResponse.getCdnData() != null) {
                resourceView.showResourceViewCdn(cdnResponse.getCdnData());
            } else {
                resourceView.showMessage(context.getResources().getString(R.string.some_problem_occured));
            }
        } else if(message instanceof CreateSessionResponse){
            CreateSessionResponse createSessionResponse = (CreateSessionResponse) message;
            // The key uses the product code from the response, not from the preference. The next
            // createSession therefore picks up this token only when the two product codes match.
            if (createSessionResponse.response != null) {
                PreferenceUtils.addToSharedPreferences("flip_content_" + createSessionResponse.response.productCode , createSessionResponse.response.accessToken );
            }
        } else if(message instanceof UsersData){
            UsersData usersData = (UsersData) message;
            resourceView.onDeviceLimitResponse(usersData);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // The loader and the error message are touched only when a view is set. NetworkHandler is
        // consulted in either case.
        if(resourceView != null) {
            resourceView.hideLoader();
            resourceView.showMessage(error.errorMessage);
        }
        return super.handleError(request, error);
    }

    /**
     * Reads the same content_product and device_code preferences as createSession, and shows no
     * loader.
     */
    public void checkDeviceLimit() {
        String productCode = PreferenceUtils.getFromSharedPreferences("content_product");
        String deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
        NetworkManager.getPostLoginApi().checkDeviceLimit(productCode, deviceCode).enqueue(this);
    }
}
