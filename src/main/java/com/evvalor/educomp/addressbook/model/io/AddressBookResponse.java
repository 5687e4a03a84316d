/*
 * Three GroupData lists: groups, schoolStaff and parents; the presenter passes the whole object to
 * prepareDataForGroups.
 */
package com.evvalor.educomp.addressbook.model.io;

import com.evvalor.educomp.addressbook.model.GroupData;

import java.util.ArrayList;

public class AddressBookResponse
{
    public ArrayList<GroupData> groups;

    public ArrayList<GroupData> schoolStaff;

    public ArrayList<GroupData> parents;

}
