/*
 * Declares the callbacks through which home-screen results reach the view. Each method receives
 * one already-parsed response or a simple value, and the implementing screen decides how to
 * display it. Because the interface extends MasterView, any implementation must also provide that
 * base contract.
 */
package com.evvalor.educomp.home.ui;

import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.home.model.NewDoubtsResponse;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.TrialCourseResponse;
import com.evvalor.educomp.home.model.io.VMCTileListResponse;
import com.evvalor.educomp.login.model.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementations are handed fully built response objects or lists, so they only present data; how
 * and when each response is fetched is decided by the caller.
 */
public interface HomeView extends MasterView {
    void showSchoolDetail(SchoolDetailResponse response);

    void showLiveClasses(LiveClassesResponse.LiveClasses liveClasses);

    void showTrialClassEnrollmentURL(TrialCourseResponse response);

    void checkEmailStatus(int status);

    void adminNotOnBoardDialog();

    void newDoubtResponse(NewDoubtsResponse response);

    void userRoles(ArrayList<UserRole> users);

    void showDynamicHomeItems(DynamicHomeResponse dynamicHomeResponse);

    void logout();

    void refreshProfileHandle(String title);

    void updateSchoolStatus(SchoolStatusResponse.SchoolStatus schoolStatus);

    void showDynamicHomeTabs(MenuDetailResponse dynamicHomeResponse);

    void ResponseLicenceForParent(CheckLicenseResponse checkLicenseResponse);

    void showPreferenceListOptions(PreferenceListResponse preferenceListResponse);

    void showHomeListPreferenceUpdated();

    void showVMCOptions(List<VMCTileListResponse.VMCTile> getvmcList);

    void showLiveClassReminder();
}
