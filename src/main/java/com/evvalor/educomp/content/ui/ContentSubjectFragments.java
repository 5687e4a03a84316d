/*
 * Once the activity exists, it reads the class from the arguments, or the stored class when none
 * is given, and loads the subject list through SubjectPresenter. For a logged-in user it also
 * loads the user settings through ClassPresenter, plus account details for a parent. The
 * presenters call back into the SubjectView and ClassView methods here: the list fills the
 * adapter, errors go to the empty view or the base message, and the language and child-licence
 * results go into the two static fields. A tapped subject opens ContentChapterFragment with the
 * subject and class data, its colour and the child-licence flag.
 */
package com.evvalor.educomp.content.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.adapter.SubjectItemAdapter;
import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.content.presenter.ClassPresenter;
import com.evvalor.educomp.content.presenter.SubjectPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subjects of one class. A subject opens its chapters (old chapter screen). For a parent the
 * child's and the parent's licences are checked, and a parent holding one may transfer it to the
 * child (DialogSyncPurchasedContent).
 */
public class ContentSubjectFragments extends BaseFragment implements SubjectView, ClassView, OnClickItems {

    /**
     * The user's content language, from the user settings; the players start in it.
     */
    public static String defaultLanguage = "en";
    /**
     * True when the linked child holds a licence the parent does not; the chapter screens read it.
     */
    public static boolean setisChildHasLicense;

    @BindView(R.id.recycler_all_subject)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;

    private SubjectPresenter subjectPresenter;
    private ClassPresenter classPresenter;
    /**
     * Null until the first subject list arrives; showMessage uses that to tell a first failure
     * from a later one.
     */
    private SubjectItemAdapter subjectItemAdapter;
    /**
     * The last sync dialog shown; dismissDialog closes only this one.
     */
    private DialogSyncPurchasedContent syncDialog;
    private String classId;
    private String classLevelId;
    private String className;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_content_subject;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getString("classId");
            classLevelId = bundle.getString("classLevelId");
            className = bundle.getString("className");
        }
        // Students and parents come here without a class: their own class is used.
        if (DisplayUtils.isEmptyOrNull(classId)) {
            // Both ids take the stored class_level_id, so classLevelId equals classId on this
            // path.
            classId = PreferenceUtils.getFromSharedPreferences("class_level_id");
            classLevelId = classId;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping the empty view's text retries the subject request.
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        subjectPresenter = new SubjectPresenter(getActivity(), this);
        classPresenter = new ClassPresenter(getActivity(), this);
        refreshData();
        // Skipped when nobody is logged in, so defaultLanguage and the child-licence flag keep
        // their earlier values.
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            classPresenter.getUserSettingsByUuid();
            if (UserAgent.getInstance().getUserRole() != null && "PAR".equalsIgnoreCase(UserAgent.getInstance().getUserRole().schoolRoleCode)) {
                classPresenter.getAccountDetails();
            }
        }
    }

    public void refreshData() {
        // Hides an earlier error before the request; the callbacks show it again if needed.
        emptyDataView.setVisibility(View.GONE);
        subjectPresenter.getSubjectName(classId);
    }

    @Override
    public void showSubjectList(ArrayList<SubjectListDataItem> subjectData) {
        subjectItemAdapter = new SubjectItemAdapter(subjectData, getActivity(), this);
        mRecyclerView.setAdapter(subjectItemAdapter);
        emptyDataView.setVisibility(subjectData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickRecyclerViewItem(View view) {
        // The row's tag must hold its SubjectListDataItem; any other tag fails the cast.
        SubjectListDataItem subject = (SubjectListDataItem) view.getTag();
        int colorCode = Color.parseColor("#186A39");
        String color = subject.getSubjectColor();
        // A colour of six or more characters is used, with a # added if missing, so 1E88E5 becomes
        // #1E88E5. A null, empty or shorter value keeps the default #186A39.
        if (!DisplayUtils.isEmptyOrNull(color) && color.length() >= 6) {
            colorCode = Color.parseColor(color.startsWith("#") ? color : "#" + color);
        }
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subject.getSubjectId());
        bundle.putString("subject_name", subject.getSubjectName());
        bundle.putString("subject_icon", subject.getSubjectIcon());
        bundle.putString("classId", classId);
        bundle.putString("classLevelId", classLevelId);
        bundle.putString("className", className);
        bundle.putInt("colorCode", colorCode);
        // Takes the static flag as it stands at tap time. If the parent's check has not answered
        // yet, the flag still holds false or a value left from an earlier screen.
        bundle.putBoolean("hasChildLicense", setisChildHasLicense);
        ContentChapterFragment chapterFragment = new ContentChapterFragment();
        chapterFragment.setArguments(bundle);
        addFragmentToStack(chapterFragment);
    }

    @Override
    public void showMessage(String message) {
        // With no subjects on screen, the error replaces the list in the empty view, whose text
        // retries. Otherwise the list stays and the base class shows the message.
        if (subjectItemAdapter == null || subjectItemAdapter.getItemCount() == 0) {
            emptyDataView.setVisibility(View.VISIBLE);
            emptyDataView.setMainText("Content could not be fetched");
            emptyDataView.setSubText(message);
        } else {
            super.showMessage(message);
        }
    }

    @Override
    public void showDefaultLanguage(String language) {
        // Written to the static field so screens opened later read the same language.
        defaultLanguage = language;
    }

    @Override
    public void shareSubscription(UserProfileResponse userProfileResponse, CheckLicenseResponse.LicenseData licenseData) {
        syncDialog = new DialogSyncPurchasedContent(this);
        // Uses the first entry of userDetails, so the response must hold at least one.
        syncDialog.setUser(userProfileResponse.userDetails.get(0));
        syncDialog.setLicenseResponse(licenseData);
        // Shown through the activity's framework FragmentManager under the tag
        // sync_purchased_content.
        syncDialog.show(getActivity().getFragmentManager(), "sync_purchased_content");
    }

    @Override
    public void dismissDialog() {
        // Null until a sync dialog has been shown, so a call before that does nothing.
        if (syncDialog != null) {
            syncDialog.dismiss();
        }
    }

    @Override
    public void setIsChildHasLicense(boolean isChildHaveLicense) {
        setisChildHasLicense = isChildHaveLicense;
    }

    /**
     * This and the ClassView callbacks below are not used on this screen and do nothing.
     */
    @Override
    public void showClassList(ArrayList<ClassListItemData> classList) {
    }

    @Override
    public void linkYourChild(String chidlCheckStatus) {
    }

    @Override
    public void showBuyContent(boolean b) {
    }

    @Override
    public void updateUIForChild(String userType) {
    }

    @Override
    public void showPopularVideos(List<PopularVideosResponse.PopularVideos> videosList) {
    }

    @Override
    public void showUserContentClasses(ArrayList<ClassListItemData> classList) {
    }

    @Override
    public void setPracticeStatusForClass(PracticeStatusResponse practiceStatusResponse) {
    }
}
