package com.evvalor.educomp.home.ui;

import com.evvalor.educomp.core.model.io.response.ContactResponse;
import com.evvalor.educomp.core.ui.MasterView;

/**
 * The contact us form as ContactUsPresenter reads and marks it: field values, per-field errors,
 * the chosen category (0 = none yet) and the contact details loaded from the server.
 */
public interface ContactUsView extends MasterView {

    String getName();

    String getEmail();

    String getPhone();

    String getMessage();

    int getSelectedCategory();

    String getSelectedCategoryName();

    void setNameError(String error, boolean show);

    void setEmailError(String error, boolean show);

    void setPhoneError(String error, boolean show);

    void setMessageError(String error, boolean show);

    void showError();

    void setContactData(ContactResponse contactResponse);

    void finishActivity();
}
