/*
 * The common response fields plus a single boolean status flag.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

@SuppressWarnings("unused")
public class UpdateContactResponse extends BaseResponse {
    public boolean status;
}
