/*
 * Request holder with one public Subject field and no behaviour.
 */
package com.evvalor.educomp.onboarding.model.io.request;

import com.evvalor.educomp.onboarding.model.Subject;

public class AddAsSubjectTeacherRequest {

    public Subject subject;

}
