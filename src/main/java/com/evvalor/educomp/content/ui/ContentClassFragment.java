/*
 * Shows a list of school classes fetched through ClassPresenter and sends the user onward when a
 * class is tapped, with the destination chosen by the "learn_type" argument. onActivityCreated
 * reads the arguments, sets up the list, creates the presenter, resolves the board and then
 * requests data. The presenter answers through showClassList or showMessage. The list adapter is
 * created once and then refilled in place. When loading fails and nothing is shown, EmptyDataView
 * appears and tapping it retries; regaining the network also retries while the list is empty.
 * Class taps and page stops are reported through Utils.trackEvent using the shared
 * logEventRequest.
 */
package com.evvalor.educomp.content.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.adapter.ClassItemAdapter;
import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.content.presenter.ClassPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionListingFragment;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.SimpleDividerItemDecoration;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

/**
 * Serves both as the presenter's ClassView and as the row click listener handed to
 * ClassItemAdapter.
 */
public class ContentClassFragment extends BaseFragment implements ClassView, OnClickItems {
    public static final String SCREEN_NAME = "Select Class";

    private ClassPresenter classPresenter;

    private ClassItemAdapter classItemAdapter;

    @BindView(R.id.recycler_all_class)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;

    private String boardName;
    /**
     * Read from the "learn_type" argument and stays 0 when there are no arguments. 62 selects the
     * quiz flow, MarketPlaceMainActivity.TYPE_CLASS selects the subscription flow, and any other
     * value selects the subject flow.
     */
    private int menuTypeExtra;
    /**
     * Holds the row tapped last. onStop also reads it, and it stays null until the first tap.
     */
    private ClassListItemData classData;

    public ContentClassFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init has to run before refreshData, because refreshData branches on menuTypeExtra and
        // init is what reads it from the arguments.
        init();
        classPresenter = new ClassPresenter(getActivity(), this);
        // The board comes from the user role if there is one, otherwise from the logged-in user's
        // board code, otherwise "CBSE". A role whose board is null leaves boardName null, and
        // refreshData then falls back to "CBSE" through DisplayUtils.isEmptyOrNull.
        boardName = UserAgent.getInstance().getUserRole() != null ?
                UserAgent.getInstance().getUserRole().board :
                (UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().boardCode : "CBSE");

        refreshData();
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuTypeExtra = bundle.getInt("learn_type");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }

    @Override
    public void onNetworkUpdate(boolean connected) {
        super.onNetworkUpdate(connected);
        if (connected) {
            // Refetches only while nothing is listed, so reconnecting does not reload a list that
            // is already on screen.
            if (classItemAdapter == null || classItemAdapter.getClassList().size() == 0) {
                refreshData();
            }
        }
    }

    public void refreshData() {

        // Hides the error view before each request; showMessage shows it again if the request
        // fails while the list is still empty.
        emptyDataView.setVisibility(View.GONE);
        // 62: quiz menu
        if(menuTypeExtra == 62) {
            // The quiz flow always asks for CBSE classes and ignores boardName.
            classPresenter.getClassNameForQuiz("CBSE");
        }else{
            classPresenter.getClassName(DisplayUtils.isEmptyOrNull(boardName) ? "CBSE" : boardName);
        }
    }

    @Override
    public void showClassList(final ArrayList<ClassListItemData> arrayList) {
        // The adapter and its RecyclerView binding are made only on the first result. Later
        // results clear the adapter's own list, copy the new rows into it and notify, so the same
        // adapter instance is kept.
        if (classItemAdapter == null) {
            classItemAdapter = new ClassItemAdapter(arrayList, getActivity(), this);
            mRecyclerView.setAdapter(classItemAdapter);
        } else {
            classItemAdapter.getClassList().clear();
            classItemAdapter.getClassList().addAll(arrayList);
            classItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissDialog() {
        // Passes request code 1 with Activity.RESULT_OK and the host activity's intent into this
        // fragment's own result handling.
        onActivityResult(1, Activity.RESULT_OK, getActivity().getIntent());
    }

    /**
     * Each branch reads the tapped row from the view's tag. In the quiz flow,
     * AppConfiguration.classId receives the class code. In the subject flow it receives the class
     * level id, and only when the tag is not null. In the subscription flow it is not changed, and
     * the next fragment gets the level id with category TYPE_SUBSCRIPTION.
     */
    @Override
    public void onClickRecyclerViewItem(View view) {

        if (menuTypeExtra == 62) {
            classData = (ClassListItemData) view.getTag();
            AppConfiguration.classId = classData.getClassCode();
            startActivity(new Intent(getActivity(), FirstTimeSplashForQuizActivity.class));
        }else
        if (menuTypeExtra == MarketPlaceMainActivity.TYPE_CLASS) {
            Bundle bundle = new Bundle();
            classData = (ClassListItemData) view.getTag();
            bundle.putString("classLevelId", classData.getClassLvelId());
            bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_SUBSCRIPTION);
            SubscriptionListingFragment mSubscriptionListingFragment = new SubscriptionListingFragment();
            mSubscriptionListingFragment.setArguments(bundle);
            addFragmentToStack(mSubscriptionListingFragment);
        } else {
            classData = (ClassListItemData) view.getTag();
            ContentSubjectFragments contentSubjectFragment = new ContentSubjectFragments();
            Bundle bundle = new Bundle();
            if (classData != null) {
                bundle.putString("classId", classData.getClassId());
                bundle.putString("classLevelId", classData.getClassLvelId());
                bundle.putString("className", classData.getClassName());
                bundle.putString("classCode", classData.getClassCode());
                AppConfiguration.classId = classData.getClassLvelId();
            }
            contentSubjectFragment.setArguments(bundle);
            addFragmentToStack(contentSubjectFragment);
        }
        // Runs after whichever branch was taken and records the level and name of the row just
        // tapped.
        logEventRequest.sc_class_level = classData.getClassLvelId();
        logEventRequest.sc_class_name = classData.getClassName();
        Utils.trackEvent(getActivity(), "Select class", "Select class", "Clicking on Class", logEventRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Before any tap classData is null, so the landing event goes out without level or class
        // name values set here.
        if (classData != null) {
            logEventRequest.levelId = classData.getClassId();
            logEventRequest.className = classData.getClassName();
        }
        Utils.trackEvent(getActivity(), "Select class", "Select class", "Landing on Select Class Page", logEventRequest);
    }

    @Override
    public void showMessage(String message) {
        // The full-screen error is used only when no classes are on screen. Otherwise the base
        // class shows the message and the existing list stays visible.
        if (classItemAdapter == null || classItemAdapter.getClassList().size() == 0) {
            emptyDataView.setVisibility(View.VISIBLE);
            // A case-sensitive match on "network" anywhere in the message picks the connection
            // text; any other message gets the generic failure text.
            if (message.contains("network")) {
                emptyDataView.setSubText("Check your internet connection and try again.");

                emptyDataView.setMainText("Weak internet connection");
            } else {
                emptyDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");

                emptyDataView.setMainText("Content could not be fetched");
            }
        } else {
            super.showMessage(message);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_content_class_actvity;
    }

    /**
     * The remaining ClassView callbacks have no effect on this screen.
     */
    @Override
    public void linkYourChild(String childId) {

    }

    @Override
    public void showBuyContent(boolean show) {

    }

    @Override
    public void showDefaultLanguage(String getDefaultLanguage) {

    }

    @Override
    public void shareSubscription(UserProfileResponse userProfileResponse, CheckLicenseResponse.LicenseData licenseData) {

    }

    @Override
    public void updateUIForChild(String childId) {

    }

    @Override
    public void setIsChildHasLicense(boolean fromJson) {

    }
}
