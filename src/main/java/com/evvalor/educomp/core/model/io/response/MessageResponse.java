/*
 * Returns a list of Message records under message, plus a messageCount int that defaults to 0.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.Message;

import java.util.ArrayList;

public class MessageResponse extends BaseResponse {

    public int messageCount;
    public ArrayList<Message> message;

}
