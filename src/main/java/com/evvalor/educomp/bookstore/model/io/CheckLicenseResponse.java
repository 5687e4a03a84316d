/*
 * The common response fields plus a list of license results, each giving SKU, product, uuid and a
 * boolean status.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class CheckLicenseResponse extends BaseResponse {
    public List<LicenseData> response;

    public class LicenseData {
        public String skuCode;
        public String product;
        public String uuid;
        public boolean status;
    }
}
