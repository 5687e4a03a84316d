/*
 * Loads the vendor list for one topic and hands it to a ResourceView. A failure hides the loader
 * and shows the error message before the base handler receives it.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.model.ResourceVendorResponse;
import com.evvalor.educomp.content.ui.ResourceView;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class ResourceVendorPresenter extends NetworkHandler {
    ResourceView resourceView;
    Context context;

    public ResourceVendorPresenter(Context context, ResourceView resourceView) {
        super(context, resourceView);
        this.resourceView = resourceView;
        this.context = context;
    }

    /**
     * Unlike the other fetches in this package, this one shows no loader before enqueuing.
     */
    public void getResourceVendorApi(String topicId) {
        NetworkManager.getContentBaseApi().getContentResourceVendorList(topicId).enqueue(this);
    }

    /**
     * Every reply is treated as a ResourceVendorResponse. The view gets the list only when the
     * reply and its vendor list are non-null, but the loader is hidden either way.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        resourceView.hideLoader();
        ResourceVendorResponse res = (ResourceVendorResponse) response;
        if (res != null && res.getVendorList() != null) {
            resourceView.showResourceVendorList(res.getVendorList());
        }
        return true;

    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        if (resourceView != null) {
            resourceView.hideLoader();
            resourceView.showMessage(error.errorMessage);
        }
        return super.handleError(request, error);
    }
}
