/*
 * Shows the student profile layout, relabels the headings of its two parent sections and hides the
 * class, section and subject block. The three layouts must be bound before onActivityCreated runs.
 */
package com.evvalor.educomp.profile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;

public class StudentProfileFragment extends BaseFragment {

  @BindView(R.id.parent_1)
  LinearLayout parent1Layout;

  @BindView(R.id.parent_2)
  LinearLayout parent2Layout;

  @BindView(R.id.class_section_subject_layout)
  LinearLayout school_info;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViews();
  }

  private void initViews() {
    // Both parent sections contain a view with the id personal_info, so searching inside each
    // section's layout finds that section's own heading.
    TextView text1 = (TextView) parent1Layout.findViewById(R.id.personal_info);
    text1.setText("Parent Information 1");
    TextView text2 = (TextView) parent2Layout.findViewById(R.id.personal_info);
    text2.setText("Parent Information 2");
    LinearLayout profileLayout = (LinearLayout) school_info.findViewById(R.id.class_section_subject_layout);
    school_info.setVisibility(View.GONE);

  }

  @Override
  public int getFragmentLayout() {
    return R.layout.student_profile;
  }
}
