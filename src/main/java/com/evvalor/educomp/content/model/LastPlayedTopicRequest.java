/*
 * Request body that carries uuid, subject, class and topic codes as public fields.
 */
package com.evvalor.educomp.content.model;

public class LastPlayedTopicRequest {

    public String uuid;
    public String subjectCode;
    public String classCode;
    public String topicCode;

}
