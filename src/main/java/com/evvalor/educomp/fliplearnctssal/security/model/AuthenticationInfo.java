/*
 * Authentication result that starts with text "Success", code 0 and no key.
 */
package com.evvalor.educomp.fliplearnctssal.security.model;

public class AuthenticationInfo {
    public String ResponseText = "Success";
    public int ResponseCode = 0;
    public byte[] Tabletkey = null;
}
