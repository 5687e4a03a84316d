/*
 * Lists subjects, each row showing a display name and a class label. In offline mode, which the
 * constructor turns on, rows show the subject's level ID and class display name. Otherwise rows
 * show the display name, and the class display name followed by the board name when one is
 * present. The backing list can be swapped with notifyDataSetChanged(List) or emptied through
 * enableOffline.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.model.SubjectData;

import java.util.List;

/**
 * Subject adapter
 */
public class SubjectAdapter extends ArrayAdapter<SubjectData> {

  private static final int layout = R.layout.item_view_subject;
  private LayoutInflater inflator;
  private int lastPosition = -1;
  private List<SubjectData> arrSubjectData;
  private Activity mActivity;
  private boolean isOfflineModeEnabled = false;

  public SubjectAdapter(Activity activity, int resource, List<SubjectData> objects) {
    super(activity, resource, objects);
    this.mActivity = activity;
    inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    arrSubjectData = objects;
    FliplearnApp fliplearnApp = (FliplearnApp) activity.getApplication();
    // Offline mode starts on, so rows use the offline layout until enableOffline(false) is called.
    isOfflineModeEnabled = true;
  }

  /**
   * Swaps the list that getCount and getView read; enableOffline then clears whichever list is
   * current.
   */
  public void notifyDataSetChanged(List<SubjectData> objects) {
    this.arrSubjectData = objects;
    super.notifyDataSetChanged();
  }

  /**
   * Clears the backing list in place, which is the list object the adapter was given, and
   * notifies. Rows come back only after new data and a notify.
   */
  public void enableOffline(boolean isEnabled) {
    this.isOfflineModeEnabled = isEnabled;
    arrSubjectData.clear();
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return arrSubjectData.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    Holder holder;
    if (v == null) {
      v = inflator.inflate(R.layout.item_view_subject, null);
      holder = new Holder(v);
      v.setTag(holder);
    } else {
      holder = (Holder) v.getTag();
    }

    SubjectData subjectData = arrSubjectData.get(position);
    // Offline rows put the level ID in the display-name field and skip the null check that the
    // online branch makes.
    if (isOfflineModeEnabled) {
      holder.tvSubjectDisplayName.setText(subjectData.getLevelID());
      holder.tvSubjectClassName.setText(subjectData.getClassDisplayName());
    } else {
      if (subjectData != null) {
        if (subjectData.getBoardName() != null) {

          String boardName = "";
          // Board text is prefixed with a comma and space only when non-empty: class "Class 6"
          // with board "CBSE" gives "Class 6, CBSE", while an empty board gives just "Class 6".
          if (!subjectData.getBoardName().equals("")) {
            boardName = ", " + subjectData.getBoardName();
          }

          holder.tvSubjectClassName.setText(subjectData.getClassDisplayName() + boardName);
        } else {
          holder.tvSubjectClassName.setText(subjectData.getClassDisplayName());

        }
        holder.tvSubjectDisplayName.setText(subjectData.getDisplayName());
      }

    }

    return v;
  }

  class Holder {

    public ImageView ivSubjectIcon;
    public TextView tvSubjectDisplayName;
    public TextView tvSubjectClassName;

    public Holder(View itemView) {
      tvSubjectDisplayName = (TextView) itemView.findViewById(R.id.tvSubjectDisplayName);
      tvSubjectClassName = (TextView) itemView.findViewById(R.id.tvSubjectClassName);
      ivSubjectIcon = (ImageView) itemView.findViewById(R.id.ivSubjectIcon);
    }

  }
}
