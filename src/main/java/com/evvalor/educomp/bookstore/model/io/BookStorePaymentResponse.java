/*
 * The payment summary for an order: order number, amounts and charges, a gateway flag, a
 * transaction id, a tax breakdown and a set of hash strings for a mobile payment SDK.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class BookStorePaymentResponse extends BaseResponse {
    public String orderNo;
    /**
     * Amounts use mixed types: double, float, and a String for payableAmount. Callers must convert
     * them to one type before combining them.
     */
    public double totalFeeAmount;
    public String payableAmount;
    public float pgCharges;
    public String createdAt;
    public boolean enablePg;
    public String txnid;
    public double basePgCharges;
    public double totalPayble;
    public float convenienceCharges;
    public String message;
    public ArrayList<TaxDetails> taxDetails;
    public String payment_hash;
    public String user_credentials;
    public String vas_for_mobile_sdk_hash;
    public String save_user_card_hash;
    public String get_user_cards_hash;
    public String edit_user_card_hash;
    public String delete_user_card_hash;
    public String get_merchant_ibibo_codes_hash;
    public String payment_related_details_for_mobile_sdk_hash;
    public String verify_payment_hash;

    /**
     * One tax line, with its amount and label.
     */
    public static class TaxDetails {
        public double taxValue;
        public String taxLabel;
    }
}
