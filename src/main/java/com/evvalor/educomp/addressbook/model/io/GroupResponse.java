/*
 * BaseResponse subtype whose only addition is a list of GroupData entries named groups.
 */
package com.evvalor.educomp.addressbook.model.io;

import com.evvalor.educomp.addressbook.model.GroupData;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class GroupResponse extends BaseResponse
{
    public ArrayList<GroupData> groups;
}
