/*
 * Fetches topic resource lists and CDN resource data for a ResourceView, creates content sessions
 * and checks device limits for the stored content product. Each request passes this presenter as
 * its callback. A successful reply comes back through handleResponse, which picks the view
 * callback by the reply's runtime type. A failure comes back through handleError, which hides the
 * loader and shows the error text. Session and device calls read the device code, product code and
 * per-product token from shared preferences, and a created session writes its token back under the
 * key that createSession reads.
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

public class ResourcePresenter extends NetworkHandler {

    ResourceView resourceView;
    Context context;

    public ResourcePresenter(Context mContext, ResourceView resourceView) {
        super(mContext, resourceView);
        this.resourceView = resourceView;
        this.context = mContext;
    }

    /**
     * Shows the loader before enqueuing, and handleResponse or handleError hides it. The school
     * code falls back to an empty value when there is no UserAgent instance or it has no user
     * role, so the request is still sent. The stored "ncertEbookStatus" preference goes along, and
     * the topic passes through DisplayUtils.ToString first.
     */
    public void getResourceName(String address, String book, String chapter, String language, String topic) {
        resourceView.showLoader();

        String school_code = UserAgent.getInstance() != null && UserAgent.getInstance().getUserRole() != null ? UserAgent.getInstance().getUserRole().schoolCode : "";

        NetworkManager.getContentBaseApi().getContentResourceList(address, book, chapter, language, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"), school_code, DisplayUtils.ToString(topic))
                .enqueue(this);

    }

    public void getResourceCdnApi(String subject, String grade, String topicId, String languageCode) {
        resourceView.showLoader();
        NetworkManager.getContentBaseApi().getContentResourceCndList(subject, grade, topicId, languageCode,PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"))
                .enqueue(this);
    }


    /**
     * Sends the stored device and product codes with the current token. The token is read from
     * "flip_content_" plus the product code, so for product "ABC" it comes from
     * "flip_content_ABC".
     */
    public void createSession() {
        CreateSessionRequest createSessionRequest = new CreateSessionRequest();
        createSessionRequest.request = new CreateSessionRequest.CreateSessionData();
        createSessionRequest.request.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
        createSessionRequest.request.productCode = PreferenceUtils.getFromSharedPreferences("content_product");
        createSessionRequest.request.accessToken = PreferenceUtils.getFromSharedPreferences("flip_content_" +
                PreferenceUtils.getFromSharedPreferences("content_product"));

        NetworkManager.getPostLoginApi().createSession(createSessionRequest).enqueue(this);
    }

    /**
     * Runs for every successful reply, so the loader is hidden first, even for the session and
     * device-limit calls that never showed it. Reply types not matched below are ignored, and true
     * is returned in all cases.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        resourceView.hideLoader();
        if (response instanceof ContentResourceListResponse) {
            ContentResourceListResponse listResponse = (ContentResourceListResponse) response;
            resourceView.showResourceList(listResponse.getListData().getResources());
        } else if (response instanceof ContentResourceViewEyeResponse) {
            ContentResourceViewEyeResponse viewEyeResponse = (ContentResourceViewEyeResponse) response;
            resourceView.showResourceViewEye(viewEyeResponse.getEyeDatas());
        } else if (response instanceof GetCompletedResourcesResponse) {
            GetCompletedResourcesResponse getTopicCompleteResponse = (GetCompletedResourcesResponse) response;
            resourceView.onGetCompletedResources(getTopicCompleteResponse);
        } else if (response instanceof ContentResourceCdnResponse) {
            ContentResourceCdnResponse pResponse = (ContentResourceCdnResponse) response;
            if (pResponse.getCdnData() != null) {
                resourceView.showResourceViewCdn(pResponse.getCdnData());
            } else {
                resourceView.showMessage(context.getResources().getString(R.string.some_problem_occured));
            }
        } else if (response instanceof CreateSessionResponse) {
            CreateSessionResponse createSessionResponse = (CreateSessionResponse) response;
            // Stores the returned token under "flip_content_" plus the returned product code,
            // which is the key createSession reads on its next call.
            if (createSessionResponse.response != null && createSessionResponse.response != null) {
                PreferenceUtils.addToSharedPreferences("flip_content_" +
                        createSessionResponse.response.productCode, createSessionResponse.response.accessToken);
            }
        } else if (response instanceof UsersData) {
            UsersData usersData = (UsersData) response;
            resourceView.onDeviceLimitResponse(usersData);

        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Skipped when no view is attached, and the error then only reaches the base handler.
        if (resourceView != null) {
            resourceView.hideLoader();
            resourceView.showMessage(error.errorMessage);
        }
        return super.handleError(request, error);
    }


    /**
     * Sends the stored product and device codes, and the UsersData reply is handed to
     * onDeviceLimitResponse.
     */
    public void checkDeviceLimit() {
        String product_code = PreferenceUtils.getFromSharedPreferences("content_product");
        String deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");


        NetworkManager.getPostLoginApi().checkDeviceLimit(product_code, deviceCode).enqueue(this);
    }
}
