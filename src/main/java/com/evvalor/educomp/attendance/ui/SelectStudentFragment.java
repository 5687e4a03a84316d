/*
 * Lets a user pick one of their sections from a spinner, loads that section's students, and
 * filters them by name as the user types. After the fragment is created, the presenter is asked
 * for sections, and showStudentSection caches them in the local database and fills the spinner.
 * Each spinner selection clears the shared student list and asks the presenter for that section's
 * users, and UserByGroupCode turns them into list rows. The text watcher builds a filtered copy
 * from the shared list, so the full list is never changed by searching.
 */
package com.evvalor.educomp.attendance.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.sqlbrite.BriteDatabase;
import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.StudentWith3DayAttendance;
import com.evvalor.educomp.attendance.model.io.response.StudentListResponse;
import com.evvalor.educomp.attendance.presenter.StudentSelectionPresenter;
import com.evvalor.educomp.attendance.ui.adapter.SectionSpinnerAdapter;
import com.evvalor.educomp.attendance.ui.adapter.StudentListAdapter;
import com.evvalor.educomp.attendance.ui.views.SelectStudentView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentFragment extends BaseFragment implements SelectStudentView {

    private final String TAG = getClass().getName();
    @BindView(R.id.recycler_view_student)
    RecyclerView mRecyclerView;
    @BindView(R.id.section_selection)
    FlipCustomSpinner classSpinner;
    @BindView(R.id.search_student)
    EditText filterStudent;
    private List<Section> sectionList;
    /**
     * Holds the unfiltered students of the selected section. It is cleared on every section change
     * and is the source for every search.
     */
    private ArrayList<StudentWith3DayAttendance> mStudentWith3DayAttendanceList;
    /**
     * Holds the code of the selected spinner section, which is passed to the presenter and to each
     * new adapter.
     */
    private String mSectionCode;
    private StudentSelectionPresenter mStudentSelectionPresenter;
    /**
     * Stays null until the first student arrives, so code that uses it checks for null first.
     */
    private StudentListAdapter studentListAdapter;

    @Override
    public int getFragmentLayout() {
        return R.layout.select_student_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains a search
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mCurrentScreen = 50;
        // The presenter and list must exist before initViews, because the spinner listener and the
        // text watcher both use them.
        mStudentSelectionPresenter = new StudentSelectionPresenter(this, getActivity());
        mStudentWith3DayAttendanceList = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        // Requests the user's sections; showStudentSection in this class is the callback that
        // stores them and fills the spinner.
        mStudentSelectionPresenter.getUserSectionByProfileCode();
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSectionCode = String.valueOf(((Section) parent.getSelectedItem()).sectionCode);
                // Drops the previous section's students before the new request, so the rows of two
                // sections never mix.
                mStudentWith3DayAttendanceList.clear();
                if (studentListAdapter != null) {
                    studentListAdapter.setData(mStudentWith3DayAttendanceList);
                }
                mStudentSelectionPresenter.getUserByGroupCode(mSectionCode, "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        addTextListener();
    }

    private void populateStudents() {
        // Builds a new adapter around the shared list each time it is called, carrying the current
        // section code.
        studentListAdapter = new StudentListAdapter(mStudentWith3DayAttendanceList, mSectionCode, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(studentListAdapter);
    }

    private void populateSections() {
        sectionList = DBUtils.getSectionList(UserAgent.getInstance().getLoggedInUser().uuid);
        // Skips the UI work when the fragment is no longer attached, because the adapter needs a
        // live activity.
        if (getActivity() != null && isAdded()) {
            SectionSpinnerAdapter sectionSpinnerAdapter = new SectionSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, sectionList);
            classSpinner.setAdapter(sectionSpinnerAdapter);
            // Selecting the first section leads the listener set in initViews to load that
            // section's students.
            classSpinner.setSelection(0);
        }
    }

    @Override
    public void handleErrror(com.evvalor.educomp.core.model.Error error, String displayMessage) {

    }

    @Override
    public void showStudentSection(List<Section> sectionlistResponse) {
        // If the response is null or empty, the dialog below is shown, and it ends the screen.
        if (sectionlistResponse != null && sectionlistResponse.size() > 0) {
            DBUtils.deleteSections();
            // All saves happen in one transaction. If a save throws, the finally block ends the
            // transaction without marking it successful.
            BriteDatabase.Transaction transaction = ActiveAndroid.beginTransaction();
            try {
                for (Section section : sectionlistResponse) {
                    // Tags each saved section with the uuid of the current user role.
                    section.classTeacherUuid = UserAgent.getInstance().getUserRole().uuid;
                    section.save();
                }
                ActiveAndroid.setTransactionSuccessful(transaction);
            } finally {
                ActiveAndroid.endTransaction(transaction);
            }
            populateSections();
        } else {
            showDialog();
        }
    }

    @Override
    public void UserByGroupCode(StudentListResponse response) {
        // Builds a display name from the first name plus whichever of the middle and last names
        // are not null. For example, first F, middle null, last L gives "F L".
        List<User> users = response.users;
        for (int index = 0; index < users.size(); index++) {
            StudentWith3DayAttendance student = new StudentWith3DayAttendance();
            User user = users.get(index);
            if (user.middleName != null && user.lastName != null) {
                student.name = user.firstName + " " + user.middleName + " " + user.lastName;
            } else if (user.middleName != null && user.lastName == null) {
                student.name = user.firstName + " " + user.middleName;
            } else if (user.lastName != null && user.middleName == null) {
                student.name = user.firstName + " " + user.lastName;
            } else {
                student.name = user.firstName;
            }
            // If the roll number is missing, the field keeps its default. A non-numeric roll
            // number makes parseInt throw.
            if (user.rollNumber != null)
                student.rollNumber = Integer.parseInt(user.rollNumber);
            student.uuid = user.uuid;
            if (user.rollNumber != null)
                student.rollNumber = Integer.parseInt(user.rollNumber);
            this.mStudentWith3DayAttendanceList.add(student);
            // Recreates the adapter around the shared list, and the search filter later updates
            // this adapter.
            populateStudents();
        }
    }

    private void showDialog() {
        // The dialog's only button finishes the host activity.
        new AlertDialog.Builder(getActivity()).setTitle("Attendance").setMessage("No eligible section found.").setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getActivity().finish();
                    }
                }).show();
    }

    public void addTextListener() {
        filterStudent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Matching is a case-insensitive substring test on the name. For example, "an"
                // matches "Ann" and "Dan", and an empty query matches every student, which
                // restores the full list.
                String query = cs.toString().toLowerCase();
                final ArrayList<StudentWith3DayAttendance> filteredList = new ArrayList<>();
                if (mStudentWith3DayAttendanceList != null) {
                    for (int i = 0; i < mStudentWith3DayAttendanceList.size(); i++) {
                        final String text = mStudentWith3DayAttendanceList.get(i).name.toLowerCase();
                        if (text.contains(query)) {
                            filteredList.add(mStudentWith3DayAttendanceList.get(i));
                        }
                    }
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if (studentListAdapter != null) {
                        // The adapter receives a new filtered list while the shared list stays
                        // whole, so deleting typed characters widens the results again.
                        studentListAdapter.setData(filteredList);
                        studentListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }
}
