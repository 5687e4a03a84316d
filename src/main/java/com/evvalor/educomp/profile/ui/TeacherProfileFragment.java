/*
 * Fragment for the teacher profile layout, holding a bound grid for the class list.
 */
package com.evvalor.educomp.profile.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.core.commonutilities.ScrollableGridView;
import com.evvalor.educomp.core.ui.BaseFragment;

import java.util.ArrayList;

public class TeacherProfileFragment extends BaseFragment {

  @BindView(R.id.share_with)
  ScrollableGridView mClassList;
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Builds four Target entries, each with only targetName set, in the order History, English,
    // Math, Economics.
    ArrayList<Target> targetList = new ArrayList<>();
    Target target = new Target();
    target.targetName = "History";
    targetList.add(target);
    target = new Target();
    target.targetName = "English";
    targetList.add(target);
    target = new Target();
    target.targetName = "Math";
    targetList.add(target);
    target = new Target();
    target.targetName = "Economics";
    targetList.add(target);

  }

  @Override
  public int getFragmentLayout() {
    return R.layout.teacher_profile;
  }
}
