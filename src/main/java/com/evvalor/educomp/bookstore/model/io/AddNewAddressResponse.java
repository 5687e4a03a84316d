/*
 * The common response fields plus an AddressData payload holding the message and the address
 * status.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.bookstore.model.AddressData;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

@SuppressWarnings("unused")
public class AddNewAddressResponse extends BaseResponse {
    public AddressData data;
}
