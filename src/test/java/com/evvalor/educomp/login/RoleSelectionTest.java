package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;

import org.junit.Test;

public class RoleSelectionTest extends LoginTestCase {

    @Test
    public void userWithTwoProfilesPicksOneAndReachesItsHome() {
        logIn(startApp(), "kiran.shah", "Kiran@1234");
        LoginRoleSelectionActivity roles = next(LoginRoleSelectionActivity.class);
        ViewGroup list = roles.findViewById(R.id.roles_list);
        assertEquals(2, list.getChildCount());
        tap(list, "Kiran Shah (PAR)");
        started(HomeActivity.class);
        assertEquals("P-PAR-2", UserAgent.getInstance().getUserRole().profileCode);
    }
}
