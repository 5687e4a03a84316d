/*
 * Request body holding uuid plus board, book, subject and topic identifiers.
 */
package com.evvalor.educomp.content.model;

public class RecommendedTopicRequest {

    public String uuid;
    public String boardCode;
    public String bookId;
    public String subjectId;
    public String topicId;

}
