/*
 * Lets the user pick subjects from a list fetched by SelectSubjectPresenter, pre-marks the ones
 * already assigned, and on Next sends the chosen or removed subject codes back through the
 * presenter. The presenter is given this fragment as its SelectSubjectView. Through that view it
 * stores the fetched list with setSubjectList, shows it with setAdapter and reads the adapter's
 * selected, deleted and already-selected sets. Callers must pass the already-assigned subjects
 * before setSubjectList runs, or nothing is pre-marked. An empty selection either asks for
 * confirmation through AreYouSureDialog or closes the screen in the edit flow.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.newonboarding.adapter.SelectSubjectAdapter;
import com.evvalor.educomp.newonboarding.model.LinkSubjectMaster;
import com.evvalor.educomp.newonboarding.model.Subjects;
import com.evvalor.educomp.newonboarding.model.request.LinkUuidToSubjectRequest;
import com.evvalor.educomp.newonboarding.presenter.SelectSubjectPresenter;
import com.evvalor.educomp.profile.model.Subject;
import com.evvalor.educomp.profile.ui.RefreshCallBack;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectFragment extends BaseFragment implements View.OnClickListener, SelectSubjectView, ActionPerform {

    private LinearLayoutManager layoutManager;
    @BindView(R.id.recyclerview)
    RecyclerView mList;
    @BindView(R.id.next)
    Button next;
    /**
     * Set through isFromEditProfile and handed to the presenter by isFromEdit(). onClick checks
     * UserAgent.isFromEditScreen instead of this flag.
     */
    boolean isFromEdit;
    private SelectSubjectPresenter mPresenter;
    private List<Subjects> mSubjectList;
    private SelectSubjectAdapter adapter;
    /**
     * Profile subjects supplied by the caller, matched against the fetched list by subject code
     * without regard to case.
     */
    private List<Subject> mAlreadyAssignSubjectList;
    /**
     * Fetched entries that matched an assigned subject. They are given to the adapter so they
     * start out checked.
     */
    private List<Subjects> mSelectedSubjects;
    private RefreshCallBack callback;
    /**
     * Confirmation shown when Next is pressed with nothing valid selected. Its answer comes back
     * through actionOnYesClick or actionOnNoClick.
     */
    AreYouSureDialog dialog;


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_select_subject;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    private void initViews() {
        mPresenter = new SelectSubjectPresenter(this, mActivity);
        next.setOnClickListener(this);
        // Only starts the fetch. The RecyclerView stays empty until setAdapter is called with a
        // non-empty list.
        mPresenter.getSubjectList();
    }

    private void setRecyclerView() {

        layoutManager = new LinearLayoutManager(mActivity);
        // Each call builds a fresh adapter and layout manager. The pre-marked subjects are applied
        // again from mSelectedSubjects.
        adapter = new SelectSubjectAdapter(mActivity, mSubjectList);
        if (mSelectedSubjects != null) {
            adapter.setSelectedSubjects(mSelectedSubjects);
        }
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        DisplayUtils.hideKeyboard(mActivity);
        if (v.getId() == R.id.next) {
            if (mPresenter.validateFields()) {
                List<Subjects> selectedSubjects = adapter.getSelectedSubjects();
                List<Subjects> deletedSubjects = adapter.getDeletedSubjects();
                ArrayList<String> list = new ArrayList<>();
                // Reduces both adapter sets to subject codes. For example, with A and B selected
                // and C deleted, only C is sent; with nothing deleted, A and B are sent.
                for (int i = 0; i < selectedSubjects.size(); i++) {
                    list.add(selectedSubjects.get(i).schoolMasterSubjectCode);
                }
                ArrayList<String> deletedList = new ArrayList<>();
                for (int i = 0; i < deletedSubjects.size(); i++) {
                    deletedList.add(deletedSubjects.get(i).schoolMasterSubjectCode);
                }

                // Any deletion takes precedence, so this click sends only the delete request and
                // not the submit request.
                if (deletedList.size() > 0) {
                    LinkUuidToSubjectRequest request = new LinkUuidToSubjectRequest();
                    request.schoolSubjectMasterUuid = new LinkSubjectMaster();
                    request.schoolSubjectMasterUuid.isActive = 1;
                    request.schoolSubjectMasterUuid.schoolSubjectMasterCode = deletedList;
                    mPresenter.getDeleteSubject(request);
                } else {
                    LinkUuidToSubjectRequest request = new LinkUuidToSubjectRequest();
                    request.schoolSubjectMasterUuid = new LinkSubjectMaster();
                    request.schoolSubjectMasterUuid.isActive = 1;
                    request.schoolSubjectMasterUuid.schoolSubjectMasterCode = list;
                    mPresenter.getSubmitSubject(request);
                }
            } else {
                // Outside the edit flow the user must confirm going on without a subject. In the
                // edit flow the screen is simply closed.
                if (!UserAgent.isFromEditScreen) {
                    dialog = new AreYouSureDialog(mActivity, this, "You are proceeding further without selecting any Subject.\n\n Do you want to continue?");
                    dialog.show();
                } else {
                    removeFragment();
                }

            }
        }

    }


    @Override
    public void setAdapter() {
        // A null or empty list leaves the adapter unbuilt, and the adapter-backed getters below
        // depend on it.
        if (mSubjectList != null && mSubjectList.size() > 0) {
            setRecyclerView();
        }
    }

    @Override
    public List<Subjects> getSubjectList() {
        return mSubjectList;
    }

    @Override
    public void setSubjectList(List<Subjects> subjects) {
        this.mSubjectList = subjects;
        // Each assigned subject marks the first fetched subject with the same code, compared
        // without regard to case, for example assigned "math" against fetched "MATH". The break
        // stops at that first match. An assigned code with no match adds nothing. If no assigned
        // list was given, mSelectedSubjects keeps its earlier value.
        if (mAlreadyAssignSubjectList != null) {
            mSelectedSubjects = new ArrayList<>();
            for (int i = 0; i < mAlreadyAssignSubjectList.size(); i++) {
                for (int j = 0; j < mSubjectList.size(); j++) {
                    Subjects subject = mSubjectList.get(j);
                    if (subject.schoolMasterSubjectCode.equalsIgnoreCase(mAlreadyAssignSubjectList.get(i).schoolMasterSubjectCode)) {
                        subject.isSelected = true;
                        subject.isAlreadySelected = true;
                        mSelectedSubjects.add(subject);
                        break;
                    }
                }

            }


        }
    }

    @Override
    public List<Subjects> getSelectedSubjectList() {
        // Returns null until setAdapter has built the adapter.
        if (adapter != null) {
            return adapter.getSelectedSubjects();
        }
        return null;
    }

    @Override
    public void clearSelectedList() {
        if (adapter != null) {
            adapter.clearSelectedSubjects();
        }
    }

    /**
     * This getter and the two below call the adapter directly, so they assume setAdapter has
     * already built it.
     */
    @Override
    public List<Subjects> getDeletedSubjectList() {
        return adapter.getDeletedSubjects();
    }

    @Override
    public List<Subjects> getAlreadySelectedSubjectList() {
        return adapter.getmAlreadySelectedSubjects();
    }

    @Override
    public void setAlreadySelectedSubjectList(List<Subjects> subjects) {
        adapter.setmAlreadySelectedSubjects(subjects);
    }

    @Override
    public boolean isFromEdit() {
        return isFromEdit;
    }

    @Override
    public void removeFragment() {
        // Closes by routing through the activity's back handling. In UserProfileActivity that also
        // refreshes the title.
        mActivity.onBackPressed();
    }

    @Override
    public RefreshCallBack getCallBack() {
        return callback;
    }

    public void setCallBack(RefreshCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void actionOnYesClick() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // After confirmation the flow moves on to class selection, not as class teacher.
        SelectClassAndSubject selectClassAndSubject = new SelectClassAndSubject();
        selectClassAndSubject.setIsForClassTeacher(false);
        addFragmentToStack(selectClassAndSubject);
    }

    @Override
    public void actionOnNoClick() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Must be called before the presenter delivers the list to setSubjectList, or no subject is
     * pre-marked.
     */
    public void setAlresdySelectedSubjectList(List<Subject> subjects) {
        this.mAlreadyAssignSubjectList = subjects;
    }

    public void isFromEditProfile(boolean isFromEditProfile) {
        this.isFromEdit = isFromEditProfile;
    }
}
