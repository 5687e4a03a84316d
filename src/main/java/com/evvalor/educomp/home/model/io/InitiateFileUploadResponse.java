/*
 * Response to starting a file upload; the presenter forwards its asset set only when that set is
 * non-null.
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.FileInitiationSet;

public class InitiateFileUploadResponse extends BaseResponse {
    public String status;
    public FileInitiationSet assetSet;

}
