/*
 * Builds the attendance landing list from the current role. Any role other than STU or PAR gets
 * two rows, mark and view previous. Students and parents get one row leading to their own or the
 * child's attendance. A null role gets no rows. The presenter is created in onActivityCreated
 * before initViews, because initViews asks it for the parent's user info. That request answers
 * asynchronously through userInfo, which sets the title later used on click. Row taps in the
 * nested adapter pick an activity or a bottom dialog from the adapter position and the current
 * role.
 */
package com.evvalor.educomp.attendance.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.AttendanceSelection;
import com.evvalor.educomp.attendance.presenter.AttendanceSelectionPresenter;
import com.evvalor.educomp.attendance.ui.calendar.SectionAttendanceForMonthActivity;
import com.evvalor.educomp.attendance.ui.calendar.TakeAttendanceActivity;
import com.evvalor.educomp.attendance.ui.views.AttendanceSelectionView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AttendanceSelectionFragment extends BaseFragment implements AttendanceSelectionView {
    private final String TAG = getClass().getName();
    @BindView(R.id.selection_recyclerview)
    RecyclerView mRecyclerView;
    private AttendanceSelectionPresenter mAttendanceSelectionPresenter;
    /**
     * Display name used in the student/parent row title and sent as "user_name" when that row is
     * tapped. For a student it is set in initViews; for a parent it is set by the userInfo
     * callback, which may arrive after the rows are built.
     */
    private String title;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAttendanceSelectionPresenter = new AttendanceSelectionPresenter(this, getActivity());
        initViews();
    }

    private void initViews() {
        mCurrentScreen = 47;
        // For a parent, the display name is requested by the logged-in user's uuid and reaches
        // userInfo rather than this method. Role codes are compared ignoring case.
        if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
            mAttendanceSelectionPresenter.getUserInfo(UserAgent.getInstance().getLoggedInUser().uuid);
        } else if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
            // For a student the name is built locally from the logged-in user, so title is set
            // before the rows are created.
            User user = UserAgent.getInstance().getLoggedInUser();
            title = Utils.getUserFullName(user.firstName, user.middleName, user.lastName);
        }
        List<AttendanceSelection> selectionList = new ArrayList<>();
        UserRole userRole = UserAgent.getInstance().getUserRole();
        // Any role other than STU or PAR gets two rows in fixed order, and onClick relies on that
        // order: position 0 is mark and position 1 is view previous. With a null role neither
        // branch runs, the list stays empty and the adapter shows no rows.
        if (userRole != null && !userRole.schoolRoleCode.equalsIgnoreCase("STU") && !userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {

            AttendanceSelection selection = new AttendanceSelection();
            selection.image = R.drawable.ic_mark;

            selection.title = getResources().getString(R.string.mark_attendance_title);
            selection.description = getResources().getString(R.string.mark_attendance_description);
            selectionList.add(selection);

            selection = new AttendanceSelection();
            selection.image = R.drawable.ic_previous_attendance;

            selection.title = getResources().getString(R.string.viewprevious_attendance_title);
            selection.description = getResources().getString(R.string.viewprevious_attendance_description);
            selectionList.add(selection);

        } else if (userRole != null && (userRole.schoolRoleCode.equalsIgnoreCase("STU") || userRole.schoolRoleCode.equalsIgnoreCase("PAR"))) {
            AttendanceSelection selection = new AttendanceSelection();
            selection.image = R.drawable.ic_student_attendance;
            // Students get a fixed title. Parents get the name followed by the string resource
            // when title is already known, and "Student" followed by it otherwise, since the
            // parent's name may not have arrived yet.
            if (userRole != null && userRole.schoolRoleCode.equalsIgnoreCase("STU"))
                selection.title = "Your Attendance";
            else if (title != null)
                selection.title = title + getResources().getString(R.string.student_view_attendance_title);
            else selection.title = "Student" + getResources().getString(R.string.student_view_attendance_title);
            selection.description = getResources().getString(R.string.student_view_attendance_description);
            selectionList.add(selection);

        }

        SelectionAttendanceAdapter mAdapter = new SelectionAttendanceAdapter(selectionList, getActivity(), "");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.selection_attendance_list;
    }

    /**
     * Callback for the parent lookup; a null user sets title to "Attendance". The row text built
     * in initViews is not rebuilt here, so only the "user_name" extra sent on tap picks up the new
     * title.
     */
    @Override
    public void userInfo(User user) {
        if (user != null)
            title = Utils.getUserFullName(user.firstName, user.middleName, user.lastName);
        else title = "Attendance";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs an "Attendance Landing" event through Utils.trackEvent each time the fragment
        // stops, using the inherited logEventRequest.
        Utils.trackEvent(getActivity(),"Attendance","Attendance Landing","",logEventRequest);
    }

    /**
     * Binds each AttendanceSelection's title, description and image into a row. Taps are handled
     * by MyViewHolder.onClick, which chooses the action from the adapter position and the current
     * role.
     */
    public class SelectionAttendanceAdapter extends RecyclerView.Adapter<SelectionAttendanceAdapter.MyViewHolder> {
        private List<AttendanceSelection> mSelectionList;
        private Context context;
        private String mSectionCode;

        public SelectionAttendanceAdapter(List<AttendanceSelection> selectionList, Context context, String sectionCode) {
            this.mSelectionList = selectionList;
            this.context = context;
        }

        /**
         * Shows a full-width, bottom-anchored dialog with a transparent background that offers two
         * ways to browse past attendance. "Student wise" opens SelectStudentActivity, and "date
         * wise" opens SectionAttendanceForMonthActivity for a result with request code 9. Each
         * choice dismisses the dialog after starting its activity.
         */
        private void ViewPreviousAttendanceView() {
            final Dialog viewAttendanceDialog = new Dialog(getActivity());
            viewAttendanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            viewAttendanceDialog.setContentView(R.layout.attendance_view_selection);
            viewAttendanceDialog.getWindow().setGravity(Gravity.BOTTOM);
            ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
            viewAttendanceDialog.getWindow().setBackgroundDrawable(transparent);
            viewAttendanceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            viewAttendanceDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            RelativeLayout studentWiseLayout = viewAttendanceDialog.findViewById(R.id.student_wise);
            studentWiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent attendent_calendar = new Intent(context, SelectStudentActivity.class);
                    startActivity(attendent_calendar);
                    viewAttendanceDialog.dismiss();
                }
            });

            RelativeLayout dateWiseLayout = viewAttendanceDialog.findViewById(R.id.date_wise);
            dateWiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent attendent_calendar = new Intent(context, SectionAttendanceForMonthActivity.class);
                    startActivityForResult(attendent_calendar, 9);
                    viewAttendanceDialog.dismiss();
                }
            });

            viewAttendanceDialog.show();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.attendance_selection_row_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AttendanceSelection selection = mSelectionList.get(position);
            holder.mTitle.setText(selection.title);
            holder.mDescription.setText(selection.description);
            holder.image.setImageResource(selection.image);
        }

        @Override
        public int getItemCount() {
            return mSelectionList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView mTitle, mDescription;
            public ImageView image;
            public LinearLayout clickRow;

            public MyViewHolder(View view) {
                super(view);
                mTitle = view.findViewById(R.id.title);
                clickRow = view.findViewById(R.id.parent_layout);
                mDescription = view.findViewById(R.id.desription);
                image = view.findViewById(R.id.image);
                clickRow.setOnClickListener(this);
            }

            /**
             * The role is read without a null check; that is only reachable through a row, and
             * rows exist only when initViews found a role. A position of -1, returned by
             * getAdapterPosition while the row is not bound, matches no branch for other roles.
             */
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (!UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU") && !UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
                    if (position == 0) {
                        // Utils.markFromToday is set before starting the activity, and
                        // selection_type 0 is sent as an extra.
                        Intent intent = new Intent(context, TakeAttendanceActivity.class);
                        intent.putExtra("selection_type", 0);
                        Utils.markFromToday = true;
                        startActivity(intent);
                    } else if (position == 1) {
                        ViewPreviousAttendanceView();
                    }
                    else if (position == 2) {
                        Intent intent = new Intent(context, SelectStudentActivity.class);
                        startActivity(intent);
                    }
                } else if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
                    Intent attendent_calendar = new Intent(context, StudentAttendanceActivity.class);
                    attendent_calendar.putExtra("user_name", title);
                    attendent_calendar.putExtra("user_uuid", UserAgent.getInstance().getUserRole().refCode);
                    startActivity(attendent_calendar);
                } else {
                    Intent attendent_calendar = new Intent(context, StudentAttendanceActivity.class);
                    attendent_calendar.putExtra("user_name", title);
                    attendent_calendar.putExtra("user_uuid", UserAgent.getInstance().getUserRole().uuid);
                    startActivity(attendent_calendar);
                }

            }
        }
    }


}
