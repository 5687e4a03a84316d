/*
 * Returns the created message as a MessageDetails under message.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.io.MessageDetails;

public class MessageCreateResponse extends BaseResponse {

    public MessageDetails message;
}
