/*
 * Screen contract for diagnostics; on top of MasterView it receives the fetched order detail.
 */
package com.evvalor.educomp.diagnostic.view;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.diagnostic.model.SCProOrderDetail;

public interface DiagnosticView extends MasterView {
    void getDiagnosticInformation(SCProOrderDetail orderDetail);
}
