/*
 * Callback interface that passes a User to its implementer.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import com.evvalor.educomp.core.model.User;

public interface RoleCallBack {
    void callBackUserRole(User user);
}
