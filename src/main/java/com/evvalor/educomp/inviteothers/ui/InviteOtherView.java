/*
 * Screen contract for the invite flow. It adds to MasterView one callback that receives the
 * fetched invite codes.
 */
package com.evvalor.educomp.inviteothers.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.newonboarding.model.response.InviteOtherResponse;

public interface InviteOtherView extends MasterView {

    void setDetails(InviteOtherResponse mResponse);
}
