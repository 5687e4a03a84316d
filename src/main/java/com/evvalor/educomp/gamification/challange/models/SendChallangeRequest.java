/*
 * Request body for sending a quiz challenge. It carries the challenger's name, class and image
 * path, the quiz, chapter, subject and product identifiers, and the list of target users.
 */
package com.evvalor.educomp.gamification.challange.models;

import java.util.ArrayList;

public class SendChallangeRequest {


    public ArrayList<TargetUsers> targetUsers;

    public String schoolId;

    public String ayid;

    public String challengeDate;

    public String challengerName;

    public String uuid;

    public String chapter;

    public String subject;

    public String challengertUserClass;

    public String challengertUserImagePath;

    public String quizId;

    public String productType;

    public String fliplearnCode;
}
