package com.evvalor.educomp.tutorf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tutor session of SessionCodeDataResponse ("sessions"), shown by its voucher code.
 */
public class SessionCodeData {

    @Expose
    @SerializedName("voucherCode")
    private String voucherCode;

    public String getVoucherCode() {
        return voucherCode;
    }
}
