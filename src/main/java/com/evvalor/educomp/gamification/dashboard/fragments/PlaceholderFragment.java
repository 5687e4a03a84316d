/*
 * Shows one dashboard section: section 0 is a list of subject performance fetched from the server,
 * and any other section is just a label with its number. Each time section 0 resumes, the loader
 * appears and the presenter requests the subjects; its answer arrives in onSubjectResponce, which
 * stores the data on the singleton user, builds a PerformanceSubjectsAdapter and hides the loader.
 * A null answer instead opens a connection error dialog whose OK closes the host activity. Row
 * taps go to the listener passed to newInstance, held in a static field shared by every instance.
 */
package com.evvalor.educomp.gamification.dashboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.base.QuizBaseFragment;
import com.evvalor.educomp.gamification.dashboard.adapters.subjects.PerformanceSubjectsAdapter;
import com.evvalor.educomp.gamification.dashboard.interfaces.subject.SubjectItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.utility.utils.Singleton;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends QuizBaseFragment implements FPlaceholderFragmentView {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private RecyclerView performanceRecyclerView;
    private PlaceholderFragmentPresenter mPresenter;
    private static final int FINISH = 9876;
    private RelativeLayout loader;
    private SubjectWrapper subjectWrapper;

    /**
     * Static, so it is shared by all instances and the listener from the latest newInstance call
     * serves every one of them.
     */
    private static SubjectItemClickListener subjectItemClickListeners;

    public PlaceholderFragment() {

    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PlaceholderFragment newInstance(int sectionNumber, SubjectItemClickListener clickListener) {
        subjectItemClickListeners = clickListener;
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created for every section, though only section 0 uses it to fetch subjects.
        mPresenter = new PlaceholderFragmentPresenter(this, getActivity());
        // Relies on the fragment having been built through newInstance, which is what sets the
        // arguments.
        if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
            View rootView = inflater.inflate(R.layout.fragment_performance, container, false);
            performanceRecyclerView = (RecyclerView) rootView.findViewById(R.id.dashboard_recycler_view);
            loader = (RelativeLayout) rootView.findViewById(R.id.loader_layout);
            subjectWrapper = Singleton.getInstance().getUser().getSubjectWrapper();
            // Stays visible until a subject response arrives and hides it.
            loader.setVisibility(View.VISIBLE);


            return rootView;
        } else {
            View rootView = inflater.inflate(R.layout.fragment_dasboard, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            // Fills the section_format string resource with this section's number.
            textView.setText(getString(R.string.section_format, getArguments().getInt(ARG_SECTION_NUMBER)));
            return rootView;
        }
    }

    /**
     * The layout is instead chosen and inflated in onCreateView according to the section.
     */
    @Override
    public int getFragmentLayout() {
        return 0;
    }


    /**
     * Builds a new adapter for each response, replacing any earlier one along with its layout
     * manager.
     */
    private void callAdapters(SubjectWrapper subjectWrapper) {

        performanceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row taps are forwarded to the shared static listener; detailsAvailable is left empty
        // because the adapter only reports taps.
        PerformanceSubjectsAdapter adapter = new PerformanceSubjectsAdapter(getActivity(), subjectWrapper.response.getSubjects(),new SubjectItemClickListener() {
            @Override
            public void onItemClickListener(Subject subject) {
                subjectItemClickListeners.onItemClickListener(subject);
            }

            @Override
            public void detailsAvailable() {

            }
        });        performanceRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onShowAlertOkPressed(int requestCode) {
        super.onShowAlertOkPressed(requestCode);
        // FINISH is the request code passed to the connection error dialog, so only that dialog's
        // OK closes the activity.
        if (requestCode == FINISH) {
            getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume of the performance section, so the subjects are fetched again each
        // time the fragment returns to view.
        if (loader != null) {
            // The loader is assigned only for section 0, so other sections never fetch subjects.
            loader.setVisibility(View.VISIBLE);
            // Runs asynchronously; the result comes back through onSubjectResponce.
            mPresenter.callSubjectApi();
        }
    }

    @Override
    public void onSubjectResponce(SubjectWrapper subjectWrapper) {
        // A null wrapper is treated as a failed fetch and shows the error dialog with the FINISH
        // request code.
        if (subjectWrapper == null) {

                connectionErrorDialog(FINISH);

        } else {
            // Tells the listener that details are ready before the list is built.
            subjectItemClickListeners.detailsAvailable();

            // Keeps the fresh data on the singleton user so later reads of the user's subject
            // wrapper see it.
            Singleton.getInstance().getUser().setSubjectWrapper(subjectWrapper);
            callAdapters(subjectWrapper);

        }
        // Hidden on both success and failure.
        loader.setVisibility(View.GONE);

    }
}
