/*
 * Declares Retrofit endpoints for attachments under /assets: fetching allowed file types,
 * initiating an upload, sending a multipart upload and deleting an uploaded asset. Each path
 * starts with a slash, so it resolves from the host root.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.home.model.DeleteRequest;
import com.evvalor.educomp.home.model.io.AllowedFileSizeResponse;
import com.evvalor.educomp.home.model.io.DeleteUploadedAttachmentResponse;
import com.evvalor.educomp.home.model.io.InitiateFileUploadResponse;
import com.evvalor.educomp.home.model.io.UploadResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UploadFileApi {

    /**
     * Each PartMap entry becomes a part named by its key, sent alongside the file part, which must
     * carry its own name and filename.
     */
    @Multipart
    @Headers("Cache-Control: no-cache")
    @POST("/assets/upload")
    Call<UploadResponse> uploadImage(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);

    @Headers("Cache-Control: no-cache")
    @GET("/assets/getAllowedFileTypes")
    Call<AllowedFileSizeResponse> getAllowedFileSize();

    @Headers("Cache-Control: no-cache")
    @POST("/assets/initiateUpload")
    Call<InitiateFileUploadResponse> initiateFileUpload();

    @Headers("Cache-Control: no-cache")
    @HTTP(method = "DELETE", path = "/assets/deleteAsset", hasBody = true)
    Call<DeleteUploadedAttachmentResponse> deleteUploadedAttachment(@Body DeleteRequest deleteRequest);
}
