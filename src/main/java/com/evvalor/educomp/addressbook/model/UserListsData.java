/*
 * Plain holder for one user's uuid, name parts and role, plus a single nested ParentsChildrenData.
 */
package com.evvalor.educomp.addressbook.model;

public class UserListsData
{

    public String uuid;

    public String firstName;

    public String lastName;

    public String middleName;

    public String role;

    public ParentsChildrenData children;

}
