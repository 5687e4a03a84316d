/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.evvalor.educomp.smartclasspro.fragments;

public class SCProSubjectFragment {
}
