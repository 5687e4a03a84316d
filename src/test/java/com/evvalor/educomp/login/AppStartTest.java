package com.evvalor.educomp.login;

import android.content.Intent;

import com.evvalor.educomp.login.ui.CarouselActivity;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.prelogin.ui.SplashActivity;

import org.junit.Test;

/** The start job: the launcher's splash routes a first run through the carousel, later runs to login. */
public class AppStartTest extends LoginTestCase {

    @Test
    public void firstRunShowsTheCarouselThenLogin() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        advance(2000);
        CarouselActivity carousel = next(CarouselActivity.class);
        tap(carousel, "Skip");
        next(LoginActivity.class);
    }

    @Test
    public void laterRunGoesStraightToLogin() {
        startApp();
    }
}
