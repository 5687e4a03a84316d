/*
 * Holds onboarding state in static fields shared across activities. refresh nulls userRoles and
 * schoolDetails but leaves selectedRole and mSchoolDetails as they are.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import com.evvalor.educomp.feepayment.model.School;
import com.evvalor.educomp.login.model.UserRole;

import java.util.ArrayList;

public class OnBoardingUtils {
    public static String selectedRole = "";
    public static School mSchoolDetails;
    public static ArrayList<UserRole> userRoles;
    public static School schoolDetails;

    public static void refresh(){
        userRoles=null;
        schoolDetails=null;
    }

}
