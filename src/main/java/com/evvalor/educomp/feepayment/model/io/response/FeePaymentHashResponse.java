/*
 * Wraps a BookStorePaymentResponse as result. FeeHashResult separately holds the charges, payable
 * amount, transaction id, order number, an enablePg flag and a set of named hash strings; the
 * charges are floats while payableAmount is a String.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class FeePaymentHashResponse extends BaseResponse {
    public BookStorePaymentResponse result;

    public static class FeeHashResult {
        public float pgCharges;
        public float convenienceCharges;
        public String payableAmount;
        public String txnid;
        public String message;
        public String user_credentials;
        public boolean enablePg;
        public String payment_hash;
        public String vas_for_mobile_sdk_hash;
        public String verify_payment_hash;
        public String get_user_cards_hash;
        public String edit_user_card_hash;
        public String delete_user_card_hash;
        public String get_merchant_ibibo_codes_hash;
        public String payment_related_details_for_mobile_sdk_hash;
        public String save_user_card_hash;
        public String order_No;
    }
}
