/*
 * Requests doubt-forum sort and filter options and a subject's chapter list. Each request sends
 * the current role's profileCode, or an empty string when there is no role. Both replies come back
 * to handleResponse, which hides the loader and passes the reply to the matching view method only
 * when its response payload is non-null.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.content.model.FilterSortResponse;
import com.evvalor.educomp.content.model.FilterView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.HashMap;

import okhttp3.Request;

public class FilterPresenter extends NetworkHandler {
    private FilterView filterView;

    public FilterPresenter(Context context, FilterView mView) {
        super(context, mView);
        this.filterView = mView;
    }

    public void getDoubtForumSortFilter() {
        filterView.showLoader();
        HashMap<String, String> map = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            // A role's profileCode is sent as is; without a role an empty profileCode is still
            // included.
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else
            map.put("profileCode", "");

        NetworkManager.getPostLoginApi().getDoubtForumSortFilter(map).enqueue(this);
    }
    public void getChaptersFromSubjectId(int subjectId) {
        filterView.showLoader();
        String classLevelId = "";
            HashMap<String, String> map = new HashMap<>();
            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole != null) {
                map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            } else
                map.put("profileCode", "");

        // classLevelId stays empty unless there is no role or the role's school code equals "STU"
        // ignoring case. In those cases it is read from the saved preference "class_level_id". For
        // any other role, for example a teacher, an empty classLevelId is sent.
        if (UserAgent.getInstance().getUserRole() == null || (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU"))) {
            classLevelId = PreferenceUtils.getFromSharedPreferences("class_level_id");
        }
            NetworkManager.getPostLoginApi().getGuruChapterListBySubjectId(map, subjectId, classLevelId).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The loader is hidden before any type check, so replies of other types also clear it.
        filterView.hideLoader();
        if (response instanceof FilterSortResponse) {
            FilterSortResponse sortFilterResponse = (FilterSortResponse) response;
            if (sortFilterResponse.response != null) {
                filterView.showSortFilterData(sortFilterResponse);
            }
        }
        // This is a separate if rather than else-if, but a reply can match only one of the two
        // types.
        if (response instanceof ChapterSubjectResponse) {
            ChapterSubjectResponse chapterSubjectResponse = (ChapterSubjectResponse) response;
            if (chapterSubjectResponse.response!= null) {
                filterView.showChapterData(chapterSubjectResponse);
            }
        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        super.handleError(request, e);
        if (filterView != null) {
            filterView.hideLoader();
            filterView.showMessage(e.errorMessage);
        }
        // Returns true whatever the base handler returned.
        return true;
    }
}
