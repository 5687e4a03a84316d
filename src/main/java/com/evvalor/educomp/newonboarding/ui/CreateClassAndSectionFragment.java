/*
 * Lets the user pick a class and then one of its sections for the school held in
 * OnBoardingUtils.schoolDetails, and submits the choice as a group change through
 * CreateClassAndSectionPresenter. initViews creates the presenter, requests the lists and wires
 * both spinners, and the lists arrive through the CreateClassAndSectionView methods implemented
 * here. A section code given through setSelectedSectionCode is matched in setClassList.
 * setClassSpinner and the class listener then use the matched indexes to preselect that class and
 * section. On next, the chosen section's group code is sent as the new group and the previous
 * section's code as the old one.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.adapter.ClassSpinnerAdapter;
import com.evvalor.educomp.newonboarding.adapter.SectionSpinnerAdapter;
import com.evvalor.educomp.newonboarding.presenter.CreateClassAndSectionPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.onboarding.model.Class;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.profile.ui.RefreshCallBack;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateClassAndSectionFragment extends BaseFragment implements CreateClassAndSectionView, View.OnClickListener {


    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.spinnerClass)
    Spinner mSpinnerClass;
    @BindView(R.id.spinnerSection)
    Spinner mSpinnerSection;
    @BindView(R.id.error_layout)
    NotificationLayout errorLayout;
    /**
     * Class-to-sections map used when the user picks a class, looked up by the Class object
     * itself.
     */
    HashMap<Class, List<Section>> classSectionMap;
    private CreateClassAndSectionPresenter mPresenter;
    Section selectedSection;
    /**
     * Must be set before setClassList runs, since only that method matches it against the loaded
     * sections.
     */
    String selectedSectionCode;
    /**
     * Unless a class is to be preselected, the first class selection event only installs an empty
     * section spinner. It does not load sections for that class.
     */
    boolean isFirstTym = true;
    boolean isFromEdit;
    /**
     * Pending preselection, or -1 for none. It holds a classList index after setClassList and a
     * spinner position (index + 1) after setClassSpinner, and goes back to -1 once the class
     * listener has used it.
     */
    int classIndex = -1;
    /**
     * Index in the preselected class's section list, applied once as spinner position sectionIndex
     * + 1 and then reset to -1.
     */
    int sectionIndex = -1;
    List<Class> classList;
    List<Section> sectionList;
    ClassSpinnerAdapter classSpinnerAdapter;
    SectionSpinnerAdapter sectionSpinnerAdapter;
    /**
     * Source of the previous group code sent on next; when null, an empty previous list is sent.
     */
    Section previousSection;
    boolean isFromProfile;
    private RefreshCallBack callback;


    @Override
    public int getFragmentLayout() {
        return R.layout.create_class_section_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

    }

    private void initViews() {

        mPresenter = new CreateClassAndSectionPresenter(this, mActivity);
        mNext.setOnClickListener(this);
        /**
         * 1. Load the class and section lists of the selected school.
         * 2. Show the corresponding class and section lists.
         * 3. On next, the selection is validated and the group is changed.
         */
        if(OnBoardingUtils.schoolDetails != null ) {
            mPresenter.getClassAndSectionList(OnBoardingUtils.schoolDetails.school.schoolCode, OnBoardingUtils.schoolDetails.school.ayid, false, true);
        }
        mSpinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                errorLayout.setVisibility(View.GONE);
                if(isFirstTym && classIndex == -1){
                    ArrayList<Section> sectionArrayList = new ArrayList<>();
                    setSectionSpinner(sectionArrayList);
                    isFirstTym = false;
                }else{
                    // On the preselection path classIndex is already a spinner position. A class
                    // at list index 2, selected at position 3, is read back as classList.get(3 -
                    // 1), and its sections come from that Class rather than from classSectionMap.
                    if (classIndex != -1){
                        sectionList = classList.get(classIndex - 1).section;
                        setSectionSpinner(sectionList);
                        // The section is selected right after its adapter is filled, so section
                        // index 0 goes to position 1.
                        if (sectionIndex != -1) {
                            mSpinnerSection.setSelection(sectionIndex + 1);
                            sectionIndex = -1;
                        }
                        // Clearing the index sends later user selections to the map lookup below.
                        classIndex = -1;
                        isFirstTym = false;
                    }else if(i != -1){
                        // A class absent from the map yields null, which setSectionSpinner
                        // ignores, so the sections shown before stay.
                        sectionList = classSectionMap.get(classList.get(i));
                        setSectionSpinner(sectionList);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                errorLayout.setVisibility(View.GONE);
                if(sectionList != null && sectionList.size() >= 0 && i >=0 ){
                    // Each section selection overwrites the stored class_section display name.
                    PreferenceUtils.addToSharedPreferences("class_section", sectionList.get(i).displayName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> newGroupCodes = new ArrayList<>();
        ArrayList<String> prevGroupList = new ArrayList<>();
        int pos = 0;
        switch (view.getId()) {
            case R.id.next:
                if (mPresenter.validateFields(errorLayout)) {
                    // The position is one above the sectionList index, so position 1 reads
                    // sectionList.get(0).
                    pos = mSpinnerSection.getSelectedItemPosition();
                    if (sectionList != null) {
                        selectedSection = sectionList.get(pos - 1);
                        if(selectedSection != null) {
                            newGroupCodes.add(selectedSection.groupCode);
                            if(previousSection!= null )
                            prevGroupList.add((previousSection.groupCode));
                            // A role of STU in any letter case changes the group as a student; any
                            // other role, or none, changes it as PAR.
                            if(OnBoardingUtils.selectedRole != null && OnBoardingUtils.selectedRole.equalsIgnoreCase("STU")) {
                                mPresenter.changeGroup("STU" , newGroupCodes, prevGroupList);
                            }else
                                mPresenter.changeGroup("PAR" , newGroupCodes, prevGroupList);


                        }


                    }

                }
                break;

        }
    }



    @Override
    public void showErrorMessage(String message) {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When isFromEdit is set, leaving the screen restores the title to My Account.
        if(isFromEdit)
            setTitle("My Account");
    }

    @Override
    public int getSelectedClass() {
        // Both getters return spinner positions, not list indexes.
        return mSpinnerClass.getSelectedItemPosition();
    }

    @Override
    public int getSelectedSectionPos() {
        return mSpinnerSection.getSelectedItemPosition();
    }

    @Override
    public void setClassAndSectionList(HashMap<Class, List<Section>> map) {

        classSectionMap = map;
    }


    @Override
    public void setClassSpinner(List<Class> classList) {
        if(classList == null){
            return;
        }
        // The class adapter is built once, and only while an activity is attached. Later lists go
        // to the existing adapter, which is then reattached.
        if (classSpinnerAdapter == null && mActivity != null) {
            classSpinnerAdapter = new ClassSpinnerAdapter(mActivity,
                    android.R.layout.simple_spinner_item, classList, true);
            this.classSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerClass.setAdapter(classSpinnerAdapter);
        }else if(classSpinnerAdapter != null){
            classSpinnerAdapter.notifyDataSetChanged(classList);
            mSpinnerClass.setAdapter(classSpinnerAdapter);
        }
        // Converts the list index from setClassList into a spinner position. Selecting it triggers
        // the class listener, which loads and selects the preselected section, so setClassList
        // must run first.
        if (classIndex != -1) {
            classIndex = classIndex + 1;
            mSpinnerClass.setSelection(classIndex);
        }
    }

    @Override
    public void setSectionSpinner(List<Section> sectionList) {
        if(sectionList == null){
            return;
        }
        // Built on first use; later lists reuse the same adapter.
        if (sectionSpinnerAdapter == null) {
            sectionSpinnerAdapter = new SectionSpinnerAdapter(mActivity,
                    android.R.layout.simple_spinner_item, sectionList, true);
            sectionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerSection.setAdapter(sectionSpinnerAdapter);
        }else{
            sectionSpinnerAdapter.notifyDataSetChanged(sectionList);
            mSpinnerSection.setAdapter(sectionSpinnerAdapter);
        }
    }

    @Override
    public void userRoles(ArrayList<UserRole> roles) {
        // Records today's date as the profile update date. It then finds the first role whose
        // profileCode, schoolRoleCode and uuid all equal the current user role's, and copies its
        // quiz flag into both learn_tab and quiz_enabled; with no match those stay unchanged.
        PreferenceUtils.addToSharedPreferences("profile_update_date", Utils.getCurrentDate());
        if(roles!= null && roles.size() > 0) {
            for (int i=0;i<roles.size();i++) {
                if (UserAgent.getInstance().getUserRole().profileCode.equals(roles.get(i).profileCode)
                        && UserAgent.getInstance().getUserRole().schoolRoleCode.equals(roles.get(i).schoolRoleCode)
                        && UserAgent.getInstance().getUserRole().uuid.equals(roles.get(i).uuid)
                   ){
                    PreferenceUtils.addToSharedPreferences("learn_tab",roles.get(i).quiz);
                    PreferenceUtils.addToSharedPreferences("quiz_enabled", roles.get(i).quiz);

                    return ;
                }
            }
        }
    }

    @Override
    public void setClassList(List<Class> list) {
        classList = list;
        if(selectedSectionCode != null) {
            for (int j = 0; j < list.size(); j++) {
                if(list.get(j).section!= null) {
                    for (int i = 0; i < list.get(j).section.size(); i++) {
                        if ((list.get(j).section.get(i).sectionCode + "").equalsIgnoreCase(selectedSectionCode)) {
                            classIndex = j;
                            sectionIndex = i;
                            previousSection = list.get(j).section.get(i);
                            return;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void setPreviousSection(Section previousSection) {
        this.previousSection = previousSection;

    }

    @Override
    public Section getSelectedSection() {
        return  selectedSection;
    }

    @Override
    public boolean isFromEdit() {
        return  isFromEdit;
    }

    @Override
    public void removeFragment() {
        // Goes back only while the fragment is attached to an activity.
        if(mActivity!= null && isAdded()){
            mActivity.onBackPressed();
        }
    }

    @Override
    public RefreshCallBack getCallBack() {
        return callback;
    }

    public void setCallBack(RefreshCallBack callBack) {
        this.callback = callBack;
    }

    public void setSelectedSectionCode(String sectionCode){
        this.selectedSectionCode = sectionCode;

    }

    public void isFromEditProfile(boolean isFromEdit){
        this.isFromEdit = isFromEdit;
    }
}
