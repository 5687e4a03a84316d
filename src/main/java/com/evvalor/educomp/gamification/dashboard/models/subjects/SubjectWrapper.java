/*
 * Response envelope whose inner response holds the subjects. The list is created empty on first
 * access, so getSubjects never returns null.
 */
package com.evvalor.educomp.gamification.dashboard.models.subjects;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class SubjectWrapper extends BaseResponse {
    public SubjectWrapperResponse response;


    public class SubjectWrapperResponse {
        private ArrayList<Subject> data;

        public ArrayList<Subject> getSubjects() {
            if (data == null) {
                data = new ArrayList<Subject>();
            }
            return data;
        }
    }
}
