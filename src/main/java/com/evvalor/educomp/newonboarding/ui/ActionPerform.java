/*
 * Callback pair that the confirmation dialog invokes for its yes and no buttons.
 */
package com.evvalor.educomp.newonboarding.ui;

public interface ActionPerform {
     void actionOnYesClick();
     void actionOnNoClick();
}
