/*
 * View contract for a class list screen, extending MasterView with methods to show the classes,
 * the default language and the buy option. It also covers sharing a subscription, child linking
 * and license state, child-specific UI and closing a dialog.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.profile.model.UserProfileResponse;

import java.util.ArrayList;

public interface ClassView extends MasterView {
    void showClassList(ArrayList<ClassListItemData> classList);

    void showDefaultLanguage(String defaultLanguage);

    void shareSubscription(UserProfileResponse userProfileResponse, CheckLicenseResponse.LicenseData licenseData);

    void linkYourChild(String chidlCheckStatus);

    void showBuyContent(boolean b);

    void setIsChildHasLicense(boolean isChildHaveLicense);

    void updateUIForChild(String userType);

    void dismissDialog();
}
