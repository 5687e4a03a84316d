/*
 * Holds one school entry: admission number, name, code, the user's roles there and its subjects.
 */
package com.evvalor.educomp.profile.model;

import java.util.ArrayList;

public class School {

    public String admissionNo;
    public String schoolName;
    public String schoolCode;
    public ArrayList<UserRoles> roles;
    public ArrayList<Subject> subjects;
}
