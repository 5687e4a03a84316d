/*
 * Lets a presenter tell the contact screen to move on to the next step.
 */
package com.evvalor.educomp.bookstore.ui;

import com.evvalor.educomp.core.ui.MasterView;

public interface UpdateContactView extends MasterView {
    void showNextScreen();
}
