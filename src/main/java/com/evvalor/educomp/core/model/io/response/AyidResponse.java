/*
 * Returns a list of AyidDeatails under ayidDetail, plus the error and warning inherited from
 * BaseResponse.
 */
package com.evvalor.educomp.core.model.io.response;

import java.util.ArrayList;

public class AyidResponse extends BaseResponse {
    public ArrayList<AyidDeatails> ayidDetail;

}
