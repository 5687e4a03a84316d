package com.evvalor.educomp.addressbook.ui;

/**
 * Holds the id and name of one picked member.
 */
public class SelectionModel {

    public String id;
    public String name;
}
