/*
 * Wraps one CreateRequest under the message field as the body for creating a message.
 */
package com.evvalor.educomp.core.model.io.request;

public class CreateMessageRequest {


    public CreateRequest message;

}
