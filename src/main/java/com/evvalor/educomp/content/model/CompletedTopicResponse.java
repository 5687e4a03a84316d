/*
 * Lists, per chapter id, the topics with their progress percent; a topic with no progressPercent
 * in the JSON reads as 0.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class CompletedTopicResponse extends BaseResponse {
    public List<CompletedTopicsChapters> response;

    public class CompletedTopicsChapters {
        public String chapterId;
        public List<CompletedTopics> topics;
    }

    public class CompletedTopics {
        public String topicId;
        public int progressPercent;
    }
}
