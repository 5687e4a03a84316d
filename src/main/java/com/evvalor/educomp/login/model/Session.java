/*
 * Holds the fields of a user session, with token, expiry and timestamps kept as plain strings.
 */
package com.evvalor.educomp.login.model;

public class Session
{
    public String uuid;

    public String sessionToken;

    public String expiryDate;

    public String deviceIdentifier;

    public String platform;

    public String deviceCode;

    public boolean forcePassword;

    public String createdDate;

    public String updatedDate;
}
