/*
 * Holds a user's assessment result inside UserScore. It covers question counts, a percentage, a
 * recommended topic, review and launch texts, three messages and the ids of the test and attempt.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class AssesmentUserScoreResponse extends BaseResponse {

   public UserScore userScore;


   /**
    * All counts are strings, while percentage is an int, so callers must parse the counts before
    * doing arithmetic on them.
    */
   public class UserScore {

      public String totalQuestions;
      public String correctAnswers;
      public int percentage;
      public String recommendedTopicName;
      public String wrongAnswers;
      public String resultImage;
      public String reviewUrl;
      public String uuid;

      public String nextSectionHeaderText;
      public String attemptedQuestions;
      public String recommendedTopicId;
      public String chapterCode;
      public String subjectCode;
      public String classCode;
      public String testId;
      public String launchTestButtonText;

      public String reviewAttemptText;

      public String timeTaken;
      public String recommendedIconUrl;
      public String attemptId;
      public String topicCode;
      public String message1;
      public String message2;
      public String message3;

      public boolean isPractice;
   }
}
