/*
 * Response body carrying the list of file types that the upload endpoint accepts.
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class AllowedFileSizeResponse extends BaseResponse {

    public ArrayList<FileType> fileTypes;
}
