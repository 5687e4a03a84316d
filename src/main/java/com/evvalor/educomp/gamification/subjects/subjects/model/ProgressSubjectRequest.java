/*
 * Request body for subject progress, carrying a class code and the user's uuid.
 */
package com.evvalor.educomp.gamification.subjects.subjects.model;

public class ProgressSubjectRequest {
    public String classCode;

    public String uuid;
}
