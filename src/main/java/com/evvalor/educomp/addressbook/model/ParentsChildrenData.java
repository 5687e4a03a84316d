/*
 * Gson maps the JSON keys firstName and lastName onto the childrenName and childrenLastName
 * fields.
 */
package com.evvalor.educomp.addressbook.model;

import com.google.gson.annotations.SerializedName;

public class ParentsChildrenData
{

    @SerializedName("firstName")
    public String childrenName;

    @SerializedName("lastName")
    public String childrenLastName;

}
