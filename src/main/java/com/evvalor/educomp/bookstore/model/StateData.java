/*
 * One state entry with its code, default name and the country it belongs to.
 */
package com.evvalor.educomp.bookstore.model;

@SuppressWarnings("unused")
public class StateData {
    public String code;
    public String default_name;
    public String country_id;
}
