/*
 * Response body that adds a list of coupon entries to the shared base response fields.
 */
package com.evvalor.educomp.learn.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class CouponsListingResponse extends BaseResponse {


    public List<CouponItem> response;

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing
     * CouponsListingResponse instance.
     */
    public class CouponItem{
        public String rule_id;
        public float discount;
        public String couponCode;
        public String endDate;
        public String endDateTimestamp;
        public String ruleDescription;
        public String ruleName;
    }
}
