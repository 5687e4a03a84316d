/*
 * Plain holder for error message, code, internal message and uuid strings.
 */
package com.evvalor.educomp.core.model;

public class Error {

    public String errorMessage;
    public String errorCode;
    public String internalMessage;
    public String uuid;

}
