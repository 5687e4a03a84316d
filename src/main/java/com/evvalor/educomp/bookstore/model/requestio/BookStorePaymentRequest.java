/*
 * Body sent to generateHash, which AddAddressPresenter fills in generateOrder and getPayableAmount
 * with the stored cart id.
 */
package com.evvalor.educomp.bookstore.model.requestio;

public class BookStorePaymentRequest {

    public String cartId;
    public String cardmode;
    public boolean is_shippable;
    public String paymentmode;
    public boolean placeOrder;
    public String platform;
    public String productinfo;

}
