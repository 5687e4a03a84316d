/*
 * View callbacks to show notifications and to switch the user profile.
 */
package com.evvalor.educomp.notification.ui;

import com.evvalor.educomp.core.ui.MasterView;

public interface NotificationView extends MasterView {
    void showNotification();
    void switchUserProfile();
}
