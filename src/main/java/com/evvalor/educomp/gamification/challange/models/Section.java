/*
 * Serializable data holder for one section of a class, with sectionCode as a long.
 * isSuccessReturned starts true and isSelected starts false.
 */
package com.evvalor.educomp.gamification.challange.models;

import java.io.Serializable;

public class Section implements Serializable {
    public String sectionName;

    public String displayName;

    public String mClassName;

    public long sectionCode;
    public String classCode;

    public String classTeacherUuid;

    public String groupCode;

    public String count;
    public int orderNumber;
    public String actionedBy;


    public boolean isSuccessReturned = true;
    public boolean isSelected;


}
