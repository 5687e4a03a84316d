/*
 * Invite screen that asks the presenter for invite codes once its activity exists. It shows the
 * first code, its message and an optional download link. The user can share that message by SMS, a
 * messaging app or email, or open the link. onAttach stores the context that onActivityCreated
 * later casts to Activity for the presenter, so attaching must come first. The loaded invite is
 * kept in inviteResponse, and until it arrives every share action sends empty text. Staff roles
 * request codes for their own role, and parents and students request the combined STU-PAR codes.
 */
package com.evvalor.educomp.inviteothers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.inviteothers.presenter.InviteOtherPresenter;
import com.evvalor.educomp.newonboarding.model.InviteCodes;
import com.evvalor.educomp.newonboarding.model.response.InviteOtherResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

public class InviteOthersFragment extends BaseFragment implements View.OnClickListener, InviteOtherView {

    @BindView(R.id.sms_card)
    LinearLayout mSms;
    @BindView(R.id.whatsapp_card)
    LinearLayout mWatsapp;
    @BindView(R.id.email_card)
    LinearLayout mMail;
    @BindView(R.id.invite_description)
    TextView mSchoolName;
    @BindView(R.id.school_code)
    TextView schoolCode;
    @BindView(R.id.download_link)
    TextView mDownloadLink;
    @BindView(R.id.download_link_layout)
    LinearLayout downloadLayout;
    @BindView(R.id.heading)
    TextView mHeading;

    /**
     * Set in onAttach. It is handed to the presenter as its Activity and is also used for the
     * package manager and the toast.
     */
    private Context mContext;
    private InviteOtherPresenter mPresenter;
    /**
     * First invite code from the latest reply. It stays null until setDetails runs, which is why
     * each share action checks it.
     */
    private InviteCodes inviteResponse;


    @Override
    public int getFragmentLayout() {
        return R.layout.invite_others_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("Invite Others");
        ButterKnife.bind(getActivity());
        mPresenter = new InviteOtherPresenter(this, (Activity) mContext);
        // Any role code other than PAR or STU, compared without regard to case, is treated as
        // staff: the heading changes and that role code is sent. For example, par and STU both
        // take the else branch and request STU-PAR.
        if (!UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR") &&
                !UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
            mHeading.setText("Invite other teacher from your school");
            mPresenter.InviteOther(UserAgent.getInstance().getUserRole().schoolRoleCode);
        } else {
            mPresenter.InviteOther("STU-PAR");
        }
        // Listeners are attached right after the request is enqueued. The reply arrives later
        // through setDetails, so taps before then share empty text.
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    private void initViews() {
        mSms.setOnClickListener(this);
        mWatsapp.setOnClickListener(this);
        mMail.setOnClickListener(this);
        mDownloadLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any of the actions below runs.
        DisplayUtils.hideKeyboard(getActivity());
        if (view.getId() == R.id.sms_card) {
            Utils.trackEvent(getActivity(), "Invite others", "Student_Home", "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);

            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("sms:"));
            // The body is an empty string when the invite has not loaded yet or has no message.
            if (inviteResponse != null && inviteResponse.message != null) {
                smsIntent.putExtra("sms_body", inviteResponse.message);
            } else {
                smsIntent.putExtra("sms_body", "");
            }
            startActivity(smsIntent);
        } else if (view.getId() == R.id.whatsapp_card) {
            onClickWhatsApp(getView());
        } else if (view.getId() == R.id.email_card) {
            // The mailto URI has an empty address, so the user picks the recipient. The chooser
            // lets them pick which mail app handles it.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Studyverse");
            if (inviteResponse != null && inviteResponse.message != null) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, inviteResponse.message);
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            }
            startActivity(Intent.createChooser(emailIntent, "Send email..."));

        } else if (view.getId() == R.id.download_link) {
            // The link view stays empty until setDetails fills it with a link that contains http,
            // so tapping it before then does nothing.
            if (mDownloadLink.getText().toString().length() > 0) {
                Utils.trackEvent(getActivity(), "Invite others", "Student_Home", "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(mDownloadLink.getText().toString()));
                startActivity(i);
            }
        }
    }

    public void onClickWhatsApp(View view) {
        PackageManager pm = mContext.getPackageManager();
        try {


            // Builds a plain-text share intent that setPackage later limits to one app, still
            // shown through a chooser.
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = "";
            if (inviteResponse != null && inviteResponse.message != null) {
                text = inviteResponse.message;
            }
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void setDetails(InviteOtherResponse mResponse) {
        // Only the first invite code is read, so the reply must hold at least one entry. The link
        // row is shown only when the link is non-empty and contains http. A link with no http
        // anywhere in it hides the row, and so does an empty one.
        inviteResponse = mResponse.inviteCodes.get(0);
        schoolCode.setText(mResponse.inviteCodes.get(0).inviteCode);
        mSchoolName.setText(mResponse.inviteCodes.get(0).message);
        if (!DisplayUtils.isEmptyOrNull(mResponse.inviteCodes.get(0).downloadLink)&&
                mResponse.inviteCodes.get(0).downloadLink.contains("http"))  {
            downloadLayout.setVisibility(View.VISIBLE);
            mDownloadLink.setText(mResponse.inviteCodes.get(0).downloadLink);
        } else {
            downloadLayout.setVisibility(View.GONE);
        }
    }
}
