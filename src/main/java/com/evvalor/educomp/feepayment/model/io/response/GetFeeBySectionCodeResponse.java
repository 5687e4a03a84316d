/*
 * Reply to getFeeBySectionCode; the presenter forwards it unchanged to the view's updateFee.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.Fee;

import java.util.List;

public class GetFeeBySectionCodeResponse extends BaseResponse {
    public List<Fee> assets = null;

}
