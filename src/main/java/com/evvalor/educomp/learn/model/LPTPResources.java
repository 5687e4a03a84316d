/*
 * Same shape as LPResources: one list of lesson resources in the field CTSResourcesLesson.
 */
package com.evvalor.educomp.learn.model;

import java.util.ArrayList;

public class LPTPResources {
    public ArrayList<CTSResourcesLesson> CTSResourcesLesson;
}
