/*
 * Empty class with no fields or methods; it does not extend BaseResponse.
 */
package com.evvalor.educomp.onboarding.model.io.response;

public class ClassResponse {

}
