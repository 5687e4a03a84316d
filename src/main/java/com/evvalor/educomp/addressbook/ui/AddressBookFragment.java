/*
 * Builds a tabbed address-book picker and returns the user's chosen recipients to the calling
 * activity. On creation it starts the presenter's group request. prepareDataForGroups then turns
 * the response into GroupModel lists, builds one AddressBookChildFragment per non-empty section
 * and adds a matching tab. When Done is pressed, onClick passes each created tab's groups and
 * selection map through makeGroupRequestData, which collects Target entries in prepareList. It
 * then sends them back as the activity result. setPreviousSelectedList must run before the
 * response is handled, since each child fragment receives that list when it is built.
 */
package com.evvalor.educomp.addressbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.model.GroupData;
import com.evvalor.educomp.addressbook.model.io.AddressBookResponse;
import com.evvalor.educomp.addressbook.presenter.AddressBookPresenter;
import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.adapter.HomePagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AddressBookFragment extends BaseFragment implements View.OnClickListener, AddressBookView {
    @BindView(R.id.button_done)
    Button mDoneButton;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    private HomePagerAdapter pagerAdapter;
    private AddressBookChildFragment allGroupsFragment;
    private AddressBookChildFragment schoolStaffFragment;
    private AddressBookChildFragment parentsFragment;
    private AddressBookPresenter mPresenter;
    /**
     * Given to every child fragment as it is built; it stays null unless setPreviousSelectedList
     * ran first.
     */
    private ArrayList<Target> previousSelectedList;
    /**
     * Non-custom groups, sorted by levelOrder and then orderNumber; these back the
     * students/parents tab.
     */
    private ArrayList<GroupModel> allGroupsListData = new ArrayList<>();
    /**
     * SCG groups in response order, handed to the students/parents tab separately from the sorted
     * groups.
     */
    private ArrayList<GroupModel> allCustomGroups = new ArrayList<>();
    private ArrayList<GroupModel> staffGroupListData = new ArrayList<>();
    private ArrayList<GroupModel> parentsListData = new ArrayList<>();
    /**
     * Holds the output of one Done press; onClick clears it first so repeated presses do not
     * duplicate targets.
     */
    private ArrayList<Target> prepareList = new ArrayList<>();

    @Override
    public int getFragmentLayout() {
        return R.layout.address_book_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new AddressBookPresenter(getActivity(), this);
        mPresenter.hitGroupsApi();
        // The adapter starts empty; pages and tabs are added only once the group response is
        // handled.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setupWithViewPager(mViewPager);
        mDoneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        prepareList.clear();
        // A tab whose section was empty in the response was never created, so its field is null
        // and it is skipped.
        if(allGroupsFragment != null) {
            makeGroupRequestData(allGroupsFragment.getGroupList(),allGroupsFragment.getSelectionList());
        }
        if(schoolStaffFragment != null) {
            makeGroupRequestData(schoolStaffFragment.getGroupList(),schoolStaffFragment.getSelectionList());
        }
        if(parentsFragment != null) {
            makeGroupRequestData(parentsFragment.getGroupList(),parentsFragment.getSelectionList());
        }
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("SHARED_DATA", prepareList);
        // The whole-school flag comes only from the students/parents tab and is false when that
        // tab was never created.
        returnIntent.putExtra("school_selected", allGroupsFragment != null && allGroupsFragment.getAllSchoolSelected());
        getActivity().setResult(AddressBookActivity.ADDRESS_BOOK_SHARE_SUCCESS_RESULT_CODE, returnIntent);
        getActivity().finish();
    }

    private void makeGroupRequestData(List<GroupModel> groupList, HashMap<String, List<SelectionModel>> mSelectionList) {
        // The value is the same for every call within one Done press, so each tab's groups are
        // filtered alike.
        boolean allSchoolSelected = allGroupsFragment != null && allGroupsFragment.getAllSchoolSelected();

        for ( int groupPosition = 0; groupPosition < groupList.size(); groupPosition++) {
            GroupModel groupData = groupList.get(groupPosition);
            // A group counts as one recipient only when it is wholly selected, has no loaded
            // children and is not a placeholder. Every other group falls through to the per-member
            // lookup below.
            if(groupData.groupSelectionState && groupData.childList.size() ==0 && !groupData.dummy) {
                // A selected SCHG group with no children is sent only when the whole school is
                // selected; otherwise it is dropped and its members are not checked.
                if(!groupData.groupTypeCode.equals("SCHG") || allSchoolSelected) {
                    // with the whole school selected, only school and custom groups are sent
                    if(!groupData.groupTypeCode.equals("SCHG") && !groupData.groupTypeCode.equals("SCG") && allSchoolSelected)
                        continue;
                    Target target = new Target();
                    target.targetId = groupData.groupId;
                    target.targetName = groupData.groupName;
                    target.type = "G";
                    target.role = groupData.description;
                    prepareList.add(target);
                }
            }
            else {
                // Selections are keyed by group id joined to description, so id "7" with
                // description "STAFF" gives "7STAFF". A missing entry means nothing was picked in
                // that group.
                List<SelectionModel> selectionModels = mSelectionList.get(groupData.groupId+groupData.description);
                if(selectionModels != null) {
                    for (int childPosition = 0; childPosition < selectionModels.size(); childPosition++) {
                        Target target = new Target();
                        target.targetId = selectionModels.get(childPosition).id;
                        target.targetName = selectionModels.get(childPosition).name;
                        // Members of SCHG groups go out as group targets with the group's
                        // description as role; all others go out as user targets with no role set.
                        if(groupData.groupTypeCode.equals("SCHG"))
                            target.type = "G";
                        else
                            target.type = "U";
                        if(groupData.groupTypeCode.equals("SCHG"))
                            target.role = groupData.description;
                        prepareList.add(target);
                    }
                }
            }
       }
    }

    @Override
    public void prepareDataForGroups(AddressBookResponse response) {
        // A null response adds no tabs and leaves the pager without an adapter.
        if(response == null)
            return;
        if (response.groups != null && response.groups.size() > 0) {
            // Groups whose entity type is SCG, in any case, go to the custom list unsorted; the
            // rest are sorted before conversion.
            ArrayList<GroupData> remaining = new ArrayList<>();
            ArrayList<GroupData> custom = new ArrayList<>();
            for (GroupData groupData : response.groups) {
                if(groupData.entityType.equalsIgnoreCase("SCG"))
                    custom.add(groupData);
                else
                    remaining.add(groupData);
            }
            for(GroupData data : sortUsersList(remaining)) {
                GroupModel groupModel = new GroupModel();
                groupModel.groupId = data.code;
                groupModel.groupName = data.name;
                groupModel.groupTypeCode = data.entityType;
                groupModel.isExpandable = data.isExpandable;
                groupModel.description = data.associatedType;
                groupModel.dummy =  data.dummy;
                allGroupsListData.add(groupModel);
            }
            for(GroupData data : custom) {
                GroupModel groupModel = new GroupModel();
                groupModel.groupId = data.code;
                groupModel.groupName = data.name;
                groupModel.groupTypeCode = data.entityType;
                groupModel.isExpandable = data.isExpandable;
                groupModel.description = data.associatedType;
                groupModel.dummy = data.dummy;
                allCustomGroups.add(groupModel);
            }
            // Each section adds both a pager page and a tab with the same title.
            pagerAdapter.addFragment(getGroupsFragment(), "STUDENTS/PARENTS");
            mTabLayout.addTab(mTabLayout.newTab().setText("STUDENTS/PARENTS"));
        }
        if(response.schoolStaff != null && response.schoolStaff.size() > 0) {
            staffGroupListData.addAll(prepareStaffListData(response.schoolStaff));
            pagerAdapter.addFragment(getSchoolStaffFragment(), "SCHOOL STAFF");
            mTabLayout.addTab(mTabLayout.newTab().setText("SCHOOL STAFF"));
        }
        // Parent models do not copy dummy, so it stays false for them.
        if(response.parents != null && response.parents.size() >0 ) {
            for(GroupData data : response.parents) {
                GroupModel groupModel = new GroupModel();
                groupModel.groupId = data.code;
                groupModel.groupName = data.name;
                groupModel.groupTypeCode = data.entityType;
                groupModel.isExpandable = data.isExpandable;
                groupModel.description = data.associatedType;
                parentsListData.add(groupModel);
            }
            pagerAdapter.addFragment(getParentsFragment(), "PARENTS");
            mTabLayout.addTab(mTabLayout.newTab().setText("PARENTS"));
        }
        // The adapter is attached last so that it already holds every page added above.
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Groups staff entries by entityType and builds one GroupModel per type from its first entry,
     * so entries with types T, T, P give two models. When that first entry's type is "users", in
     * any case, the model becomes expandable, takes the entity type as its id, and each entry of
     * that type becomes a ChildModel. Model order follows HashMap iteration, not input order.
     */
    private ArrayList<GroupModel> prepareStaffListData(ArrayList<GroupData> schoolStaff) {
        ArrayList<GroupModel> models = new ArrayList<>();
        HashMap<String, ArrayList<GroupData>> map = new HashMap<>();
        for(GroupData data: schoolStaff) {
            if(map.containsKey(data.entityType)) {
                ArrayList<GroupData> staffList = map.get(data.entityType);
                staffList.add(data);
            }
            else {
                ArrayList<GroupData> staffList = new ArrayList<>();
                staffList.add(data);
                map.put(data.entityType,staffList);
            }
        }
        for(ArrayList<GroupData> list : map.values()) {
            GroupModel model = new GroupModel();
            model.groupName = list.get(0).entityName;
            model.groupId = list.get(0).code;
            model.groupTypeCode = list.get(0).entityType;
            model.description = list.get(0).associatedType;
            model.isExpandable = list.get(0).isExpandable;
            model.dummy = list.get(0).dummy;
            if(list.get(0).type.equalsIgnoreCase("users")) {
                model.isExpandable = true;
                model.groupId  = list.get(0).entityType;
                for(GroupData data: list) {
                    ChildModel childModel = new ChildModel();
                    childModel.firstName = data.name;
                    childModel.role = data.entityType;
                    childModel.uuid = data.code;
                    model.childList.add(childModel);
                }
            }
            models.add(model);
        }
        return models;
    }

    @Override
    public void updateUsersList(String groupId, ArrayList<ChildModel> modelArrayList) {

    }

    /**
     * Must be called before the group response is handled, or the child fragments are built with
     * null.
     */
    public void setPreviousSelectedList(ArrayList<Target> list) {
        previousSelectedList = list;
    }

    /**
     * Each call builds a new fragment and replaces the field that onClick reads from.
     */
    private Fragment getGroupsFragment() {
        allGroupsFragment = new AddressBookChildFragment();
        allGroupsFragment.setIsStuPar(true);
        allGroupsFragment.setPreviousList(previousSelectedList);
        allGroupsFragment.setCustomGroups(allCustomGroups);
        allGroupsFragment.setGroupData(allGroupsListData);
        return allGroupsFragment;
    }

    private Fragment getSchoolStaffFragment() {
        schoolStaffFragment = new AddressBookChildFragment();
        schoolStaffFragment.setPreviousList(previousSelectedList);
        schoolStaffFragment.setGroupData(staffGroupListData);
        return schoolStaffFragment;
    }

    private Fragment getParentsFragment() {
        parentsFragment = new AddressBookChildFragment();
        // The parents tab is built with the parent-list flag set; the staff tab has neither flag.
        parentsFragment.setIsParentList(true);
        parentsFragment.setPreviousList(previousSelectedList);
        parentsFragment.setGroupData(parentsListData);
        return parentsFragment;
    }

    /**
     * Sorts the given list in place and returns that same list, ascending by levelOrder with ties
     * broken by orderNumber. For example, (1,5), (1,2), (0,9) end as (0,9), (1,2), (1,5).
     */
    private ArrayList<GroupData> sortUsersList(ArrayList<GroupData> recValue) {
        Collections.sort(recValue,
                new Comparator<GroupData>() {
                    @Override
                    public int compare(final GroupData lhs, GroupData rhs) {
                        int res = Integer.valueOf(lhs.levelOrder).compareTo(Integer.valueOf(rhs.levelOrder));
                        return res != 0 ? res
                                : Integer.valueOf(lhs.orderNumber).compareTo(Integer.valueOf(rhs.orderNumber));
                    }
                });
        return recValue;
    }
}
