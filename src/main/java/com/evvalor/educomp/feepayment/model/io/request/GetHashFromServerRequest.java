/*
 * Request body built by FeePaymentPresenter.getHashFromServer, which copies its arguments into
 * these fields, fixes productinfo to "fee" and platform to "Android", and sends the body to the
 * marketplace API. placeOrder is the only field that is not a String.
 */
package com.evvalor.educomp.feepayment.model.io.request;

import com.evvalor.educomp.core.model.io.request.BaseRequest;

public class GetHashFromServerRequest extends BaseRequest {
    public String productinfo;
    public String firstname;
    public String phone;
    public String amount;
    public String email;
    public String paymentmode;
    public String paymentMode;
    public String cardMode;
    public String cardmode;
    public boolean placeOrder;
    public String schoolcode;
    public String tutionfees;
    public String otherfees;
    public String transportation_fee;
    public String lastname;
    public String feetype;
    public String schoolName;
    public String ayid;
    public String platform;
    public String admissionNo;
    public String parentName;
    public String uniqueCode;
    public String sectionName;
    public String className;
    public String stateCode;
    public String address;
    public String schoolCode;
}
