/*
 * Lets the user choose wall filters and returns them to the caller as an activity result. Category
 * checkboxes are built from the "filter_tags" extra first, then the other extras preset the
 * checkboxes and radio group. This order matters because presetting walks the already-built
 * category rows. Three header texts act as tabs, each showing one of three option panels. Applying
 * joins the checked tags with "|", checks that at least one category and one poster type are
 * chosen, and sends the selection back with a flag telling whether anything differs from what came
 * in.
 */
package com.evvalor.educomp.wall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class WallFilterActivity extends BaseActivity implements View.OnClickListener{

    public static final String SCREEN_NAME = "Wall Filter";
    public static final String APPLY_FILTER_EVENT = "Apply Filter";

    @BindView(R.id.category_selected_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.posted_by_selected_layout)
    LinearLayout postedByLayout;
    @BindView(R.id.shared_with_selected_layout)
    LinearLayout sharedWithLayout;

    @BindView(R.id.category_text)
    TextView categoryText;
    @BindView(R.id.posted_by_text)
    TextView postedByText;
    @BindView(R.id.shared_with_text)
    TextView sharedWithText;

    @BindView(R.id.checkbox_posted_by_me)
    CheckBox cbMePosted;
    @BindView(R.id.checkbox_posted_by_others)
    CheckBox cbOthersPosted;

    @BindView(R.id.shared_with_rg)
    RadioGroup sharedWithRG;

    /**
     * Tag string received on entry, kept so that apply can detect a change.
     */
    private String tagList = "";
    /**
     * Selections received on entry; apply overwrites them after its change check.
     */
    private boolean postedByMe;
    private boolean postedByOthers;
    private boolean allPosts;

    private ArrayList<String> filterTags =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wall_filters);
        initViews();
        if(getIntent() != null) {
            updateViews(getIntent());
        }

        mCurrentScreen = 42;

        Utils.trackEvent(this, SCREEN_NAME, SCREEN_NAME, "", null);
    }

    private void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.filter_title));

        setClickListeners();

        addFilters();
    }

    /**
     * The extra must be present, and each entry must contain both "|" and "#", or substring
     * throws. The label is everything before the first "|" and the tag is everything from the
     * first "#". For example, "Maths|#maths" gives label "Maths" and tag "#maths".
     */
    private void addFilters() {

        filterTags = getIntent().getStringArrayListExtra("filter_tags");
        String[] tokens;
        for (String tagData : filterTags) {

            // Each entry holds a display name before "|" and a tag starting at "#"
            tokens = new String[]{tagData.substring(0, tagData.indexOf("|")), tagData.substring(tagData.indexOf("#"))};

            View view = LayoutInflater.from(this).inflate(R.layout.layout_filter_checkbox, null);
            CheckBox checkboxFilter = (CheckBox) view.findViewById(R.id.checkbox_filter);
            // The tag rides on the checkbox so that later passes can read it back from the view
            // rows alone.
            checkboxFilter.setTag(tokens[1]);
            checkboxFilter.setText(tokens[0]);
            categoryLayout.addView(view);
        }

    }

    private void setClickListeners() {
        categoryText.setOnClickListener(this);
        postedByText.setOnClickListener(this);
        sharedWithText.setOnClickListener(this);
    }

    /**
     * A missing or empty "selected_tags" becomes "", so the string calls below never see null. A
     * box is checked when its tag appears anywhere in the incoming string, ignoring case; for
     * example, "#Science" matches inside "#maths|#science". Poster boxes default to checked and
     * "all posts" defaults to off when their extras are absent.
     */
    private void updateViews(Intent intent) {
        tagList = intent.getStringExtra("selected_tags");
        if(DisplayUtils.isEmptyOrNull(tagList)) {
            tagList = "";
        }

        CheckBox tempCheckBox;
        String lowerTagList = tagList.toLowerCase();

        for (int i =0; i < categoryLayout.getChildCount(); i++) {
            View filterCheckBoxView = categoryLayout.getChildAt(i);
            tempCheckBox = filterCheckBoxView.findViewById(R.id.checkbox_filter);
            if(lowerTagList.contains(((String)tempCheckBox.getTag()).toLowerCase())){
                tempCheckBox.setChecked(true);
            }
        }

        postedByMe = intent.getBooleanExtra("filter_posted_by_me", true);
        postedByOthers = intent.getBooleanExtra("filter_posted_by_others", true);
        allPosts = intent.getBooleanExtra("filter_all_posts", false);

        cbMePosted.setChecked(postedByMe);
        cbOthersPosted.setChecked(postedByOthers);

        sharedWithRG.check(allPosts ?R.id.all_posts_rb : R.id.shared_with_me_rb);
        // The shared-with tab text is only made visible here, for roles whose school role code is
        // PRI or SAD.
        if (UserAgent.getInstance().getUserRole() != null) {
            UserRole role = UserAgent.getInstance().getUserRole();
            if (role.schoolRoleCode.equalsIgnoreCase("PRI")
                    || role.schoolRoleCode.equalsIgnoreCase("SAD")) {
                sharedWithText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.category_text:
                categoryLayout.setVisibility(View.VISIBLE);
                postedByLayout.setVisibility(View.GONE);
                sharedWithLayout.setVisibility(View.GONE);

                selectView(categoryText);
                unSelectViews(postedByText);
                unSelectViews(sharedWithText);
                break;
            case R.id.posted_by_text:
                postedByLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
                sharedWithLayout.setVisibility(View.GONE);

                selectView(postedByText);
                unSelectViews(categoryText);
                unSelectViews(sharedWithText);
                break;
            case R.id.shared_with_text:
                sharedWithLayout.setVisibility(View.VISIBLE);
                postedByLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);

                selectView(sharedWithText);
                unSelectViews(categoryText);
                unSelectViews(postedByText);
                break;
        }
    }

    @OnClick(R.id.button_apply_filters)
    public void onApplyFilterClick() {
        Utils.trackEvent(this, "Wall", SCREEN_NAME, APPLY_FILTER_EVENT, null);

        // Joins checked tags in row order with "|". Every tag is lowercased except one that
        // matches the fixed mixed-case tag, which keeps that spelling. For example, checking
        // "#Maths" and "#Science" gives "#maths|#science".
        StringBuilder selectedFilters = new StringBuilder();
        CheckBox tempCheckBox;

        for (int i =0; i < categoryLayout.getChildCount(); i++) {
            View filterCheckBoxView = categoryLayout.getChildAt(i);
            tempCheckBox = filterCheckBoxView.findViewById(R.id.checkbox_filter);
            if(tempCheckBox.isChecked()){
                if(selectedFilters.length() != 0) {
                    selectedFilters.append("|");
                }
                if(((String) tempCheckBox.getTag()).equalsIgnoreCase("#flipSchool".toLowerCase())) {
                    selectedFilters.append("#flipSchool");
                } else {
                    selectedFilters.append(((String) tempCheckBox.getTag()).toLowerCase());
                }
            }
        }

        // Must run before the fields below are overwritten, since it compares the new choices with
        // the ones received. The tag comparison ignores case.
        boolean filterChanged = !tagList.equalsIgnoreCase(selectedFilters.toString())
                || postedByMe != cbMePosted.isChecked()
                || postedByOthers != cbOthersPosted.isChecked()
                || allPosts != (sharedWithRG.getCheckedRadioButtonId() == R.id.all_posts_rb);

        postedByMe = cbMePosted.isChecked();
        postedByOthers = cbOthersPosted.isChecked();
        allPosts = sharedWithRG.getCheckedRadioButtonId() == R.id.all_posts_rb;

        // An empty category choice, or both poster boxes unchecked, gets a snackbar and keeps the
        // screen open. The fields above are already updated by then.
        if(TextUtils.isEmpty(selectedFilters.toString()) || (!postedByMe && !postedByOthers)) {
            DisplayUtils.showSnackBar(categoryText, getString(R.string.select_one_category));
        } else {
            sendBackToWall(selectedFilters.toString(), filterChanged);
        }

    }

    /**
     * Uses the same extra keys that updateViews reads, so the result can be passed back in next
     * time. RESULT_OK is set before leaving through onBackPressed.
     */
    private void sendBackToWall(String filters, boolean filterChanged) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("selected_tags", filters);
        resultIntent.putExtra("filter_posted_by_me", cbMePosted.isChecked());
        resultIntent.putExtra("filter_posted_by_others", cbOthersPosted.isChecked());
        resultIntent.putExtra("filter_all_posts", allPosts);
        resultIntent.putExtra("filter_changed", filterChanged);
        setResult(RESULT_OK, resultIntent);
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation finishes without setting a result, so the caller receives the default
            // RESULT_CANCELED.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Highlight style for the active tab header; unSelectViews restores the normal style.
     */
    private void selectView(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setBackgroundColor(getResources().getColor(R.color.violet_dark));
    }

    private void unSelectViews(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setBackgroundColor(getResources().getColor(R.color.grey_extra_light));
    }
}
