/*
 * Names the message to delete by its messageCode, the only field.
 */
package com.evvalor.educomp.core.model.io.request;

public class DeleteMessageRequest {

    public String messageCode;
}
