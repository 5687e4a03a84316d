/*
 * Request body with two strings, postedByUuid and type, used when marking messages as read.
 */
package com.evvalor.educomp.core.model.io.request;

public class MarkAsReadRequest {


    public String postedByUuid;
    public String type;



}
