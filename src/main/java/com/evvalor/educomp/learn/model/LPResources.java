/*
 * Wraps a list of lesson resources in a single field named CTSResourcesLesson.
 */
package com.evvalor.educomp.learn.model;

import java.util.ArrayList;

public class LPResources {
    public ArrayList<CTSResourcesLesson> CTSResourcesLesson;
}
