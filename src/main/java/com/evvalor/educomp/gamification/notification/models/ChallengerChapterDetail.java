/*
 * Wraps the chapterLevel reply: the BaseResponse fields plus a nested response object holding the
 * chapter id and level. Both values are strings with defaults, and the response field itself can
 * be null.
 */
package com.evvalor.educomp.gamification.notification.models;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;

/**
 * Reply to chapterLevel: the user's level in the challenge's chapter before the challenge.
 */
public class ChallengerChapterDetail extends BaseResponse implements Serializable {

    public class ChallengerChapterDetailResponse implements Serializable {

        private String chapterId = "";
        /**
         * The level is kept as a string and starts at "0", so the level reads as zero until a
         * value is set.
         */
        private String chapterLevel = "0";

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterLevel() {
            return chapterLevel;
        }
    }

    /**
     * This stays null when the reply carries no response object.
     */
    public ChallengerChapterDetailResponse response;
}
