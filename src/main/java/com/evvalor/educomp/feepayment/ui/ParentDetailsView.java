/*
 * Lets a presenter push the loaded list of states into the parent-details screen.
 */
package com.evvalor.educomp.feepayment.ui;

import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.List;

public interface ParentDetailsView extends MasterView {
    void updateStateList(List<State> stateList);
}
