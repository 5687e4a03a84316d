/*
 * Logout result held in a single boolean status, which defaults to false.
 */
package com.evvalor.educomp.core.model.io.response;

public class LogOutResponse extends BaseResponse
{

    public boolean status;
}
