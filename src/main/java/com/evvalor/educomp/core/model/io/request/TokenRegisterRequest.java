/*
 * Carries one Device record under device as the body for registering a token.
 */
package com.evvalor.educomp.core.model.io.request;

import com.evvalor.educomp.core.model.Device;

public class TokenRegisterRequest {

    public Device device ;
}
