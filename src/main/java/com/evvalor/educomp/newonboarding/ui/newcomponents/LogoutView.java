/*
 * View contract that adds a single logoutCallback hook to MasterView.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import com.evvalor.educomp.core.ui.MasterView;

public interface LogoutView extends MasterView {

  void logoutCallback();

}
