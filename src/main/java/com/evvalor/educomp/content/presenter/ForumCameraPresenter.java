/*
 * Uploads a file for the forum in two steps. First the assets service is asked to start an upload,
 * then the file is uploaded under the returned asset-set code on a background task. The file is
 * held from initiateFileUpload until the start reply arrives, and the code is copied into a static
 * field of FileUploadTask before the task runs. When uploading finishes, the first asset's id goes
 * to the view and its latex flags are stored in static fields.
 */
package com.evvalor.educomp.content.presenter;

import android.app.Activity;
import android.os.AsyncTask;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.ForumCameraView;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.io.InitiateFileUploadResponse;
import com.evvalor.educomp.home.model.io.UploadResponse;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import java.io.File;

import okhttp3.Request;

public class ForumCameraPresenter extends NetworkHandler implements FileUploadTask.UploadingTaskCompleted {

    private Activity mContext;
    private ForumCameraView forumView;
    private FileUploadTask fileUploadTask;


    /**
     * Held between initiateFileUpload and the start reply; a second call before the reply replaces
     * the file that will be uploaded.
     */
    private File fileToUpload;
    private String assetSetCode;
    private String searchText;
    private int assetId;

    /**
     * Both are static, so they are shared by all instances and outlive this presenter.
     * KEY_LATEX_WARNING changes only when the fetched flag is 0, so it can still hold text from an
     * earlier upload.
     */
    public static int KEY_LATEX_FETCHED;
    public static String KEY_LATEX_WARNING;

    public ForumCameraPresenter(Activity context, ForumCameraView forumView) {
        super(context, forumView);
        this.mContext = context;
        this.forumView = forumView;

    }

    public void initiateFileUpload(File file) {
        fileToUpload = file;
        forumView.showLoader();
        NetworkManager.getAssetsApi().initiateFileUpload().enqueue(this);
    }

    public void uploadFile(String code, File fileToUpload) {
        assetSetCode = code;
        // Set before the task is created; every FileUploadTask sees this same static code.
        FileUploadTask.mSetCode = code;
        forumView.showLoader();
        fileUploadTask = new FileUploadTask(fileToUpload, this, true);
        // Runs on the shared thread pool, so the upload stays off the UI thread and can run
        // alongside other AsyncTasks.
        fileUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        if (response instanceof InitiateFileUploadResponse) {
            handleInitiateFileUploadResponse((InitiateFileUploadResponse) response);
            return true;
        }
        // Other response types are left to the base handler.
        return super.handleResponse(request, response);
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        forumView.hideLoader();
        forumView.showMessage(e.errorMessage);
        return super.handleError(request, e);
    }

    private void handleInitiateFileUploadResponse(InitiateFileUploadResponse response) {
        // If the activity is finishing, or the reply has no asset-set code, the upload is not
        // started and the loader stays shown.
        if (mContext != null && !mContext.isFinishing()) {
            if (response.assetSet != null && response.assetSet.code != null) {
                assetSetCode = response.assetSet.code;
                uploadFile(assetSetCode, fileToUpload);
            }
        }
    }


    @Override
    public void onAllUploadingFinished() {
        forumView.hideLoader();
        if (mContext != null && !mContext.isFinishing()) {
            UploadResponse response = fileUploadTask.getmUploadResponse();
            // Status is a string compared to "true" ignoring case. A successful reply with no
            // assets shows nothing, and only a failed status shows the error text.
            if (response != null && response.status != null && response.status.equalsIgnoreCase("true")) {
                if (response.files != null && response.files.assets != null && response.files.assets.size() > 0) {
                    KEY_LATEX_FETCHED = response.files.assets.get(0).latexFetched;
                    if(KEY_LATEX_FETCHED==0){
                        KEY_LATEX_WARNING =response.files.assets.get(0).latexFetchWarning;
                    }
                    forumView.showUploadedData(assetSetCode, response.files.assets.get(0).id);

                }
            } else
                forumView.showMessage(mContext.getString(R.string.some_problem_occured));
        }
    }

    @Override
    public void onUploadingFailed(File file, com.evvalor.educomp.core.model.Error e) {
        if (mContext != null && !mContext.isFinishing()) {
            forumView.showMessage(e != null ? e.errorMessage : mContext.getString(R.string.some_problem_occured));
        }
    }
}
