/*
 * Response model for a question set: QuestionWrapper extends BaseResponse and nests the payload in
 * response. The payload holds the chapter, the question list and the quiz, subject and chapter
 * identifiers as strings that default to "". reArrangeQuestions reorders the list so that
 * questions whose content lacks the text mathml come first.
 */
package com.evvalor.educomp.gamification.questions.models.questions;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionWrapper extends BaseResponse implements Serializable {

	public QuestionWrapperResponse response;

	public class QuestionWrapperResponse implements  Serializable{


		private Chapter chapter;
		private ArrayList<QuestionModel> questions;
		private String quizId="";
		private String subjectId="";
		private String chapterId="";
		
		public Chapter getChapter() {
			return chapter;
		}

		public void setChapter(Chapter chapter) {
			this.chapter = chapter;
		}
		
		/**
		 * Creates and stores an empty list on first access when none was set, so this getter never
		 * returns null.
		 */
		public ArrayList<QuestionModel> getQuestionsArrayList() {
			if (questions == null)
				questions = new ArrayList<QuestionModel>();
			return questions;
		}
		
		public String getQuizId() {
			return quizId;
		}

		public void setQuizId(String quizId) {
			this.quizId = quizId;
		}

		public String getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(String subjectId) {
			this.subjectId = subjectId;
		}

		public String getChapterId() {
			return chapterId;
		}

		public void setChapterId(String chapterId) {
			this.chapterId = chapterId;
		}


		/**
		 * Builds a new list: content without "mathml" (case-sensitive) is inserted at index 0,
		 * which reverses those questions, while the rest are appended in their original order.
		 * Example: A plain, B math, C plain, D math gives [A], then [A,B], then [C,A,B], then
		 * [C,A,B,D]. The questions field and each content must be non-null here.
		 */
		public void reArrangeQuestions() {
			ArrayList<QuestionModel> newCollection = new ArrayList<QuestionModel>();

			for (QuestionModel question: questions ) {
				if(!question.getContent().contains("mathml"))	{										//question not contains math ml
					newCollection.add(0, question);			// using add at an index method
				}
				else{
					newCollection.add(newCollection.size(), question);
				}
			}
			// Only the field's reference is replaced, so a list obtained earlier from
			// getQuestionsArrayList keeps the old order.
			this.questions = newCollection;
		}

	}
}
