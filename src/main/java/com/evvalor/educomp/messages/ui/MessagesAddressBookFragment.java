/*
 * Lets the user pick someone to chat with from an expandable address book and hands the pick back
 * to the fragment that opened it. The presenter first delivers the groups to prepareDataForGroups,
 * which builds the group models and the adapter. Tapping an expandable group asks the presenter
 * for its members; they arrive in updateUsersList and are cached under the group id joined with
 * its description. A child tap either packs the user into an Intent and calls the target
 * fragment's onActivityResult directly, or opens ParentStudentAddressBookDialog, whose answer
 * comes back through this fragment's onActivityResult and is forwarded on. Parent and student
 * users see the school staff list, and everyone else sees a filtered, sorted group list.
 */
package com.evvalor.educomp.messages.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.model.GroupData;
import com.evvalor.educomp.addressbook.model.io.AddressBookResponse;
import com.evvalor.educomp.addressbook.presenter.AddressBookPresenter;
import com.evvalor.educomp.addressbook.ui.AddressBookView;
import com.evvalor.educomp.addressbook.ui.ChildModel;
import com.evvalor.educomp.addressbook.ui.GroupModel;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.messages.adapter.MessagesAddressBookAdapter;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesAddressBookFragment extends BaseFragment implements ExpandableListView
        .OnGroupClickListener, ExpandableListView.OnChildClickListener, AddressBookView {

    @BindView(R.id.student_address_book_expandable_list_view) ExpandableListView mExpListView;
    /**
     * Request code this fragment sets on ParentStudentAddressBookDialog so onActivityResult can
     * recognise its reply.
     */
    public static final int CODE_GET_PARENT_STUDENT = 1122;
    private AddressBookPresenter mPresenter;
    private MessagesAddressBookAdapter mAdapter;
    /**
     * onGroupClick indexes this list by the clicked group position, so it must stay in the order
     * it had when given to the adapter.
     */
    private List<GroupModel> groupListData = new ArrayList<>();
    /**
     * Loaded members, keyed by group id concatenated with description; for example, id "7" with
     * description "Staff" gives key "7Staff". onGroupClick checks this map before fetching again.
     */
    private Map<String, List<ChildModel>> hashMapChildListData = new HashMap<>();
    /**
     * Maps each group id to the description of its latest member request; updateUsersList needs it
     * because the reply carries only the group id.
     */
    private Map<String, String> mRequestedDescriptions = new HashMap<>();
    /**
     * True for parent or student users, from the "role_type" argument; it chooses both the group
     * source and how child taps are handled.
     */
    private boolean isParStu;
    /**
     * Roles a parent or student may message, from the "parent_post_to" argument;
     * checkParStuPermissions matches roles against it.
     */
    private String parentPostMessagesTo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before this runs; MessagesListFragment supplies both keys.
        isParStu = getArguments().getBoolean("role_type");
        parentPostMessagesTo = getArguments().getString("parent_post_to");
        mPresenter = new AddressBookPresenter(getActivity(), this);
        mExpListView.setOnGroupClickListener(this);
        mExpListView.setOnChildClickListener(this);
        // Keeps only one group expanded at a time
        mExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0, so the first expansion of group 0 has nothing to collapse. Expanding
            // group 3 after group 1 collapses 1, scrolls to 3 and records 3.
            int previousGroup = 0;

            @Override public void onGroupExpand(int i) {
                if (i != previousGroup) {
                    mExpListView.collapseGroup(previousGroup);
                }
                mExpListView.smoothScrollToPosition(i);
                previousGroup = i;
            }
        });

        // Groups arrive later in prepareDataForGroups; until then no adapter is set and there are
        // no groups to tap.
        mPresenter.hitGroupsApi();
    }

    /**
     * Fetches members only when an expandable group is about to open (still collapsed) and nothing
     * is cached for it, so reopening a loaded group sends no request. A non-expandable group
     * toggles its selection flag instead. Returning false leaves the list to expand or collapse
     * the group as usual.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        GroupModel mModel = groupListData.get(groupPosition);
        String groupId = mModel.groupId;
        List<ChildModel> childModelList = hashMapChildListData.get(groupId + mModel.description);

        if (mModel.isExpandable) {
            if (!parent.isGroupExpanded(groupPosition) && (childModelList == null || childModelList.isEmpty())) {
                // Recorded before the request so updateUsersList can rebuild the same cache key.
                mRequestedDescriptions.put(groupId, mModel.description);
                mPresenter.getUsersList(groupId, mModel.description, mModel.groupTypeCode);
            }
        } else {
            mModel.groupSelectionState = !mModel.groupSelectionState;
        }

        mAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * The row's tag must hold its ChildModel. For parents and students, the user is returned at
     * once, with the role and can_chat taken from the row's child_parent_name text. For other
     * users, an entry with a uuid and no parents is returned as "Student", and an entry without a
     * uuid but with exactly one parent returns that parent as "Parent". Any other case opens the
     * dialog so the user can choose.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
            childPosition, long id) {
        Intent intent;
        ChildModel childModel = (ChildModel) v.getTag();
        if(isParStu){
            if (childModel != null && !DisplayUtils.isEmptyOrNull(childModel.uuid)) {
                intent = new Intent();
                intent.putExtra("user_uuid", childModel.uuid);
                intent.putExtra("user_name", Utils.getUserFullName
                        (childModel.firstName, childModel.middleName, childModel.lastName));
                intent.putExtra("user_pic", childModel.profilePicture);
                intent.putExtra("user_role", ((TextView) v.findViewById(R.id
                        .child_parent_name)).getText().toString());
                intent.putExtra("can_chat", checkParStuPermissions(((TextView) v
                        .findViewById(R.id.child_parent_name)).getText().toString()));
                // Calls the target directly with the target's own request code; the opener's
                // onActivityResult turns this Intent into a chat screen.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity
                        .RESULT_OK, intent);
            }
        }else {
            if (childModel != null && !DisplayUtils.isEmptyOrNull(childModel.uuid) && (childModel
                    .parents == null || childModel.parents.size() == 0)) {
                intent = new Intent();
                intent.putExtra("user_uuid", childModel.uuid);
                intent.putExtra("user_name", Utils.getUserFullName
                        (childModel.firstName, childModel.middleName, childModel.lastName));
                intent.putExtra("user_pic", childModel.profilePicture);
                intent.putExtra("user_role", "Student");
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity
                        .RESULT_OK, intent);
            } else if (childModel != null && DisplayUtils.isEmptyOrNull(childModel.uuid) &&
                    childModel.parents != null && childModel.parents.size() == 1) {
                // Replaces the tapped entry with its only parent, so the extras below describe the
                // parent.
                childModel = childModel.parents.get(0);
                intent = new Intent();
                intent.putExtra("user_uuid", childModel.uuid);
                intent.putExtra("user_name", Utils.getUserFullName
                        (childModel.firstName, childModel.middleName, childModel.lastName));
                intent.putExtra("user_pic", childModel.profilePicture);
                intent.putExtra("user_role", "Parent");
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity
                        .RESULT_OK, intent);
            } else {
                ParentStudentAddressBookDialog dialog = new ParentStudentAddressBookDialog();
                // Targeting this fragment routes the dialog's pick to onActivityResult below under
                // CODE_GET_PARENT_STUDENT.
                dialog.setTargetFragment(this, CODE_GET_PARENT_STUDENT);

                Bundle bundle = new Bundle();
                bundle.putParcelable("user_model", childModel);
                dialog.setArguments(bundle);

                dialog.show(getActivity().getSupportFragmentManager(), "");
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the dialog's Intent unchanged and always as RESULT_OK, whatever resultCode it
        // came with; a null Intent is dropped.
        if (requestCode == CODE_GET_PARENT_STUDENT && data != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null response leaves the screen without an adapter. Parents and students get the
     * schoolStaff entries in server order, and everyone else gets groups after sortUsersList. New
     * models are appended to groupListData and a fresh adapter is set, so an empty source yields
     * an empty list.
     */
    @Override
    public void prepareDataForGroups(AddressBookResponse childResponse) {
        if (childResponse == null)
            return;
        if(isParStu){
            if (childResponse.schoolStaff != null && childResponse.schoolStaff.size() > 0) {
                for (GroupData groups : childResponse.schoolStaff) {
                    GroupModel mModel = new GroupModel();
                    mModel.groupId = groups.code;
                    mModel.groupName = groups.name;
                    mModel.groupTypeCode = groups.entityType;
                    mModel.isExpandable = groups.isExpandable;
                    mModel.description = groups.associatedType;
                    mModel.dummy = groups.dummy;
                    groupListData.add(mModel);
                }
            }
        }else {
            if (childResponse.groups != null && childResponse.groups.size() > 0) {
                for (GroupData groups : sortUsersList(childResponse.groups)) {
                    GroupModel mModel = new GroupModel();

                    mModel.groupId = groups.code;
                    mModel.groupName = groups.name;
                    mModel.groupTypeCode = groups.entityType;
                    mModel.isExpandable = groups.isExpandable;
                    mModel.description = groups.associatedType;
                    mModel.dummy = groups.dummy;

                    groupListData.add(mModel);
                }
            }
        }
        mAdapter = new MessagesAddressBookAdapter(getActivity(), groupListData);
        mExpListView.setAdapter(mAdapter);
    }

    /**
     * Merges a batch of members into the cache. If the key already holds a list, the new members
     * are appended to it; otherwise the received list itself is stored. Nothing happens while
     * there are no groups.
     */
    @Override
    public void updateUsersList(String groupId, ArrayList<ChildModel> childAddressBookList) {
        List<ChildModel> childModelList = childAddressBookList;
        if (groupListData != null && groupListData.size() > 0) {
            // The reply is filed under the description requested for its groupId, which completes
            // the cache key.
            String description = mRequestedDescriptions.get(groupId);
            List<ChildModel> newChildModelList = hashMapChildListData.get(groupId + description);
            if (newChildModelList != null) {
                newChildModelList.addAll(childAddressBookList);
                childModelList = newChildModelList;
            }
            hashMapChildListData.put(groupId + description, childModelList);
            // The adapter receives the whole map each time and then redraws.
            mAdapter.setChildListData(hashMapChildListData);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.student_address_book_fragment_layout;
    }

    /**
     * Drops the student chat groups and sorts the rest by level order, then by order number.
     */
    private ArrayList<GroupData> sortUsersList(ArrayList<GroupData> groupModels) {
        ArrayList<GroupData> sortedGroups = new ArrayList<>();

        for (GroupData data : groupModels) {
            // Entity types SCG and SCHG are dropped in any letter case; the input list itself is
            // not modified.
            if(!data.entityType.equalsIgnoreCase("SCG")
                    && !data.entityType.equalsIgnoreCase("SCHG")) {
                sortedGroups.add(data);
            }
        }

        Collections.sort(sortedGroups, new Comparator<GroupData>() {
            @Override
            public int compare(GroupData o1, GroupData o2) {
                // For example, levelOrder 1 sorts before levelOrder 2, and with equal levelOrder,
                // orderNumber 3 sorts before orderNumber 5. Both fields are compared as integer
                // values.
                int compareLevel = Integer.valueOf(o1.levelOrder).compareTo(Integer.valueOf(o2.levelOrder));

                if (compareLevel != 0) {
                    return compareLevel;
                } else
                    return Integer.valueOf(o1.orderNumber).compareTo(Integer.valueOf(o2.orderNumber));
            }
        });

        return sortedGroups;
    }

    /**
     * True only when the role and the allowed-roles string are both non-empty and the string
     * contains the lowercased role; for example, "teacher,principal" with role "Teacher" gives
     * true. This is a substring test, not a split on commas.
     */
    private boolean checkParStuPermissions(String role){
        if(!DisplayUtils.isEmptyOrNull(role) && !DisplayUtils.isEmptyOrNull(parentPostMessagesTo)
                && parentPostMessagesTo.contains(role.toLowerCase())){
                return true;
        }
        return false;
    }
}
