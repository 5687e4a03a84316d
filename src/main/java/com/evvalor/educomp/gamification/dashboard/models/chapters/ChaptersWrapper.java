/*
 * Response envelope built on BaseResponse whose inner response carries the chapters DataModel and
 * the Subject they belong to; Subject.setChaptersWrapper fills in that subject.
 */
package com.evvalor.educomp.gamification.dashboard.models.chapters;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;

import java.io.Serializable;

public class ChaptersWrapper extends BaseResponse implements Serializable{

    public ChaptersWrapperResponse response;


    /**
     * Non-static inner class, so each instance keeps a hidden reference to its enclosing
     * ChaptersWrapper, and serializing it serializes that outer object too.
     */
    public class ChaptersWrapperResponse implements Serializable{
        public DataModel data;
        public Subject subject;

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }

    }
}
