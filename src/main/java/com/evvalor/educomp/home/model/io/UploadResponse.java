/*
 * Response to a file upload, carrying a status string and the uploaded attachment details.
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.UploadAttachment;

public class UploadResponse extends BaseResponse {

    public String status;
    public UploadAttachment files;

}
