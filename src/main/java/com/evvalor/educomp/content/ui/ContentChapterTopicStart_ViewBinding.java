/*
 * Connects ContentChapterTopicStart's annotated view fields to the inflated layout: the
 * constructor looks up each id in the source view, casts it to the field's type and stores it on
 * the fragment, and it routes clicks on next_topic_layout to the fragment's onClick through a
 * debouncing listener. unbind clears every field and removes that listener, and can run only once,
 * since a second call throws IllegalStateException.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentChapterTopicStart_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null marks the bindings as already cleared.
     */
    private ContentChapterTopicStart target;

    /**
     * Keeps the clicked view apart from the fragment field, so unbind can still remove its
     * listener after clearing next_topic_layout.
     */
    private View view7f090510;

    /**
     * Each lookup throws when a required view is missing or has the wrong type, and the
     * description string names the field in the message.
     */
    public ContentChapterTopicStart_ViewBinding(final ContentChapterTopicStart target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.new_toolbar, "field 'mToolbar'", Toolbar.class);
        target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
        target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
        target.backdropSubject = Utils.findRequiredViewAsType(source, R.id.backdrop_sub, "field 'backdropSubject'", ImageView.class);
        target.subject_image = Utils.findRequiredViewAsType(source, R.id.subject_image, "field 'subject_image'", ImageView.class);
        target.result_image = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'result_image'", ImageView.class);
        target.subject_data = Utils.findRequiredViewAsType(source, R.id.subject_data, "field 'subject_data'", TextView.class);
        target.launchButton = Utils.findRequiredViewAsType(source, R.id.launchButton, "field 'launchButton'", TextView.class);
        target.advanceText = Utils.findRequiredViewAsType(source, R.id.advance_text, "field 'advanceText'", TextView.class);
        target.currentLevelText = Utils.findRequiredViewAsType(source, R.id.current_level_text, "field 'currentLevelText'", TextView.class);
        target.currentLevelLayout = Utils.findRequiredViewAsType(source, R.id.levels_layout, "field 'currentLevelLayout'", RelativeLayout.class);
        target.flowImage = Utils.findRequiredViewAsType(source, R.id.flow_image, "field 'flowImage'", ImageView.class);
        target.light_speed_text = Utils.findRequiredViewAsType(source, R.id.light_speed_text, "field 'light_speed_text'", TextView.class);
        target.txt_answered = Utils.findRequiredViewAsType(source, R.id.txt_answered, "field 'txt_answered'", TextView.class);
        target.txt_attempted = Utils.findRequiredViewAsType(source, R.id.txt_attempted, "field 'txt_attempted'", TextView.class);
        target.txt_score = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txt_score'", TextView.class);
        target.greetings_text = Utils.findRequiredViewAsType(source, R.id.greetings_text, "field 'greetings_text'", TextView.class);
        target.info_text = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'info_text'", TextView.class);
        target.instructionsWebview = Utils.findRequiredViewAsType(source, R.id.instructions_webview, "field 'instructionsWebview'", WebView.class);
        target.imageLastLayout = Utils.findRequiredViewAsType(source, R.id.imageLastLayout, "field 'imageLastLayout'", ImageView.class);
        target.recommended_text = Utils.findRequiredViewAsType(source, R.id.recommended_text, "field 'recommended_text'", TextView.class);
        target.review_attempt = Utils.findRequiredViewAsType(source, R.id.review_attempt, "field 'review_attempt'", TextView.class);
        // Looked up as a plain View first because the same view is both bound to a field and given
        // a click listener; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.next_topic_layout, "field 'next_topic_layout' and method 'onClick'");
        target.next_topic_layout = Utils.castView(view, R.id.next_topic_layout, "field 'next_topic_layout'", RelativeLayout.class);
        view7f090510 = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap cannot push the
        // recommended screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.scoreDetailLayout = Utils.findRequiredViewAsType(source, R.id.score_detail_layout, "field 'scoreDetailLayout'", RelativeLayout.class);
        target.practiceOrLearnTxt = Utils.findRequiredViewAsType(source, R.id.practice_or_learn, "field 'practiceOrLearnTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentChapterTopicStart target = this.target;
        // Guards against a second unbind, which would otherwise clear a fragment that no longer
        // belongs to this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.emptyDataView = null;
        target.backdrop = null;
        target.backdropSubject = null;
        target.subject_image = null;
        target.result_image = null;
        target.subject_data = null;
        target.launchButton = null;
        target.advanceText = null;
        target.currentLevelText = null;
        target.currentLevelLayout = null;
        target.flowImage = null;
        target.light_speed_text = null;
        target.txt_answered = null;
        target.txt_attempted = null;
        target.txt_score = null;
        target.greetings_text = null;
        target.info_text = null;
        target.instructionsWebview = null;
        target.imageLastLayout = null;
        target.recommended_text = null;
        target.review_attempt = null;
        target.next_topic_layout = null;
        target.scoreDetailLayout = null;
        target.practiceOrLearnTxt = null;

        // Removing the listener stops the view from holding a reference back to the fragment after
        // unbinding.
        view7f090510.setOnClickListener(null);
        view7f090510 = null;
    }
}
