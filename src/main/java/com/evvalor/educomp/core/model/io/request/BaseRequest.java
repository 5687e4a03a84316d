/*
 * Empty base class; MessageAbuseRequest and VerifyOtpRequest extend it and add their own fields.
 */
package com.evvalor.educomp.core.model.io.request;

public class BaseRequest
{
}
