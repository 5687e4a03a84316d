/*
 * Holds one subject record as public fields; its schoolCode is an int, unlike School's String
 * field.
 */
package com.evvalor.educomp.profile.model;

public class Subject {


   public int active;
   public String actionedBy;
   public String created;
   public int schoolCode;
   public int ayid;
   public String displayName;
   public String updated;
   public String schoolMasterSubjectCode;
}
