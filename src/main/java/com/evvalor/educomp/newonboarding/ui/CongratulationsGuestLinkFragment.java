/*
 * Shows a congratulations screen with a single next button that leaves onboarding for the new home
 * screen. Pressing it clears the static OnBoardingUtils.schoolDetails, starts the home intent in a
 * fresh task, and finishes the current activity.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.DisplayUtils;

public class CongratulationsGuestLinkFragment extends BaseFragment implements View.OnClickListener {
   @BindView(R.id.next)
    Button mNext;

   

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getResources().getString(R.string.title_congratulations));
        ButterKnife.bind(getActivity());
        mNext.setOnClickListener(this);

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.congratulation_guest_link_fragment;
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.next){
            OnBoardingUtils.schoolDetails=null;
            // NEW_TASK with CLEAR_TASK removes every activity of the old task, so back cannot
            // return to onboarding, and finish() ends this activity as well.
            Intent intent = DisplayUtils.getNewHomeIntent(getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }


   
}
