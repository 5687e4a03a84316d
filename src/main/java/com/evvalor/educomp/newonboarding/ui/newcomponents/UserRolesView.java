/*
 * View contract that adds setDialogOnAddAccount to MasterView; its implementers here show a
 * confirmation dialog.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import com.evvalor.educomp.core.ui.MasterView;

public interface UserRolesView extends MasterView {
    void setDialogOnAddAccount();
}
