/*
 * Requests the eye view data for a content id and uuid and passes it to a ResourceView when the
 * reply carries it. Errors go straight to the base handler without touching the view.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.model.ContentResourceViewEyeResponse;
import com.evvalor.educomp.content.ui.ResourceView;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class ResourceViewEyePresenter extends NetworkHandler {

    private Context context;
    private ResourceView resourceView;

    public ResourceViewEyePresenter(Context context, ResourceView networkView) {
        super(context, networkView);
        this.resourceView = networkView;
        this.context = context;
    }

    public void getResourceViewEyeApi(String contentId, String uuid) {
        NetworkManager.getContentBaseApi().getContentResourceEyeList(contentId, uuid).enqueue(this);
    }

    /**
     * The loader is hidden on every success, and the reply is assumed to be a
     * ContentResourceViewEyeResponse. The base handler's result is returned instead of a fixed
     * true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        resourceView.hideLoader();
        ContentResourceViewEyeResponse res = (ContentResourceViewEyeResponse) response;
        if (res != null && res.getEyeDatas() != null) {
            resourceView.showResourceViewEye(res.getEyeDatas());
        }
        return super.handleResponse(request, response);
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        return super.handleError(request, error);
    }
}
