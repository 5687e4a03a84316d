/*
 * Public-field record of one class entry, listed in ActivateDeviceResponse.
 */
package com.evvalor.educomp.smartclasspro.model.request;

public class ClassList {

    public String Type;
    public  String level_id;
    public  String level_name;
    public String path;
}
