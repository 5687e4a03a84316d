/*
 * Public-field holder of school code, role name and uuid, with no base class.
 */
package com.evvalor.educomp.smartclasspro.model.request;

public class IsScproUserRrequest {
    public String schoolCode;
    public String roleName;
    public String uuid;
}
