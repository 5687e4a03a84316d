/*
 * The common response fields plus the customer's saved addresses, which stay null if nothing
 * assigns them.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.bookstore.model.CustomerAddresses;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class AddressListResponse extends BaseResponse {
    public ArrayList<CustomerAddresses> addresses;
}
