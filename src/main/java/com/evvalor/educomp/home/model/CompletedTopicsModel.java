/*
 * Data holder pairing a user id with a topic id and a resource id.
 */
package com.evvalor.educomp.home.model;

public class CompletedTopicsModel {
    public String uuid;
    public String topicId;
    public String resourceId;
}
