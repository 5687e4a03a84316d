/*
 * Manages attachment calls: fetching allowed file types, starting an upload and deleting an
 * uploaded asset. Each call is enqueued with this presenter as callback. handleResponse runs the
 * base handling first, then routes each response type to its view method, and always reports the
 * response as handled. handleError also runs the base handling and always returns true.
 */
package com.evvalor.educomp.home.presenter;

import android.content.Context;
import android.os.StrictMode;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.DeleteRequest;
import com.evvalor.educomp.home.model.io.AllowedFileSizeResponse;
import com.evvalor.educomp.home.model.io.DeleteUploadedAttachmentResponse;
import com.evvalor.educomp.home.model.io.InitiateFileUploadResponse;
import com.evvalor.educomp.home.ui.UploadView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class UploadAttachmentPresenter extends NetworkHandler {

    private final Context mContext;
    private final UploadView mView;

    public UploadAttachmentPresenter(Context context, UploadView view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Installs a permit-all StrictMode policy on the calling thread, which stays in force for
     * later work on that thread.
     */
    public void getAllowedFileTypes() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        NetworkManager.getAssetsApi().getAllowedFileSize().enqueue(this);
    }

    public void hitInitiateUploadApi() {
        NetworkManager.getAssetsApi().initiateFileUpload().enqueue(this);
    }

    /**
     * assetId must be a decimal integer string, so "42" becomes 42. Anything else makes
     * Integer.parseInt throw NumberFormatException before a request is built.
     */
    public void hitDeleteAttachmentApi(String assetId) {
        DeleteRequest request = new DeleteRequest();
        request.assetId = Integer.parseInt(assetId);
        NetworkManager.getAssetsApi().deleteUploadedAttachment(request).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The base result is ignored; this method returns true for every response, including
        // unrecognised types.
        super.handleResponse(request, response);
        if (response instanceof AllowedFileSizeResponse) {
            AllowedFileSizeResponse allowedResponse = (AllowedFileSizeResponse) response;
            mView.setAllowedFileTypes(allowedResponse.fileTypes);
        } else if (response instanceof InitiateFileUploadResponse) {
            InitiateFileUploadResponse initiateResponse = (InitiateFileUploadResponse) response;
            // A null asset set is skipped, so the view gets no update for that response.
            if (initiateResponse.assetSet != null) {
                mView.setInitiateUploadResponse(initiateResponse.assetSet);
            }
        } else if (response instanceof DeleteUploadedAttachmentResponse) {
            DeleteUploadedAttachmentResponse deleteResponse = (DeleteUploadedAttachmentResponse) response;
            // Only the delete path hides the loader here. The view is told of the deletion only
            // when status equals exactly "true", so other spellings count as not deleted.
            mView.hideLoader();
            if (deleteResponse.status.equals("true"))
                mView.setDeleteAttachmentResponse();
        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        // The base result is discarded and the error is always reported as handled.
        super.handleError(request, e);
        return true;
    }
}
