/*
 * Shows one school's logo, name, contact details, board, code, website and session year. When the
 * activity is created, it pulls the detail from its hosting SchoolDetailActivity and fills the
 * bound views. A null detail leaves every view as laid out.
 */
package com.evvalor.educomp.home.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.response.SchoolDetail;
import com.evvalor.educomp.core.ui.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class SchoolDetailFragment extends BaseFragment {

    @BindView(R.id.ivLogo)
    public CircleImageView ivLogo;
    @BindView(R.id.tvSchoolName)
    public TextView tvSchoolName;
    @BindView(R.id.tvEmailID)
    public TextView tvEmailID;
    @BindView(R.id.tvContact)
    public TextView tvContact;
    @BindView(R.id.tvBoard)
    public TextView tvBoard;
    @BindView(R.id.tvAcademicYear)
    public TextView tvAcademicYear;
    @BindView(R.id.tvSchoolCode)
    public TextView tvSchoolCode;
    @BindView(R.id.tvSchoolWebsite)
    public TextView tvSchoolWebsite;



    @Override
    public int getFragmentLayout() {
        return R.layout.school_detail_activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means this fragment works only inside SchoolDetailActivity; any other host
        // throws a ClassCastException here.
        showSchoolDetail(((SchoolDetailActivity) getActivity()).getSchoolDetail());
    }

    /**
     * Also callable directly with a new detail, but only after binding, since it writes to the
     * bound views.
     */
    public void showSchoolDetail(SchoolDetail schoolDetail) {
        if (schoolDetail != null) {
            // The placeholder shows while the logo loads and the error drawable when it fails;
            // fitCenter keeps the whole logo visible inside the circle.
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.school_dummy_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(this)
                    .load(schoolDetail.logo)
                    .apply(requestOptions)
                    .into(ivLogo);
            tvSchoolName.setText(schoolDetail.name);
            tvEmailID.setText(schoolDetail.email);
            tvContact.setText(schoolDetail.contacts);
            tvBoard.setText(schoolDetail.board);
            tvSchoolCode.setText(schoolDetail.schoolCode);
            tvSchoolWebsite.setText(schoolDetail.website);

            String ayidStartDate[] = schoolDetail.ayidStartDate.split("-");
            String ayidEndDate[] = schoolDetail.ayidEndDate.split("-");
            // The academic-year row shows sessionYear as given, with no formatting applied.
            tvAcademicYear.setText(schoolDetail.sessionYear);
        }
    }
}
