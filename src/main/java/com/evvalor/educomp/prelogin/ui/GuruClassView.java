/*
 * View contract that receives a GuruDialogResponse with products and reports the selected section
 * position.
 */
package com.evvalor.educomp.prelogin.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.prelogin.model.io.GuruDialogResponse;

public interface GuruClassView extends MasterView {
    void setProductList(GuruDialogResponse guruDialogResponse);
    int getSelectedSectionPos();
}
