/*
 * The common response fields plus a CartData payload from the cart package.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.cart.model.CartData;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

@SuppressWarnings("unused")
public class CartResponse extends BaseResponse {
    public CartData data;
}
