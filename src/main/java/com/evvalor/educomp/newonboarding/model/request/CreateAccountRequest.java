/*
 * Pairs a core User with a password string for the account to be created.
 */
package com.evvalor.educomp.newonboarding.model.request;

import com.evvalor.educomp.core.model.User;

public class CreateAccountRequest {

	public User user;
	public String password;

}
