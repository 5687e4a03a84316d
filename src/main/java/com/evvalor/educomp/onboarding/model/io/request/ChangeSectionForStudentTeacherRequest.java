/*
 * Request holder that wraps one ChangeSectionGroup value in its group field.
 */
package com.evvalor.educomp.onboarding.model.io.request;

import com.evvalor.educomp.onboarding.model.io.ChangeSectionGroup;

public class ChangeSectionForStudentTeacherRequest {

    public ChangeSectionGroup group;

}
