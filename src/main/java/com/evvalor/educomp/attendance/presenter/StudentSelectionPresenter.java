/*
 * Fetches the sections available for attendance under the current profile and the students of a
 * group, both sent with the base profile as the profileCode header and handled asynchronously
 * through this presenter. Section responses arrive as a class list, which is sorted by level, has
 * each class's sections sorted by order, and is then flattened into one section list for the view.
 * Student lists go to the view unchanged; errors show a message and, for requests tagged
 * GET_STUDENT, are also passed to the view.
 */
package com.evvalor.educomp.attendance.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.io.response.StudentListResponse;
import com.evvalor.educomp.attendance.ui.views.SelectStudentView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.onboarding.model.Class;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;
import com.evvalor.educomp.util.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class StudentSelectionPresenter extends NetworkHandler {
  private SelectStudentView mSelectStudentView;
  private Context mContext;

  public StudentSelectionPresenter(SelectStudentView mSelectStudentView, Context mContext) {
    super(mContext, mSelectStudentView);
    this.mContext = mContext;
    this.mSelectStudentView = mSelectStudentView;
  }

  public void getUserSectionByProfileCode() {
    // With no user role nothing happens, not even a message.
    if (UserAgent.getInstance().getUserRole() != null) {
      if (UserAgent.getInstance().getUserRole().baseProfile == null) {
        mSelectStudentView.showMessage(mContext.getString(R.string.error_message_base_profile));
      } else {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        mSelectStudentView.showLoader();
        NetworkManager.getAttendanceApi().getSectionsForAttendance(headers).enqueue(this);
      }
    }
  }

  public void getUserByGroupCode(String groupCode, String getStudent) {
    if (UserAgent.getInstance().getUserRole().baseProfile == null) {
      mSelectStudentView.showMessage(mContext.getString(R.string.error_message_base_profile));
    } else {
      HashMap<String, String> headers = new HashMap<>();
      headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
      // The caller's tag is sent as TEMP_HEADER; only the GET_STUDENT value makes handleError
      // notify the view.
      headers.put(Constants.TEMP_HEADER, getStudent);
      mSelectStudentView.showLoader();
      NetworkManager.getAttendanceApi().getUsersByGroupCode(headers, groupCode, Constants.STUDENT).enqueue(this);
    }
  }

  @Override
  public boolean handleResponse(Request request, BaseResponse response) {
    mSelectStudentView.hideLoader();
    if (response instanceof GetClassesBySchoolCodeResponse) {
      handleSectionResponse((GetClassesBySchoolCodeResponse) response);
    } else if (response instanceof StudentListResponse) {
      handleStudentResponse((StudentListResponse) response);
    } else {
      // Unrecognised types return false; SectionAttendancePrensenter reaches here for types it
      // does not handle.
      return false;
    }
    return true;
  }

  @Override
  public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
    mSelectStudentView.hideLoader();
    mSelectStudentView.showMessage(error.errorMessage);
    String reqKey = request.headers().get(Constants.TEMP_HEADER);
    // equalsIgnoreCase lets tags that differ only in case match.
    if (reqKey != null && reqKey.equalsIgnoreCase(Constants.GET_STUDENT)) {
      mSelectStudentView.handleErrror(error, reqKey);
    }
    return super.handleError(request, error);
  }

  private void handleSectionResponse(GetClassesBySchoolCodeResponse response) {
    if (response.error != null) {
      mSelectStudentView.showMessage(response.error.errorMessage);
    } else {
      List<Section> sectionList = new ArrayList<>();
      // Null classes become an empty list, so the view then receives an empty section list.
      List<com.evvalor.educomp.onboarding.model.Class> listClassResult =
          response.classes != null ? response.classes : new ArrayList<Class>();
      // The response's own lists are sorted in place; Collections.sort is stable, so equal orders
      // keep the server's order.
      sortClassList(listClassResult);
      for (Class classesResult : listClassResult) {
        sortSectionList(classesResult.section);
      }

      for (int i = 0; i < listClassResult.size(); i++) {
        List<Section> sectionResult = listClassResult.get(i).section;
        // Classes with a null or empty section list add nothing.
        if (sectionResult != null && sectionResult.size() > 0) {
          for (Section sectionEntry : sectionResult) {
            // displayName overwrites sectionName on each shared Section object. Example: a class
            // at level 2 with sections ordered 2 and 1 plus a class at level 1 with one section
            // yield the level 1 section, then level 2's sections 1 and 2.
            sectionEntry.sectionName = sectionEntry.displayName;
            sectionList.add(sectionEntry);
          }
        }
      }
      mSelectStudentView.showStudentSection(sectionList);
    }
  }

  private void handleStudentResponse(StudentListResponse response) {
    // The view receives the raw response, error field included.
    mSelectStudentView.UserByGroupCode(response);
  }

  private void sortClassList(List<Class> listClassResult) {
    if (listClassResult != null && listClassResult.size() > 0) {
      Collections.sort(listClassResult, new Comparator<Class>() {
        @Override
        public int compare(Class aClass, Class t1) {
          // Compares levelOrder as integers, lowest level first.
          return Integer.valueOf(aClass.levelOrder).compareTo(Integer.valueOf(t1.levelOrder));
        }
      });
    }
  }

  private void sortSectionList(List<Section> sectionResult) {
    if (sectionResult != null && sectionResult.size() > 0) {
      Collections.sort(sectionResult, new Comparator<Section>() {
        @Override
        public int compare(Section s, Section t1) {
          // Same ascending integer order, by orderNumber within one class.
          return Integer.valueOf(s.orderNumber).compareTo(Integer.valueOf(t1.orderNumber));
        }
      });
    }
  }
}
