/*
 * Feeds an expandable filter list in which each group is a CommanFilterModel header and getType()
 * gives its checkable children. Group rows show the header, with a minus icon when expanded and a
 * plus icon when collapsed. Child rows show the subheader and a checkbox that mirrors the model's
 * checked flag. Tapping a child row flips both the checkbox and the model flag, so the models, not
 * the views, hold the selection. The holder fields are shared across calls and refer only to the
 * row currently being bound.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.model.CommanFilterModel;

import java.util.ArrayList;

public class ResourceFilterAdapter extends BaseExpandableListAdapter {

  private ViewHolderGroup viewHolderGroup;
  private ViewHolderChild viewHolderChild;
  private Context mContext;
  private LayoutInflater inflater;
  private ArrayList<CommanFilterModel> mParentModel = new ArrayList<>();

  public ResourceFilterAdapter(Context context,
      ArrayList<CommanFilterModel> mResourceListModelHeader) {
    mParentModel = mResourceListModelHeader;
    Log.d("ParentModelA", mParentModel.toString());
    Log.d("ParentModel", mParentModel.toString());
    mContext = context;
    inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getGroupCount() {
    return mParentModel.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return mParentModel.get(groupPosition).getType().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mParentModel.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return mParentModel.get(groupPosition).getType().get(childPosition);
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
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.filter_parent_layout, null);
    }
    // A recycled view already carries its holder in its tag; only a freshly inflated view needs
    // one built.
    viewHolderGroup = (ViewHolderGroup) convertView.getTag();
    if (viewHolderGroup == null) {
      viewHolderGroup = new ViewHolderGroup();
      initTagGroup(viewHolderGroup, convertView);
    }

    CommanFilterModel model = mParentModel.get(groupPosition);
    if (isExpanded) {
      viewHolderGroup.mImage.setBackgroundResource(R.drawable.minus);
    } else {
      viewHolderGroup.mImage.setBackgroundResource(R.drawable.plus);
    }
    viewHolderGroup.mText.setText(model.getHeader());

    return convertView;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.filter_child_layout, null);
    }
    viewHolderChild = (ViewHolderChild) convertView.getTag();
    if (viewHolderChild == null) {
      viewHolderChild = new ViewHolderChild();
      initTagChild(viewHolderChild, convertView);
    }
    // A new listener is set on every bind, so a recycled view toggles the model for its current
    // group and child rather than a former one.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        CommanFilterModel model = mParentModel.get(groupPosition).getType()
            .get(childPosition);
        // The checkbox is looked up from the clicked row, and its state and the model are flipped
        // together; for example, an unchecked box becomes checked and the model gets
        // setChecked(true).
        CheckBox cb = (CheckBox) v.findViewById(R.id.checkBox_child);
        if (cb.isChecked()) {
          cb.setChecked(false);
          model.setChecked(false);
        } else {
          cb.setChecked(true);
          model.setChecked(true);
        }

      }
    });
    final CommanFilterModel model = mParentModel.get(groupPosition).getType()
        .get(childPosition);
    // Restores the checkbox from the model, since a recycled view may still show another child's
    // state.
    viewHolderChild.mCheckBox.setChecked(model.getChecked());
    viewHolderChild.mText.setText(
        mParentModel.get(groupPosition).getType().get(childPosition)
            .getSubheader());
    // Replaces the row view that initTagChild stored in the checkbox tag with the child position.
    viewHolderChild.mCheckBox.setTag(childPosition);

    // Leaves the checkbox with no checked-change listener; the row click listener above is what
    // updates the model.
    viewHolderChild.mCheckBox.setOnCheckedChangeListener(null);

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public void onGroupExpanded(int groupPosition) {
    super.onGroupExpanded(groupPosition);
  }

  @Override
  public void onGroupCollapsed(int groupPosition) {
    super.onGroupCollapsed(groupPosition);
  }

  /**
   * Looks up the group's text and icon views once and stores the holder in the row's tag for
   * reuse.
   */
  private void initTagGroup(ViewHolderGroup v, View convertView) {
    v.mText = (TextView) convertView.findViewById(R.id.group_name_list);
    v.mImage = (ImageView) convertView.findViewById(R.id.group_name_image);

    convertView.setTag(v);
  }

  /**
   * Caches the child row's checkbox and label in a holder kept in the row tag.
   */
  private void initTagChild(ViewHolderChild v, View convertView) {
    v.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox_child);
    v.mText = (TextView) convertView.findViewById(R.id.resource_name_item);
    v.mCheckBox.setTag(convertView);
    convertView.setTag(v);
  }

  private class ViewHolderGroup {

    private TextView mText;
    private ImageView mImage;
  }

  private class ViewHolderChild {

    private TextView mText;
    private CheckBox mCheckBox;

  }

}
