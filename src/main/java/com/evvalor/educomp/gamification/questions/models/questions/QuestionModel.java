/*
 * Serializable quiz question holding its id, its text, its options and the option the user picked.
 */
package com.evvalor.educomp.gamification.questions.models.questions;

import com.evvalor.educomp.gamification.questions.models.options.OptionModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One quiz question. selectedOption holds the chosen slot index "0" to "3", or "-1" when none.
 */
public class QuestionModel implements Serializable {

    private String questionId = "";
    private String content = "";
    private ArrayList<OptionModel> options;
    /**
     * This starts at "-1", meaning no option is picked yet, and setSelectedOption overwrites it.
     */
    private String selectedOption = "-1";

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    /**
     * The options list has no default and is returned as is, so it can be null.
     */
    public ArrayList<OptionModel> getOptions() {
        return options;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }
}
