/*
 * Wraps a list of tag strings and start and end date strings under message.
 */
package com.evvalor.educomp.core.model.io.request;

import java.util.ArrayList;

public class MessageRequest {

    public Message message;

    /**
     * Non-static inner class, so Java code needs a MessageRequest instance to construct one.
     */
    public class Message{

        public ArrayList<String> tags ;
        public String startDate;
        public String endDate;
    }
}
