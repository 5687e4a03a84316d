/*
 * BaseResponse subtype carrying ChildModel users; the presenter checks for this type to route
 * user-list replies.
 */
package com.evvalor.educomp.addressbook.model.io;

import com.evvalor.educomp.addressbook.ui.ChildModel;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class UserList extends BaseResponse
{
    public ArrayList<ChildModel> users;

}
