/*
 * Holds one multiple-choice question with up to five answer texts, A to E, plus a reason and the
 * correct answer as strings. Each option has two flags: whether the user selected it and whether
 * the option exists. Every flag starts false, so a new question has nothing selected and no option
 * marked present until setters run. The A and B presence flags can be set but have no getters
 * here, while C to E have both.
 */
package unnamed;

public class QuizQuestion {
	private String questionText;
	private String answerA;
	private String answerB;
	private String answerC;
	private String answerD;
	private String answerE;
	private String reason;
	/**
	 * A string with no link to the selection flags; nothing here compares them, so scoring is up
	 * to callers.
	 */
	private String correctAnswer;
	/**
	 * Selection flags are independent, so several can be true at once; nothing here enforces a
	 * single choice.
	 */
	private boolean selectedA;
	private boolean selectedB;
	private boolean selectedC;
	private boolean selectedD;
	private boolean selectedE;
	/**
	 * Presence flags are separate from the answer texts: setting one false leaves that option's
	 * text and selection as they were.
	 */
	private boolean hasAnswerA;
	private boolean hasAnswerB;
	private boolean hasAnswerC;
	private boolean hasAnswerD;
	private boolean hasAnswerE;

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public String getAnswerA() {
		return answerA;
	}

	public void setAnswerA(String answerA) {
		this.answerA = answerA;
	}

	public String getAnswerB() {
		return answerB;
	}

	public void setAnswerB(String answerB) {
		this.answerB = answerB;
	}

	public String getAnswerC() {
		return answerC;
	}

	public void setAnswerC(String answerC) {
		this.answerC = answerC;
	}

	public String getAnswerD() {
		return answerD;
	}

	public void setAnswerD(String answerD) {
		this.answerD = answerD;
	}

	public String getAnswerE() {
		return answerE;
	}

	public void setAnswerE(String answerE) {
		this.answerE = answerE;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public boolean isSelectedA() {
		return selectedA;
	}

	public void setSelectedA(boolean selectedA) {
		this.selectedA = selectedA;
	}

	public boolean isSelectedB() {
		return selectedB;
	}

	public void setSelectedB(boolean selectedB) {
		this.selectedB = selectedB;
	}

	public boolean isSelectedC() {
		return selectedC;
	}

	public void setSelectedC(boolean selectedC) {
		this.selectedC = selectedC;
	}

	public boolean isSelectedD() {
		return selectedD;
	}

	public void setSelectedD(boolean selectedD) {
		this.selectedD = selectedD;
	}

	public boolean isSelectedE() {
		return selectedE;
	}

	public void setSelectedE(boolean selectedE) {
		this.selectedE = selectedE;
	}

	public void setHasAnswerA(boolean hasAnswerA) {
		this.hasAnswerA = hasAnswerA;
	}

	public void setHasAnswerB(boolean hasAnswerB) {
		this.hasAnswerB = hasAnswerB;
	}

	public boolean hasAnswerC() {
		return hasAnswerC;
	}

	public void setHasAnswerC(boolean hasAnswerC) {
		this.hasAnswerC = hasAnswerC;
	}

	public boolean hasAnswerD() {
		return hasAnswerD;
	}

	public void setHasAnswerD(boolean hasAnswerD) {
		this.hasAnswerD = hasAnswerD;
	}

	public boolean hasAnswerE() {
		return hasAnswerE;
	}

	public void setHasAnswerE(boolean hasAnswerE) {
		this.hasAnswerE = hasAnswerE;
	}
}
