/*
 * Response whose lastTopic carries one topic code; lastTopic stays null when it is not filled in.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class LastPlayedTopicResponse extends BaseResponse {

    public LastPlayedTopic lastTopic;

    public class LastPlayedTopic {
        public String topicCode;
    }

}
