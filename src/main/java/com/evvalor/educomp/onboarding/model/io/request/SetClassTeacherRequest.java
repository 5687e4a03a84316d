/*
 * Request holder that wraps one SectionRequest, which carries the section and teacher details.
 */
package com.evvalor.educomp.onboarding.model.io.request;

public class SetClassTeacherRequest {

    public SectionRequest section;

}
