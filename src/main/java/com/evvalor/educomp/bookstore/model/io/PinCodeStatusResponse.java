/*
 * The common response fields plus a boolean result in data and a status string.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

@SuppressWarnings("unused")
public class PinCodeStatusResponse extends BaseResponse {
    public boolean data;
    public String status;
}
