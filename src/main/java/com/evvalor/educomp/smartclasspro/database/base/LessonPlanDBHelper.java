/*
 * Empty helper class with no fields or methods of its own.
 */
package com.evvalor.educomp.smartclasspro.database.base;

public class LessonPlanDBHelper  {

}
