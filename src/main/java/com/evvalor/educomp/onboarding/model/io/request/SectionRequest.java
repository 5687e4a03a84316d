/*
 * Request holder for a section: its code, name, class code, class teacher and actor.
 */
package com.evvalor.educomp.onboarding.model.io.request;

public class SectionRequest {

    public long sectionCode;
    public String classTeacherUuid;
    public String actionedBy;
    public String SectionName;
    public String classCode;

}
