/*
 * Response to deleting an uploaded attachment, whose status the presenter compares with "true".
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class DeleteUploadedAttachmentResponse extends BaseResponse {
    public String status;
}
