/*
 * Public-field pair of an integer id and its reason text.
 */
package com.evvalor.educomp.core.model.io;

public class Reason {
    public int id;
    public String reason;
}
