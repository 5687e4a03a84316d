/*
 * View contract that receives loaded city and state lists and the response to a school
 * registration, on top of the shared MasterView calls.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.model.City;
import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.onboarding.model.io.response.SchoolOnboardingResponse;

import java.util.ArrayList;

public interface SchoolOnBoardingView extends MasterView {

   void city(ArrayList<City> data);

   void state(ArrayList<State> data);

   void onRegisterSchool(SchoolOnboardingResponse response);

}
