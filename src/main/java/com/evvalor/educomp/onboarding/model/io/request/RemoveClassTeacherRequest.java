/*
 * Request holder that names a class teacher by UUID, plus a section code and actor.
 */
package com.evvalor.educomp.onboarding.model.io.request;

public class RemoveClassTeacherRequest {

    public String classTeacherUuid;
    public long sectionCode;
    public String actionedBy;

}
