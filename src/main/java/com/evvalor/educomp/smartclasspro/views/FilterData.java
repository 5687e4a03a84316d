/*
 * Declares a callback that receives an updated list of filter models.
 */
package com.evvalor.educomp.smartclasspro.views;

import com.evvalor.educomp.smartclasspro.model.CommanFilterModel;

import java.util.ArrayList;

public interface FilterData {
    void update(ArrayList<CommanFilterModel> mUpdatedList);
}
