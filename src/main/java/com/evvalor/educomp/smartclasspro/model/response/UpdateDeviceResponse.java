/*
 * Update-device reply. ScproPresenter records in preferences whether status was success.
 */
package com.evvalor.educomp.smartclasspro.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class UpdateDeviceResponse extends BaseResponse {
    public String status;
    public String message;
}
