/*
 * A fragment with no behavior of its own that supplies the activity_base layout through the base
 * fragment's layout hook.
 */
package com.evvalor.educomp.home.ui.dialog;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;

public class BlankFragment extends BaseFragment {
    public BlankFragment() {
    }


    @Override
    public int getFragmentLayout() {
        return R.layout.activity_base;
    }
}
