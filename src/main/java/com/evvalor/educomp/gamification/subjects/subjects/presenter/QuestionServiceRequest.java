/*
 * Request body for a chapter's questions, identified by uuid, subject id and chapter id.
 */
package com.evvalor.educomp.gamification.subjects.subjects.presenter;

public class QuestionServiceRequest {
    public String uuid;

    public String subjectId;

    public String chapterId;
}
