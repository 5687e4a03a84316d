/*
 * Opens the Terms of use and Privacy policy pages from the login screen, and checks that each
 * page's WebView was loaded with HTML containing its title. The page text arrives after the
 * activity starts, so each check first waits until html finds loaded data.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.prelogin.ui.PrivacyPolicyActivity;
import com.evvalor.educomp.prelogin.ui.TermsConditionsActivity;

import org.junit.Test;

public class StaticPagesTest extends LoginTestCase {

    @Test
    public void termsAndPrivacyPagesShowTheServersText() {
        LoginActivity login = startApp();
        tap(login, "Terms of use");
        Activity terms = next(TermsConditionsActivity.class);
        waitFor("terms", () -> html(terms) != null);
        assertTrue(html(terms).contains("Terms of use"));
        assertTrue(shows(terms, "Welcome to Educomp"));
        // The login activity is still alive behind the terms page, so the second link is tapped on
        // it directly.
        tap(login, "Privacy policy");
        Activity privacy = next(PrivacyPolicyActivity.class);
        waitFor("privacy", () -> html(privacy) != null);
        assertTrue(html(privacy).contains("Privacy policy"));
    }

    private static String html(Activity a) {
        WebView page = a.findViewById(R.id.wvLicence);
        // Returns null until the page has a WebView with data loaded through loadDataWithBaseURL,
        // which Robolectric's shadow records; the waits above poll on that null.
        return page == null || shadowOf(page).getLastLoadDataWithBaseURL() == null ? null : shadowOf(page).getLastLoadDataWithBaseURL().data;
    }
}
