package com.evvalor.educomp.addressbook.ui;

import java.util.ArrayList;

/**
 * Holds one expandable address-book group, with its selection state and a child list that starts
 * empty and is never null.
 */
public  class GroupModel {
    public String groupId;
    public String groupName;
    public String groupTypeCode;
    public String groupLogoUrl;
    public boolean groupSelectionState;
    public boolean isExpandable;
    public boolean dummy;
    public ArrayList<ChildModel> childList;
    public boolean mixState;
    public String description;
    public GroupModel() {
        childList = new ArrayList<>();
    }
}
