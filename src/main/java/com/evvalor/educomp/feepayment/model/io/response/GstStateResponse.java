/*
 * State list reply; both presenters pass data straight to their view's updateStateList.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class GstStateResponse extends BaseResponse {
    public List<State> data;
}
