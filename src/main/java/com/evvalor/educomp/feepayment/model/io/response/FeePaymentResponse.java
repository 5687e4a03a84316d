/*
 * Fee quote response whose result holds gateway charges, the fee total, the payable total and
 * labelled tax lines; the nested FeeDetailsResponse differs from the top-level class of that name.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class FeePaymentResponse extends BaseResponse {
    public FeeDetailsResponse result;

    public static class FeeDetailsResponse {

        public String message;
        public double basePgCharges;
        public ArrayList<TaxDetails> taxDetails;
        public double totalPayble;
        public double pgCharges;
        public double totalFeeAmount;
    }

    public static class TaxDetails {
        public String taxLabel;
        public double taxValue;
    }
}
