/*
 * Request body for fetching one subject's chapters, keyed by subject id and user uuid.
 */
package com.evvalor.educomp.gamification.subjects.subjects.model;

public class ChaptersRequest {
    public String subjectId;

    public String uuid;
}
