/*
 * Connects the fragment's five annotated view fields to views inside a given root: the constructor
 * looks each one up by ID, and unbind later nulls them all. The target is held only between those
 * two calls, so unbinding works once.
 */
package com.evvalor.educomp.gamification.firstSplash.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class FirstTimeSplashForQuizFragment_ViewBinding implements Unbinder {
    private FirstTimeSplashForQuizFragment target;

    public FirstTimeSplashForQuizFragment_ViewBinding(FirstTimeSplashForQuizFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from source or the view is not of the given
        // class; the quoted string names the field in that message.
        target.ninja = Utils.findRequiredViewAsType(source, R.id.first_splash_nanja, "field 'ninja'", ImageView.class);
        target.heading = Utils.findRequiredViewAsType(source, R.id.first_splash_bubble_heading, "field 'heading'", TextViewPlus.class);
        target.mainText = Utils.findRequiredViewAsType(source, R.id.first_splash_bubble_text, "field 'mainText'", TextViewPlus.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.first_page_next_button, "field 'nextButton'", TextViewPlus.class);
        target.bubbleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.first_splash_bubble, "field 'bubbleRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FirstTimeSplashForQuizFragment target = this.target;
        // A second unbind finds the target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ninja = null;
        target.heading = null;
        target.mainText = null;
        target.nextButton = null;
        target.bubbleRelativeLayout = null;
    }
}
