/*
 * Plain data holder for a class record: codes, name, ordering and timestamps, all kept as strings,
 * with no logic.
 */
package com.evvalor.educomp.core.model;

public class Class {

    public String classCode;
    public String levelId;
    public String schoolCode;
    public String className;
    public String ayid;
    public String orderBy;
    public String created;
    public String updated;
    public String actionedBy;
}
