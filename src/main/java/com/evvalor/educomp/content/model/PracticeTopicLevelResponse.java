/*
 * Response with two lists. levelDetails gives each practice level's display name, description,
 * icon and assessmentLevel number. userLevels groups topics by chapterId, and each topic carries
 * its own assessmentLevel, transition image and two messages.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class PracticeTopicLevelResponse extends BaseResponse {

    /**
     * Both lists start null, so a missing key leaves them null rather than empty.
     */
    public ArrayList<PracticeLevelDetails> levelDetails;
    public ArrayList<PracticeUserLevels> userLevels;

    public class PracticeLevelDetails {
        public String displayName;
        public String descText;
        public String levelIcon;
        public String levelName;
        public int assessmentLevel;
    }

    public class PracticeUserLevels {
        public String chapterId;
        public ArrayList<PracticeUserLevelsTopics> topics;
    }

    public class PracticeUserLevelsTopics {
        public String chapterCode;
        public String transitionImage;
        public String message1;
        public String message2;
        public String topicCode;
        public int assessmentLevel;
    }

}
