/*
 * One challenge recipient: the user's id and a section code.
 */
package com.evvalor.educomp.gamification.challange.models;

public class TargetUsers {


    public String targetUsersId;

    public int targetSectionCode;

}
