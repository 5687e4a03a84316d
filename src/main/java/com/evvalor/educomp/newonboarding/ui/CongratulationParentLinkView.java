package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;

/**
 * Screen contract: read the guardian code, flag its error without a message, and add a fragment to
 * the stack.
 */
public interface CongratulationParentLinkView extends MasterView {

  void addFragmentToStack(BaseFragment fragment);

  String getGaurdianCode();

  void setGaurdianCodeError();

}
