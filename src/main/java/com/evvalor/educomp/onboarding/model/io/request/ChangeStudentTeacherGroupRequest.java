/*
 * Request holder that wraps one Group value in its public group field.
 */
package com.evvalor.educomp.onboarding.model.io.request;

import com.evvalor.educomp.onboarding.model.io.Group;

public class ChangeStudentTeacherGroupRequest {

    public Group group;

}
