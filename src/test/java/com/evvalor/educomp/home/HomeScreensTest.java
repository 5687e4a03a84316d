package com.evvalor.educomp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ContactUsActivity;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.home.ui.SettingActivity;
import com.evvalor.educomp.inviteothers.ui.InviteOthersActivity;
import com.evvalor.educomp.myorders.ui.MyOrdersActivity;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;

/** Issue 6 jobs 1-3: the student home, the staff/parent home and the drawer on both. */
public class HomeScreensTest extends HomeTestCase {

    @Test
    public void studentHomeShowsTheRowsOfTheHomeList() throws Exception {
        signIn("asha.rao", "Asha@1234");
        profileRefreshedToday();
        HomeScreen home = (HomeScreen) openHome();
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        waitFor("home rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 9);
        waitFor("school flags", () -> "true".equals(PreferenceUtils.getFromSharedPreferences("quiz_enabled")));
        assertEquals("What do you want to learn today?", ((TextView) home.findViewById(R.id.learning_text)).getText().toString());
        assertEquals("Greenfield Public School", ((TextView) home.findViewById(R.id.toolbarTitle)).getText().toString());
        waitFor("app settings", () -> "15".equals(PreferenceUtils.getDeviceSharedPreferences("joinclass_time")));
    }

    @Test
    public void teacherHomeShowsTheSchoolMenuTabsAndSmartClassPro() throws Exception {
        signIn("ravi.kumar", "Ravi@1234");
        PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", "true");
        HomeActivity home = (HomeActivity) openHome();
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        waitFor("menu tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("Learn", pager.getAdapter().getPageTitle(0));
        assertEquals("Wall", pager.getAdapter().getPageTitle(1));
        assertEquals("SmartClass Pro", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void drawerItemsOpenTheirScreensOnBothHomes() throws Exception {
        signIn("asha.rao", "Asha@1234");
        profileRefreshedToday();
        HomeScreen student = (HomeScreen) openHome();
        assertEquals(SettingActivity.class.getName(), tapDrawerItem(student, R.string.menu_setting).getComponent().getClassName());
        assertEquals(MyOrdersActivity.class.getName(), tapDrawerItem(student, R.string.menu_action_my_orders).getComponent().getClassName());
        signIn("meena.rao", "Meena@1234");
        HomeActivity parent = (HomeActivity) openHome();
        Intent contact = tapDrawerItem(parent, R.string.menu_action_contact);
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(InviteOthersActivity.class.getName(), tapDrawerItem(parent, R.string.menu_invite).getComponent().getClassName());
        assertTrue(tapDrawerItem(parent, R.string.menu_link_parent) != null);
    }
}
