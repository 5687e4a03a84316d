/*
 * Reports back, as a single flag, whether a chosen answer option was correct.
 */
package com.evvalor.educomp.gamification.questions.interfaces;

public interface OnOptionSelected {
    void onResponse(boolean isCorrect);
}
