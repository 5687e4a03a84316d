/*
 * Backs an expandable address-book list where each group row shows a name and an arrow, and its
 * children are people looked up in a separate map. The map, set by setChildListData, is keyed by a
 * group's groupId and description joined together, and every child lookup rebuilds that key. Child
 * rows show the person's name and a second line naming their parents or, in teachers and staff
 * groups, their first role.
 */
package com.evvalor.educomp.messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.ui.ChildModel;
import com.evvalor.educomp.addressbook.ui.GroupModel;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.List;
import java.util.Map;

public class MessagesAddressBookAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<GroupModel> groupListData;
    /**
     * Keyed by groupId concatenated with description; groupId 12 and description teachers give the
     * key 12teachers.
     */
    private Map<String, List<ChildModel>> childListData;

    public MessagesAddressBookAdapter(Context mContext, List<GroupModel> listDataHeader){
        this.mContext = mContext;
        this.groupListData = listDataHeader;
    }

    public void setChildListData(Map<String, List<ChildModel>> childListData){
        this.childListData = childListData;
    }

    @Override
    public int getGroupCount() {
        return groupListData != null ? groupListData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = groupListData.get(groupPosition).groupId+groupListData.get(groupPosition).description;
        // Zero children when no map is set or the group's key is absent.
        return (childListData != null && childListData.get(key) != null) ? childListData.get(key).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupListData.get(groupPosition).groupName;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = groupListData.get(groupPosition).groupId+groupListData.get(groupPosition).description;
        // Assumes the map is set and the key exists, unlike getChildrenCount.
        return childListData.get(key).get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_address_book_group, parent, false);
        }

        GroupModel group = groupListData.get(groupPosition);
        convertView.setTag(group.groupId);
        TextView headerText = convertView.findViewById(R.id.group_text_id);
        ImageView arrowId = convertView.findViewById(R.id.arrow);

        // Arrow visibility comes from the model and its direction from the expanded state; both
        // are set every time because convertView is reused.
        if(group.isExpandable) {
            arrowId.setVisibility(View.VISIBLE);
        } else {
            arrowId.setVisibility(View.GONE);
        }

        if(isExpanded) {
            arrowId.setBackgroundResource(R.drawable.prime_up_arrow);
            notifyDataSetChanged();
        } else {
            arrowId.setBackgroundResource(R.drawable.prime_down_arrow);
        }

        headerText.setText(getGroup(groupPosition).toString());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_address_book_child, parent, false);
        }

        TextView userName = convertView.findViewById(R.id.child_user_name);
        TextView userRole = convertView.findViewById(R.id.child_parent_name);
        ChildModel child = childListData.get(groupListData.get(groupPosition).groupId+groupListData.get(groupPosition).description).get(childPosition);
        convertView.setTag(child);

        String studentName = Utils.getUserFullName(child.firstName, child.middleName, child.lastName);

        // The name is shown only when the child has a uuid; otherwise a dash.
        if(!DisplayUtils.isEmptyOrNull(child.uuid)){
            userName.setText(studentName);
        } else {
            userName.setText("-");
        }

        // One parent shows that parent's full name, several show a count such as 3 Parents, and
        // none shows a dash.
        if(child.parents != null && child.parents.size() > 0){
            if(child.parents.size() == 1){
                userRole.setText(Utils.getUserFullName(child.parents.get(0).firstName, child.parents.get(0).middleName, child.parents.get(0).lastName));
            } else {
                userRole.setText(child.parents.size()+" Parents");
            }
        } else {
            userRole.setText("-");
        }

        // In teachers or staff groups, matched ignoring case, the first role's display text
        // replaces the parent line when the child has roles.
        if((groupListData.get(groupPosition).description.equalsIgnoreCase("teachers") || groupListData.get(groupPosition).description.equalsIgnoreCase("staff")) && child.roles!=null && child.roles.size()>0){
            userRole.setText(Utils.getRoleToDisplay(child.roles.get(0).roleCode));
        }

        return convertView;
    }
}
