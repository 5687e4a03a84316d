/*
 * Request holder that pairs a User object with a password kept beside it.
 */
package com.evvalor.educomp.onboarding.model.io.request;

import com.evvalor.educomp.core.model.User;

public class UserRequestModel {

    public User user;

    public String password;

}
