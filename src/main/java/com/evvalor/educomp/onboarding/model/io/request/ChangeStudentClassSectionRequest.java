/*
 * Request holder that wraps one ChangeStudentClassSection value, exposed as group.
 */
package com.evvalor.educomp.onboarding.model.io.request;

import com.evvalor.educomp.onboarding.model.io.ChangeStudentClassSection;

public class ChangeStudentClassSectionRequest {

    public ChangeStudentClassSection group;

}
