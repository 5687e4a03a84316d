/*
 * A two-choice link dialog that passes taps on the "link" and "do not link" views to an
 * `ActionPerform` callback. It never dismisses itself, so the callback decides what happens to it.
 * Constructor options may replace the title text, relabel the do-not-link view, or hide the link
 * view, leaving a single choice.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.newonboarding.ui.ActionPerform;

public class LinkDialog extends Dialog implements View.OnClickListener {
    ActionPerform action;
    TextView mLink, mDontLink, mTitle;
    String alertText = null;
    String btn1Text = null;
    /**
     * When true, `onCreate` hides the link view with `GONE`, so only the do-not-link choice
     * remains and the layout closes the gap.
     */
    boolean isSecondHided = false;
    Context mContext;

    public LinkDialog(Context context) {
        super(context);
    }

    public LinkDialog(Context context, ActionPerform action) {
        super(context);
        this.action = action;
        this.mContext = context;
    }

    public LinkDialog(Context context, ActionPerform action, String text) {
        super(context);
        this.action = action;
        this.mContext = context;
        this.alertText = text;
    }

    public LinkDialog(Context context, ActionPerform action, String text, String btn1Text, boolean isSecondHided) {
        super(context);
        this.action = action;
        this.mContext = context;
        this.alertText = text;
        this.btn1Text = btn1Text;
        this.isSecondHided = isSecondHided;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.link_dialog);
        mLink = (TextView) findViewById(R.id.link);
        mDontLink = (TextView) findViewById(R.id.do_not_link);
        mTitle = (TextView) findViewById(R.id.text);
        mLink.setOnClickListener(this);
        mDontLink.setOnClickListener(this);
        // The title changes only when a text was given and the layout has that view; otherwise the
        // layout's own text stays.
        if (mTitle != null && this.alertText != null)
            mTitle.setText(this.alertText);
        if (isSecondHided)
            mLink.setVisibility(View.GONE);
        // `btn1Text` relabels the do-not-link view, not the link view.
        if (btn1Text != null && mDontLink != null) {
            mDontLink.setText(btn1Text);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by view id; both ids get this listener in `onCreate`.
        if (v.getId() == R.id.link) {
            action.actionOnYesClick();
        } else if (v.getId() == R.id.do_not_link) {
            action.actionOnNoClick();
        }
    }

}
