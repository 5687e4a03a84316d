/*
 * Holds one left-menu entry's id, int icon and title values, and its enabled and shown flags.
 */
package com.evvalor.educomp.home.model;

public class LeftMenuItem {

    public int id;
    public int icon;
    public int title;
    public boolean enabled;
    public boolean show;

}
