/*
 * View contract for a screen that receives resource view data or a session error message.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.content.model.ResourceViewData;
import com.evvalor.educomp.core.ui.MasterView;

public interface JwpView extends MasterView {
    void showResourceViewData(ResourceViewData resourceViewData);

    void showSessionError(String error);
}
