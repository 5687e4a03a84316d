/*
 * Returns the Device record under device, the same type that TokenRegisterRequest sends.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.Device;

public class TokenResponse extends BaseResponse {

    public Device device ;

}
