/*
 * Callback contract for a dialog's two buttons: confirm and cancel.
 */
package com.evvalor.educomp.gamification.base.interfaces;

public interface DialogButtonPressed {

    void onOkPressed();

    void onCancelPressed();
}
