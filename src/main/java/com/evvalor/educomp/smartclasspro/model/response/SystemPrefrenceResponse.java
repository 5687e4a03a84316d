/*
 * Preference reply. ScproPresenter reads both values only when status equals success, ignoring
 * case.
 */
package com.evvalor.educomp.smartclasspro.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class SystemPrefrenceResponse extends BaseResponse {
    public String param_name_value;
    public String param_date_value;
    public String status;
}
