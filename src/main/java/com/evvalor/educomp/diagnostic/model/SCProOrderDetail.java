/*
 * Reply to the diagnostic information request; the presenter passes it whole to the view.
 */
package com.evvalor.educomp.diagnostic.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class SCProOrderDetail extends BaseResponse {
    public OrderDetail data;
}
