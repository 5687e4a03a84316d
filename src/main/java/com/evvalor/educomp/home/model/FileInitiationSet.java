/*
 * Data holder for a code with its created and updated values.
 */
package com.evvalor.educomp.home.model;

public class FileInitiationSet {
    public String code;
    public String created;
    public String updated;
}
