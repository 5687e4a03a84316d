/*
 * Holds a school code and a product type as two public strings.
 */
package com.evvalor.educomp.core.model;

public class PaymentModeListRequest {
    public String schoolCode;
    public String prodType;
}
