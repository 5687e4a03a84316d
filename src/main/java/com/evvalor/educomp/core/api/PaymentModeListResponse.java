/*
 * Response model that adds a result holding a message, a list of PgList entries and a
 * skipPgPageFlag string to the BaseResponse fields.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.core.model.PgList;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class PaymentModeListResponse extends BaseResponse {

    public Result result;

    public class Result {
        public String message;
        public List<PgList> pgList;
        public String skipPgPageFlag;
    }
}
