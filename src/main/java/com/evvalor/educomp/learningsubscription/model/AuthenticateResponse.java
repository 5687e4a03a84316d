/*
 * Empty response type for authentication replies; every field comes from BaseResponse.
 */
package com.evvalor.educomp.learningsubscription.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class AuthenticateResponse extends BaseResponse {
}
