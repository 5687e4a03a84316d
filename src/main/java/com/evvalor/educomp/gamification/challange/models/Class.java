/*
 * Serializable data holder for one class, with level, school code and other string fields, plus a
 * Section list that stays null until filled.
 */
package com.evvalor.educomp.gamification.challange.models;

import java.io.Serializable;
import java.util.List;

public class Class implements Serializable {
    public String classCode;
    public String className;
    public String orderBy;
    public String levelId;
    public String levelName;
    public int levelOrder;
    public String updated;
    public String created;
    public String ayid;
    public String schoolCode;
    public String actionedBy;
    public List<Section> section = null;

}
