/*
 * Implemented by the host: it receives a tapped option together with a callback to answer through,
 * plus an onOptionLoadCompleted hook.
 */
package com.evvalor.educomp.gamification.questions.interfaces;

import com.evvalor.educomp.gamification.questions.models.options.OptionModel;

public interface OptionSelectionListener {
    void onOptionSelection(OptionModel option, OnOptionSelected listener);
    void onOptionLoadCompleted();
}
