/*
 * Fragment that shows the parent profile layout; its activity-created hook adds nothing beyond the
 * base class.
 */
package com.evvalor.educomp.profile.ui;

import android.os.Bundle;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;

public class ParentProfileFragment extends BaseFragment {

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public int getFragmentLayout() {
    return R.layout.parent_profile;
  }
}
