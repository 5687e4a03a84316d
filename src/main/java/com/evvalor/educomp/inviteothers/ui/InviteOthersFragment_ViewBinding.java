/*
 * Fills the fragment's view fields from a root view and clears them again. The constructor looks
 * up each id under source and casts the view to the field's type. findRequiredViewAsType fails
 * when an id is missing, naming the quoted field in its message. unbind nulls every field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.evvalor.educomp.inviteothers.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class InviteOthersFragment_ViewBinding implements Unbinder {
    private InviteOthersFragment target;

    /**
     * source must contain all eight ids, each with a view of the matching type.
     */
    public InviteOthersFragment_ViewBinding(InviteOthersFragment target, View source) {
        this.target = target;

        target.mSms = Utils.findRequiredViewAsType(source, R.id.sms_card, "field 'mSms'", LinearLayout.class);
        target.mWatsapp = Utils.findRequiredViewAsType(source, R.id.whatsapp_card, "field 'mWatsapp'", LinearLayout.class);
        target.mMail = Utils.findRequiredViewAsType(source, R.id.email_card, "field 'mMail'", LinearLayout.class);
        target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.invite_description, "field 'mSchoolName'", TextView.class);
        target.schoolCode = Utils.findRequiredViewAsType(source, R.id.school_code, "field 'schoolCode'", TextView.class);
        target.mDownloadLink = Utils.findRequiredViewAsType(source, R.id.download_link, "field 'mDownloadLink'", TextView.class);
        target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.download_link_layout, "field 'downloadLayout'", LinearLayout.class);
        target.mHeading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'mHeading'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteOthersFragment target = this.target;
        // The stored target also serves as the bound flag: non-null means the fields are still
        // bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSms = null;
        target.mWatsapp = null;
        target.mMail = null;
        target.mSchoolName = null;
        target.schoolCode = null;
        target.mDownloadLink = null;
        target.downloadLayout = null;
        target.mHeading = null;
    }
}
