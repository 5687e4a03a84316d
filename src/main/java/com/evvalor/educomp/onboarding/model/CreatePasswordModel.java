/*
 * Plain data holder carrying a user's identifiers with old and new passwords.
 */
package com.evvalor.educomp.onboarding.model;

public class CreatePasswordModel {

    public String uuid;
    public String newPassword;
    public String oldPassword;
    public String loginId;
}
