/*
 * The common response fields plus an integer status and a string data value.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

@SuppressWarnings("unused")
public class SelectedAddressResponse extends BaseResponse {
    public int status;
    public String data;
}
