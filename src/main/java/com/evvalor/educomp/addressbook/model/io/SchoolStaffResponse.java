/*
 * Holds group entries plus separate ChildModel lists for admins and principals; unlike its
 * neighbours it does not extend BaseResponse.
 */
package com.evvalor.educomp.addressbook.model.io;

import com.evvalor.educomp.addressbook.model.GroupData;
import com.evvalor.educomp.addressbook.ui.ChildModel;

import java.util.ArrayList;

public class SchoolStaffResponse
{
    public ArrayList<GroupData> groups;

    public ArrayList<ChildModel> admins;

    public ArrayList<ChildModel> principals;

}
