/*
 * Shows address-book groups in an expandable list with a checkbox per group and a checkable row
 * per user, and tracks which users are picked in each group. The host supplies groups through
 * setGroupData, and children are kept in hashMapChildListData under a key made of groupId followed
 * by description. Groups with no loaded children are filled by the presenter, whose reply reaches
 * updateUsersList. Picks live in mSelectionModel under the same key, and the group, row and
 * checkbox handlers each edit those lists and group flags before asking the adapter to redraw from
 * them. The setters for custom groups, parent mode and saved targets must run before setGroupData
 * to take effect there.
 */
package com.evvalor.educomp.addressbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.model.io.AddressBookResponse;
import com.evvalor.educomp.addressbook.presenter.AddressBookPresenter;
import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.TriStateCheckBox;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Child fragment use for showing the List of user.
 */
public class AddressBookChildFragment extends BaseFragment implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        View.OnClickListener, AddressBookView {

    /**
     * Created in onActivityCreated; getUsersList asks it for a group's users, and the reply comes
     * back through updateUsersList.
     */
    private AddressBookPresenter mPresenter;
    /**
     * Index 0 is treated as the whole-school entry by the mixed-state loops, and custom groups sit
     * at the end because setGroupData appends them last.
     */
    private List<GroupModel> groupListData = new ArrayList<>();
    /**
     * Its size tells the mixed-state loops where the regular groups end, so custom groups never
     * count toward the whole-school state.
     */
    private ArrayList<GroupModel> allCustomGroups = new ArrayList<>();
    /**
     * Key is groupId concatenated with description, e.g. "7" and "Science" give "7Science"; an
     * empty list makes onGroupClick fetch users from the presenter.
     */
    private HashMap<String, List<ChildModel>> hashMapChildListData = new HashMap<>();
    /**
     * Same keys as hashMapChildListData; each entry's id is a child's uuid or, for a child without
     * one, its first parent's uuid.
     */
    private HashMap<String, List<SelectionModel>> mSelectionModel = new HashMap<>();
    private SettingsListAdapter settingsListAdapter;
    /**
     * Set before a fetch so updateUsersList knows which group's description completes the key for
     * the reply.
     */
    private int mRequestedPosition;
    /**
     * True after the SCHG group is selected or when every regular group after index 0 is selected;
     * getGroupView clears it while group 0 is mixed.
     */
    private boolean schoolSelected;
    /**
     * Together with a non-TEA user role, turns on recomputing group 0's mixed state after a row or
     * checkbox change.
     */
    private boolean isStuPar;
    /**
     * When true, group checkboxes are hidden and saved targets do not restore group selection.
     */
    private boolean isParent;
    /**
     * Saved targets to restore; null means setGroupData and updateUsersList skip restoring.
     */
    private ArrayList<Target> mPreviousSelectedList;
    @BindView(R.id.student_address_book_expandable_list_view) ExpandableListView mExpListView;

    @Override
    public int getFragmentLayout() {
        return R.layout.student_address_book_fragment_layout;
    }

    @Override
    public void prepareDataForGroups(AddressBookResponse responseObject) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter needs the activity and this view so it can report back into
        // updateUsersList.
        this.mPresenter = new AddressBookPresenter(getActivity(), this);
        // Set data for List view.
        settingsListAdapter = new SettingsListAdapter(getContext(), groupListData, hashMapChildListData);
        mExpListView.setAdapter(settingsListAdapter);
        // Row clicks come here, while group checkbox clicks reach onClick through the listener set
        // in getGroupView.
        mExpListView.setOnGroupClickListener(this);
        mExpListView.setOnChildClickListener(this);
    }

    // To set data of groups.
    public void  setGroupData(ArrayList<GroupModel> groupList) {
        // The caller's list becomes groupListData itself, so the addAll below also appends the
        // custom groups to the caller's list.
        groupListData = groupList;

        //Add Custom Groups
        groupListData.addAll(allCustomGroups);
        // Each group's child list replaces any earlier entry for its key, and with saved targets
        // the group's picks are rebuilt from those children.
        for (GroupModel groupModel : groupListData) {
            hashMapChildListData.put(groupModel.groupId + groupModel.description, groupModel.childList);
            if (mPreviousSelectedList != null) {
                setChildSelectionData(groupModel.groupId + groupModel.description);
            }
        }
        // Group flags are restored after all child picks so that schoolSelected, once set by an
        // SCHG target, can mark the groups that follow.
        if (mPreviousSelectedList != null) {
            setGroupSelectedData();
        }
    }

    // To set data of custom groups.
    public void setCustomGroups(ArrayList<GroupModel> allCustomGroups) {
        // Read only when setGroupData runs, so custom groups set afterwards are not appended.
        this.allCustomGroups = allCustomGroups;
    }

    public void setIsStuPar(boolean isStuPar) {
        this.isStuPar = isStuPar;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Remembered so the users fetched below are attached to this group in updateUsersList.
        mRequestedPosition = groupPosition;
        final GroupModel groupModel = groupListData.get(groupPosition);
        String groupID = groupModel.groupId;
        List<ChildModel> childList = hashMapChildListData.get(groupID + groupModel.description);
        // Expandable groups load or auto-pick their users on expand; other groups toggle their own
        // selection on click.
        if (groupModel.isExpandable) {
            // The check runs before the list reacts to this click, so it is true only when the
            // group is about to open.
            if (!parent.isGroupExpanded(groupPosition)) {
                // An empty list means users were never loaded; the fetch result goes through
                // updateUsersList, which fills picks for a selected group the same way.
                if (childList.isEmpty()) {
                    mPresenter.getUsersList(groupID, groupModel.description, groupModel.groupTypeCode);
                } else {
                    List<SelectionModel> selectionListPerGroup = mSelectionModel.get(groupID + groupModel.description);
                    if (selectionListPerGroup == null) {
                        selectionListPerGroup = new ArrayList<>();
                    }
                    // A selected group adds every child not yet present, matched by child uuid, or
                    // by first parent's uuid for a child without one. A child without a uuid is
                    // stored under its first parent's uuid and first name.
                    if (groupModel.groupSelectionState) {
                        for (ChildModel child : childList) {
                            boolean contains = false;
                            for (SelectionModel selectionItem : selectionListPerGroup) {
                                if (selectionItem.id.equals(child.uuid)
                                        || (DisplayUtils.isEmptyOrNull(child.uuid) && child.parents != null && child.parents.size() > 0
                                        && selectionItem.id.equals(child.parents.get(0).uuid))) {
                                    contains = true;
                                    break;
                                }
                            }
                            if (!contains) {
                                SelectionModel selectionModel = new SelectionModel();
                                if (!DisplayUtils.isEmptyOrNull(child.uuid)) {
                                    selectionModel.id = child.uuid;
                                    selectionModel.name = child.firstName;
                                } else {
                                    if (child.parents.size() > 0) {
                                        selectionModel.id = child.parents.get(0).uuid;
                                        selectionModel.name = child.parents.get(0).firstName;
                                    }
                                }
                                selectionListPerGroup.add(selectionModel);
                            }
                        }
                        // Stored even when the list was created above, so the map holds it for
                        // later edits.
                        mSelectionModel.put(groupID + groupModel.description, selectionListPerGroup);
                    }
                }
            }
        } else {
            // A non-expandable group is a plain on/off choice, flipped on each click.
            groupModel.groupSelectionState = !groupModel.groupSelectionState;
            // The SCHG group cascades: every group takes its new state except SCG groups, which
            // always end deselected, and addChildInSelection then adds or removes their loaded
            // users; e.g. selecting SCHG selects every group not of type SCG.
            if (groupModel.groupTypeCode.equals("SCHG")) {
                groupListData.get(0).mixState = false;
                for (GroupModel group : groupListData) {
                        group.groupSelectionState = groupModel.groupSelectionState && !group.groupTypeCode.equals("SCG");
                        addChildInSelection(group);
                }
                schoolSelected = groupModel.groupSelectionState;
            }
        }
        settingsListAdapter.notifyDataSetChanged();
        // Returning false lets the list perform its own expand or collapse for this group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The row view recycles, so the tag read below is the SelectionModel that getChildView set
        // for the child now shown there.
        CheckedTextView childTextView = (CheckedTextView) v.findViewById(R.id.list_item_text_child);
        // Toggle the state
        childTextView.toggle();
        SelectionModel childTextObject = (SelectionModel) childTextView.getTag();
        List<ChildModel> childList = hashMapChildListData.get(groupListData.get(groupPosition).groupId + groupListData.get(groupPosition).description);
        List<SelectionModel> selectionListPerGroup = mSelectionModel.get(groupListData.get(groupPosition).groupId + groupListData.get(groupPosition).description);
        if (selectionListPerGroup == null) {
            selectionListPerGroup = new ArrayList<>();
        }
        // After the toggle an unchecked row drops the first pick with the same id; a checked row
        // appends its tag.
        if (!childTextView.isChecked()) {
            for (int i = 0; i < selectionListPerGroup.size(); i++) {
                if (selectionListPerGroup.get(i).id.equals(childTextObject.id)) {
                    selectionListPerGroup.remove(i);
                    break;
                }
            }
            // Put back so a list created above is kept in the map.
            mSelectionModel.put(groupListData.get(groupPosition).groupId + groupListData.get(groupPosition).description, selectionListPerGroup);
        } else {
            selectionListPerGroup.add(childTextObject);
            mSelectionModel.put(groupListData.get(groupPosition).groupId + groupListData.get(groupPosition).description, selectionListPerGroup);
        }
        // Group counts as selected only when picks equal children in number, e.g. 4 children and 4
        // picks make it true, 3 picks make it false.
        groupListData.get(groupPosition).groupSelectionState = childList.size() == selectionListPerGroup.size();
        // For non-TEA roles with isStuPar, group 0 is recomputed from the regular groups from
        // index 1 up to the custom ones; any unselected group makes it mixed, otherwise it becomes
        // selected.
        if ((isStuPar && UserAgent.getInstance().getUserRole() != null) && (!UserAgent.getInstance().getUserRole().schoolRoleCode.equals("TEA"))) {
            for (int i = 1; i < groupListData.size() - allCustomGroups.size(); i++) {
                if (groupListData.get(i).groupSelectionState != true) {
                    groupListData.get(0).mixState = true;
                    schoolSelected = false;
                    break;
                } else {
                    groupListData.get(0).mixState = false;
                    groupListData.get(0).groupSelectionState = true;
                    schoolSelected = true;
                }
            }
        }
        settingsListAdapter.notifyDataSetChanged();
        // True tells the list the click was handled here.
        return true;
    }


    @Override
    public void onClick(View params) {
        // getGroupView tags each checkbox with its GroupModel.
        GroupModel groupItem = (GroupModel) params.getTag();
        // A dummy group, when turned on, marks every SAD group sharing its groupId as selected and
        // fetches or fills users; when turned off, it removes its children's picks.
        if (groupItem != null && groupItem.dummy) {
            List<SelectionModel> selectionList = mSelectionModel.get(groupItem.groupId + groupItem.description);
            if (selectionList == null) {
                selectionList = new ArrayList<>();
            }
            List<ChildModel> childList = hashMapChildListData.get(groupItem.groupId + groupItem.description);
            if (!groupItem.groupSelectionState) {
                // mRequestedPosition ends on the last matching SAD group, which is where
                // updateUsersList will attach fetched users.
                for (int j = 0; j <= groupListData.size() - 1; j++) {
                    if (groupItem.groupId.equalsIgnoreCase(groupListData.get(j).groupId) && groupListData.get(j).groupTypeCode.equalsIgnoreCase("SAD")) {
                        groupListData.get(j).groupSelectionState = true;
                        mRequestedPosition = j;
                    }
                }
                // Checks the whole map, not just this group: users are fetched only while no group
                // has any picks.
                if (mSelectionModel.isEmpty()) {
                    mPresenter.getUsersList(groupItem.groupId, groupItem.description, groupItem.groupTypeCode);
                } else {
                    List<SelectionModel> selectionListPerGroup = mSelectionModel.get(groupItem.groupId + groupItem.description);
                    if (selectionListPerGroup == null) {
                        selectionListPerGroup = new ArrayList<>();
                    }
                    // True here only if the clicked dummy group itself matched as an SAD group in
                    // the loop above.
                    if (groupItem.groupSelectionState) {
                        for (ChildModel child : childList) {
                            boolean contains = false;
                            for (SelectionModel selectionItem : selectionListPerGroup) {
                                if (selectionItem.id.equals(child.uuid)) {
                                    contains = true;
                                    break;
                                }
                            }
                            if (!contains) {
                                SelectionModel selectionModel = new SelectionModel();
                                if (!DisplayUtils.isEmptyOrNull(child.uuid)) {
                                    selectionModel.id = child.uuid;
                                    selectionModel.name = child.firstName;
                                } else {
                                    if (child.parents.size() > 0) {
                                        selectionModel.id = child.parents.get(0).uuid;
                                        selectionModel.name = child.parents.get(0).firstName;
                                    }
                                }
                                selectionListPerGroup.add(selectionModel);
                            }
                        }
                        mSelectionModel.put(groupItem.groupId + groupItem.description, selectionListPerGroup);
                    }
                }
            } else {
                // If group is selected we need to deselect it's child
                if (childList != null) {
                    for (int i = 0; i < childList.size(); i++) {
                        // After a removal the next pick moves into slot j, so j is stepped back to
                        // test it, e.g. removing index 2 of 5 retests index 2.
                        for (int j = 0; j < selectionList.size(); j++) {
                            if (selectionList.get(j).id.equals(childList.get(i).uuid)) {
                                selectionList.remove(j);
                                j--;
                            } else if (childList.get(i).parents != null && childList.get(i).parents.size() > 0) {
                                if (selectionList.get(j).id.equals(childList.get(i).parents.get(0).uuid)) {
                                    selectionList.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                }
                // The selection list was edited in place, so no put is needed when it already
                // existed in the map.
                groupItem.groupSelectionState = false;
            }
            settingsListAdapter.notifyDataSetChanged();
        } else {
            // A regular group's checkbox flips it: turning on adds every loaded child not yet
            // picked, turning off removes every pick matching a child's uuid or first parent's
            // uuid.
            List<SelectionModel> selectionListPerGroup = mSelectionModel.get(groupItem.groupId + groupItem.description);
            if (selectionListPerGroup == null) {
                selectionListPerGroup = new ArrayList<>();
            }
            List<ChildModel> childList = hashMapChildListData.get(groupItem.groupId + groupItem.description);
            // If users were never loaded, childList is null and the group is still marked selected
            // with no picks added.
            if (!groupItem.groupSelectionState) {
                if (childList != null) {
                    for (int i = 0; i < childList.size(); i++) {
                        boolean contains = false;
                        for (int j = 0; j < selectionListPerGroup.size(); j++) {
                            if (selectionListPerGroup.get(j).id.equals(childList.get(i).uuid)) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            SelectionModel selectionModel = new SelectionModel();
                            if (!DisplayUtils.isEmptyOrNull(childList.get(i).uuid)) {
                                selectionModel.id = childList.get(i).uuid;
                                selectionModel.name = childList.get(i).firstName;
                            } else {
                                if (childList.get(i).parents.size() > 0) {
                                    selectionModel.id = childList.get(i).parents.get(0).uuid;
                                    selectionModel.name = childList.get(i).parents.get(0).firstName;
                                }
                            }
                            selectionListPerGroup.add(selectionModel);
                        }
                    }
                }
                groupItem.groupSelectionState = true;
            } else {
                if (childList != null) {
                    for (int i = 0; i < childList.size(); i++) {
                        // Stepping j back after a removal keeps the scan on the pick that slid
                        // into slot j.
                        for (int j = 0; j < selectionListPerGroup.size(); j++) {
                            if (selectionListPerGroup.get(j).id.equals(childList.get(i).uuid)) {
                                selectionListPerGroup.remove(j);
                                j--;
                            } else if (childList.get(i).parents != null && childList.get(i).parents.size() > 0) {
                                if (selectionListPerGroup.get(j).id.equals(childList.get(i).parents.get(0).uuid)) {
                                    selectionListPerGroup.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                }
                groupItem.groupSelectionState = false;
            }
            // SCHG cascades to every group the same way as in onGroupClick; otherwise group 0's
            // mixed state is recomputed for non-TEA roles with isStuPar.
            if (groupItem.groupTypeCode.equals("SCHG")) {
                groupListData.get(0).mixState = false;
                for (GroupModel group : groupListData) {
                        group.groupSelectionState = groupItem.groupSelectionState && !group.groupTypeCode.equals("SCG");
                        addChildInSelection(group);
                }
                schoolSelected = groupItem.groupSelectionState;
            } else if ((isStuPar && UserAgent.getInstance().getUserRole() != null) &&
                            (!UserAgent.getInstance().getUserRole().schoolRoleCode.equals("TEA"))) {
                for (int i = 1; i < groupListData.size() - allCustomGroups.size(); i++) {
                    if (groupListData.get(i).groupSelectionState != true) {
                        groupListData.get(0).mixState = true;
                        schoolSelected = false;
                        break;
                    } else {
                        groupListData.get(0).mixState = false;
                        groupListData.get(0).groupSelectionState = true;
                        // Reached only while every regular group checked so far is selected, so
                        // this follows the clicked group's new state.
                        schoolSelected = groupItem.groupSelectionState;
                    }
                }
            }
            // Saved last so a list created earlier in this branch is kept in the map.
            mSelectionModel.put(groupItem.groupId + groupItem.description, selectionListPerGroup);
            settingsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateUsersList(String groupId, final ArrayList<ChildModel> response) {
        // The reply is tied to the group at mRequestedPosition; its description plus the given
        // groupId forms the key.
        GroupModel groupModel = groupListData.get(mRequestedPosition);
        hashMapChildListData.put(groupId + groupModel.description, response);
        // Saved targets are applied to the fresh users before the auto-pick below.
        if (mPreviousSelectedList != null) {
            setChildSelectionData(groupId + groupModel.description);
        }
        List<SelectionModel> selectionListPerGroup = mSelectionModel.get(groupId + groupModel.description);
        List<ChildModel> childList = hashMapChildListData.get(groupId + groupModel.description);
        if (selectionListPerGroup == null) {
            selectionListPerGroup = new ArrayList<>();
        }
        // A group already selected before its users arrived, e.g. through the SCHG cascade or a
        // dummy SAD match, gets all its fetched users picked.
        if (groupModel.groupSelectionState) {
            for (int i = 0; i < childList.size(); i++) {
                String childUuid = childList.get(i).uuid;
                boolean contains = false;
                for (SelectionModel selectionItem : selectionListPerGroup) {
                    // A child without a uuid never matches here, so it always gets an entry under
                    // its first parent's uuid.
                    if (childUuid != null && childUuid.equals(selectionItem.id)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    SelectionModel selectionModel = new SelectionModel();
                    if (!DisplayUtils.isEmptyOrNull(childList.get(i).uuid)) {
                        selectionModel.id = childList.get(i).uuid;
                        selectionModel.name = childList.get(i).firstName;
                    } else {
                        if (childList.get(i).parents.size() > 0) {
                            selectionModel.id = childList.get(i).parents.get(0).uuid;
                            selectionModel.name = childList.get(i).parents.get(0).firstName;
                        }
                    }
                    selectionListPerGroup.add(selectionModel);
                }
            }
            mSelectionModel.put(groupId + groupModel.description, selectionListPerGroup);
        }
        settingsListAdapter.notifyDataSetChanged();
    }

    /**
     * This method is use for getting group List.
     *
     * @return group data.
     */
    public List<GroupModel> getGroupList() {
        // Returns the live list, so callers see and can change the fragment's groups.
        return groupListData;
    }

    /**
     * This method is use for getting details of selected item.
     *
     * @return HashMap of selection list.
     */
    public HashMap<String, List<SelectionModel>> getSelectionList() {
        // Returns the live map keyed by groupId plus description, holding each group's current
        // picks.
        return mSelectionModel;
    }

    /**
     * This method is use for checking isAllSchoolStatus selected or not.
     *
     * @return true, if school is selected.
     */
    public boolean getAllSchoolSelected() {
        return schoolSelected;
    }

    /**
     * This method is use for checking isParent check.
     *
     * @param isParentEnvironment is true or false.
     */
    public void setIsParentList(boolean isParentEnvironment) {
        // Read by setGroupSelectedData and getGroupView, so it needs to be set before setGroupData
        // and before the list draws.
        isParent = isParentEnvironment;
    }

    /**
     * This method is use for setting List if has data group values.
     *
     * @param groupTargetValues list of saved group values.
     */
    public void setPreviousList(ArrayList<Target> groupTargetValues) {
        // Read by setGroupData and updateUsersList; null turns restoring off.
        mPreviousSelectedList = groupTargetValues;
    }

    /**
     * Marks each group whose groupId equals a saved target id, unless in parent mode; once an SCHG
     * group matches, schoolSelected stays true and every non-SCG group visited from then on is
     * marked too, including those in later passes.
     */
    private void setGroupSelectedData() {
        for (int i = 0; i < mPreviousSelectedList.size(); i++) {
            for (GroupModel groupModel : groupListData) {
                if (mPreviousSelectedList.get(i).targetId.equals(groupModel.groupId) && !isParent) {
                    if (groupModel.groupTypeCode.equals("SCHG")) {
                        schoolSelected = true;
                    }
                }
                if (mPreviousSelectedList.get(i).targetId.equals(groupModel.groupId) && !isParent) {
                    groupModel.groupSelectionState = true;
                }
                if (schoolSelected) {
                    if (!groupModel.groupTypeCode.equals("SCG")) {
                        groupModel.groupSelectionState = true;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds a group's picks from scratch: a child matches a saved target by its uuid or its
     * first parent's uuid, and the new list replaces whatever was stored for the key.
     */
    private void setChildSelectionData(String groupIdWithDescription) {
        List<SelectionModel> selectionListPerGroup = new ArrayList<>();
        List<ChildModel> childList = hashMapChildListData.get(groupIdWithDescription);
        SelectionModel selectionModel;
        for (int i = 0; i < mPreviousSelectedList.size(); i++) {
            for (ChildModel child : childList) {
                if (mPreviousSelectedList.get(i).targetId.equals(child.uuid) || (child.parents != null && child.parents.size() > 0 && mPreviousSelectedList.get(i).targetId.equals(child.parents.get(0).uuid))) {
                    selectionModel = new SelectionModel();
                    if (!DisplayUtils.isEmptyOrNull(child.uuid)) {
                        selectionModel.id = child.uuid;
                        selectionModel.name = child.firstName;
                    } else {
                        if (child.parents.size() > 0) {
                            selectionModel.id = child.parents.get(0).uuid;
                            selectionModel.name = child.parents.get(0).firstName;
                        }
                    }
                    selectionListPerGroup.add(selectionModel);
                }
            }

            // The same list object is stored on each pass, so the final entry holds matches for
            // all targets; with no targets nothing is stored.
            mSelectionModel.put(groupIdWithDescription, selectionListPerGroup);
        }
    }

    /**
     * Brings one group's picks in line with its groupSelectionState, adding every loaded child
     * when selected and removing their picks when not; groups with no loaded children keep their
     * picks unchanged.
     */
    private void addChildInSelection(GroupModel groupItem) {
        List<SelectionModel> selectionList = mSelectionModel.get(groupItem.groupId + groupItem.description);
        if (selectionList == null) {
            selectionList = new ArrayList<>();
        }
        List<ChildModel> childList = hashMapChildListData.get(groupItem.groupId + groupItem.description);
        if (groupItem.groupSelectionState) {
            if (childList != null) {
                for (int i = 0; i < childList.size(); i++) {
                    boolean contains = false;
                    for (int j = 0; j < selectionList.size(); j++) {
                        if (selectionList.get(j).id.equals(childList.get(i).uuid)) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        SelectionModel selectionModel = new SelectionModel();
                        if (!DisplayUtils.isEmptyOrNull(childList.get(i).uuid)) {
                            selectionModel.id = childList.get(i).uuid;
                            selectionModel.name = childList.get(i).firstName;
                        } else {
                            if (childList.get(i).parents.size() > 0) {
                                selectionModel.id = childList.get(i).parents.get(0).uuid;
                                selectionModel.name = childList.get(i).parents.get(0).firstName;
                            }
                        }
                        selectionList.add(selectionModel);
                    }
                }
            }
        } else {
            if (childList != null) {
                for (int i = 0; i < childList.size(); i++) {
                    // j is stepped back after a removal so the pick that moved into slot j is also
                    // checked.
                    for (int j = 0; j < selectionList.size(); j++) {
                        if (selectionList.get(j).id.equals(childList.get(i).uuid)) {
                            selectionList.remove(j);
                            j--;
                        } else if (childList.get(i).parents != null && childList.get(i).parents.size() > 0) {
                            if (selectionList.get(j).id.equals(childList.get(i).parents.get(0).uuid)) {
                                selectionList.remove(j);
                                j--;
                            }
                        }
                    }
                }
            }
        }
        // Always stored, so a group with no entry gets an empty list.
        mSelectionModel.put(groupItem.groupId + groupItem.description, selectionList);
    }

    /**
     * Adapter class for setting data in ListView.
     */
    public class SettingsListAdapter extends BaseExpandableListAdapter {
        /**
         * Shadows the fragment's field and stays bound to the list passed to the constructor.
         */
        private List<GroupModel> groupListData;
        /**
         * The same map object the fragment fills, so users added by setGroupData or
         * updateUsersList show after notifyDataSetChanged.
         */
        private HashMap<String, List<ChildModel>> _ChildListData;
        private LayoutInflater inflater;

        public SettingsListAdapter(Context context, List<GroupModel> listDataHeader,
                                   HashMap<String, List<ChildModel>> listChildData) {
            this.groupListData = listDataHeader;
            this._ChildListData = listChildData;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return this.groupListData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Children are found by the same groupId plus description key that the fragment uses.
            String groupID = groupListData.get(groupPosition).groupId + groupListData.get(groupPosition).description;
            return this._ChildListData.get(groupID).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // The group's name is what getGroupView shows for most groups.
            return this.groupListData.get(groupPosition).groupName;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String groupID = this.groupListData.get(groupPosition).groupId + this.groupListData.get(groupPosition).description;
            return this._ChildListData.get(groupID).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to be called.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.exp_group_list_layout, parent, false);
            }
            GroupModel group = groupListData.get(groupPosition);
            // The row is tagged with the group id, while the checkbox below carries the whole
            // GroupModel that onClick reads.
            convertView.setTag(group.groupId);

            TextView lblListHeader = (TextView) convertView.findViewById(R.id.expandable_group_list_text_view);
            TriStateCheckBox groupCheckbox = (TriStateCheckBox) convertView.findViewById(R.id.expandable_group_list_checkbox_view);
            ImageView arrowImg = (ImageView) convertView.findViewById(R.id.arrow);
            if (group.isExpandable) {
                arrowImg.setVisibility(View.VISIBLE);
            } else {
                arrowImg.setVisibility(View.GONE);
            }
            if (isExpanded) {
                arrowImg.setBackgroundResource(R.drawable.ic_collapse_arrow);
                notifyDataSetChanged();
            } else {
                arrowImg.setBackgroundResource(R.drawable.ic_expand_arrow);
            }

            // Parent mode hides group checkboxes, so users can only be picked row by row.
            if (isParent) {
                groupCheckbox.setVisibility(View.GONE);
            } else {
                groupCheckbox.setVisibility(View.VISIBLE);
            }
            groupCheckbox.setTag(group);
            // State -1 is used for mixed groups, 1 for selected and 0 otherwise; showing a mixed
            // group also clears schoolSelected.
            if (group.mixState) {
                schoolSelected = false;
                groupCheckbox.setState(-1);
            } else if (group.groupSelectionState) {
                groupCheckbox.setChecked(true);
                groupCheckbox.setState(1);
            } else {
                groupCheckbox.setChecked(false);
                groupCheckbox.setState(0);
            }
            // Checkbox clicks go to onClick, separate from row clicks handled by onGroupClick.
            groupCheckbox.setOnClickListener(AddressBookChildFragment.this);
            // A non-expandable SCHG group gets a fixed label, written into its model as well as
            // onto the view.
            if (!group.isExpandable && group.groupTypeCode.equals("SCHG")) {
                groupListData.get(groupPosition).groupName = "All Classes (Share with complete school)";
                lblListHeader.setText(groupListData.get(groupPosition).groupName);
            } else {
                lblListHeader.setText(getGroup(groupPosition).toString());
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.exp_child_list_layout, parent, false);
            }
            CheckedTextView childTextView = (CheckedTextView) convertView.findViewById(R.id.list_item_text_child);
            TextView parentNameTxtView = (TextView) convertView.findViewById(R.id.parent_name);
            String groupID = groupListData.get(groupPosition).groupId + groupListData.get(groupPosition).description;
            final ChildModel child = _ChildListData.get(groupID).get(childPosition);
            String userName = Utils.getUserFullName(child.firstName, child.middleName, child.lastName);
            // The tag mirrors the picks the fragment stores: the uuid with the full name, or the
            // first parent's uuid and first name; picks are compared only by id.
            SelectionModel selectionModel = new SelectionModel();
            if (!DisplayUtils.isEmptyOrNull(child.uuid)) {
                selectionModel.id = child.uuid;
                selectionModel.name = userName;
            } else {
                if (child.parents.size() > 0) {
                    selectionModel.id = child.parents.get(0).uuid;
                    selectionModel.name = child.parents.get(0).firstName;
                }
            }
            childTextView.setTag(selectionModel);
            // A child without a uuid shows "-" and is identified through the parent line below.
            if (!DisplayUtils.isEmptyOrNull(child.uuid)) {
                childTextView.setText(userName);
            } else {
                childTextView.setText("-");
            }
            // One parent shows that parent's full name, more show a count, e.g. 3 parents give "3
            // Parents".
            if ((child.parents != null) && (child.parents.size() > 0)) {
                if (child.parents.size() == 1) {
                    parentNameTxtView.setText(Utils.getUserFullName(child.parents.get(0).firstName, child.parents.get(0).middleName, child.parents.get(0).lastName));
                } else {
                    parentNameTxtView.setText(child.parents.size() + " Parents");
                }
            } else {
                parentNameTxtView.setText("");
            }
            // The check mark is recomputed on every bind because rows are recycled; a child counts
            // as picked when any pick matches its uuid or first parent's uuid.
            List<SelectionModel> selectionList = mSelectionModel.get(groupListData.get(groupPosition).groupId + groupListData.get(groupPosition).description);
            if (selectionList != null) {
                boolean selectedUsers = false;
                for (int i = 0; i < selectionList.size(); i++) {
                    if ((!DisplayUtils.isEmptyOrNull(child.uuid) && selectionList.get(i).id.equals(child.uuid))
                            || (child.parents != null && child.parents.size() > 0 && selectionList.get(i).id.equals(child.parents.get(0).uuid))) {
                        selectedUsers = true;
                        break;
                    }
                }
                if (selectedUsers) {
                    childTextView.setChecked(true);
                } else {
                    childTextView.setChecked(false);
                }
            } else {
                childTextView.setChecked(false);
            }
            return convertView;
        }
    }
}
