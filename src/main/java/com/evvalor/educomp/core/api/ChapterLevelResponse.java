/*
 * Response body that adds one chapter's level, total score, and challenge win and loss counts to
 * the base response fields.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;

public class ChapterLevelResponse extends BaseResponse implements Serializable {

    public ChapterLevelResponseModel response;

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * response.
     */
    public class ChapterLevelResponseModel implements Serializable {

        public int chapterNumber;

        public int chapterId;

        public int chapterLevel;

        public int chapterTotalScore;

        public int numberOfChallengesWon;

        public int numberOfChallengesLost;

    }
}
