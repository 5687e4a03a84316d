/*
 * Response whose license object carries a single boolean transfer flag.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class SubscriptionTransferResponse extends BaseResponse {

    public License license;

    public class License {
        public boolean transfer;
    }

}
