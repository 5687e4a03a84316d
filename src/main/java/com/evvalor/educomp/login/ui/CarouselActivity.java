/*
 * Pages through the carousel_pages string array one entry at a time. The Next button moves
 * forward, and on the last page its label changes so the same tap opens the login screen. Skip
 * leaves at any point.
 */
package com.evvalor.educomp.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;

/**
 * First-run introduction, shown once by SplashActivity: a few pages of text, then the login screen.
 * Skip goes to the login screen at once.
 */
public class CarouselActivity extends BaseActivity implements View.OnClickListener {

    private String[] mPages;
    private int mPage;
    private TextView mText;
    private Button mNext;

    @Override
    protected int getContentView() {
        return R.layout.activity_carousel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPages = getResources().getStringArray(R.array.carousel_pages);
        mText = findViewById(R.id.carousel_text);
        mNext = findViewById(R.id.carousel_next);
        mNext.setOnClickListener(this);
        findViewById(R.id.skip).setOnClickListener(this);
        // Both the text and the button label come only from showPage, so the first page is shown
        // through it too.
        showPage(0);
    }

    private void showPage(int page) {
        mPage = page;
        mText.setText(mPages[page]);
        // With three pages, index 2 is the last, so only page 2 shows "Get started".
        mNext.setText(page == mPages.length - 1 ? "Get started" : "Next");
    }

    @Override
    public void onClick(View v) {
        // Next on the last page and any tap on skip both fall through to the login screen.
        if (v.getId() == R.id.carousel_next && mPage < mPages.length - 1) {
            showPage(mPage + 1);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the carousel, so Back from the login screen does not return to it.
            finish();
        }
    }
}
