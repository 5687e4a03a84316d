/*
 * The callbacks FilterPresenter uses to give the filter screen the combined school and class
 * response, and the class list for one school.
 */
package com.evvalor.educomp.filters.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.filters.model.FilterClass;
import com.evvalor.educomp.filters.model.GetSchoolClassResponse;

import java.util.ArrayList;

public interface FilterView extends MasterView {
    void updateClassValueAdapter(GetSchoolClassResponse response);

    void updateClassAdapter(ArrayList<FilterClass> classList);
}
