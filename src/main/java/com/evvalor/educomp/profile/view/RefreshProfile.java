/*
 * A single callback that gives its implementer an updated user profile response.
 */
package com.evvalor.educomp.profile.view;

import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;

public interface RefreshProfile {

    void refresh(UpdateUserProfileResponse profileResponse);
}
