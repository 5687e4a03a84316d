/*
 * Builds and refreshes the navigation drawer: a header with the user's picture, name and role, an
 * optional school block, and a list of menu entries. The entries are read from a menu XML
 * resource, and each one is kept or dropped by combining its own "enabled" attribute with the
 * logged-in role from UserAgent and flags stored in shared preferences. initViews fills the header
 * first and then creates the adapter. updateHeaderView can be called again later to refresh both
 * the header and the list. Clicks on the header open the profile screen, and a profile result
 * reloads only the picture.
 */
package com.evvalor.educomp.home.ui;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.SchoolDetail;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.adapter.LeftDrawerAdapter;
import com.evvalor.educomp.home.model.LeftMenuItem;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.ui.UserProfileActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class LeftDrawerFragment extends BaseFragment {

    /**
     * Request code for the profile screen; onActivityResult matches it to know the picture may
     * have changed.
     */
    public static final int PROFILE_PIC_ACTION = 1001;
    @BindView(R.id.left_menu_list)
    RecyclerView menuRecycler;
    @BindView(R.id.profile_pic_icon)
    CircleImageView profileDP;

    @BindView(R.id.name)
    TextView mUserName;

    @BindView(R.id.role)
    TextView mUserRole;

    @BindView(R.id.tvSchoolDetail)
    TextView tvSchoolDetail;

    @BindView(R.id.ivSchoolLogo)
    CircleImageView ivSchoolLogo;


    @BindView(R.id.schoolDetailView)
    LinearLayout schoolDetailView;

    /**
     * Passed to the adapter once, when initViews creates it, so the listener must be set before
     * onActivityCreated; replacing it later does not reach the existing adapter.
     */
    private OnClickItems clickListener;
    /**
     * Kept even while the views are detached, so the school-detail click always forwards the
     * latest value, which may be null.
     */
    private SchoolDetail schoolDetail;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_left_drawer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Runs before an adapter exists, so the menu-refresh step inside updateHeaderView is
        // skipped here; the adapter built below supplies the first list instead.
        updateHeaderView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setItemAnimator(new DefaultItemAnimator());
        LeftDrawerAdapter adapter = new LeftDrawerAdapter(getActivity(), inflateMenu(R.menu.activity_home_left_navigation), clickListener);
        menuRecycler.setAdapter(adapter);
        menuRecycler.smoothScrollToPosition(0);
    }

    public void setItemClickListener(OnClickItems listener) {
        clickListener = listener;
    }

    public void updateProfileDP() {
        String profilePicUrl = "";
        // Each link in the chain is checked, so a missing activity, user or picture leaves the URL
        // empty, and the default-user drawable is passed as the placeholder.
        if (getActivity() != null && UserAgent.getInstance().getLoggedInUser() != null && UserAgent.getInstance().getLoggedInUser().profilePicture != null) {
            profilePicUrl = UserAgent.getInstance().getLoggedInUser().profilePicture;
            // Relative picture paths are prefixed with the CDN base URL
            if (!profilePicUrl.contains("media.uploads.example") && !profilePicUrl.contains("https://cdn.uploads.example/")) {
                profilePicUrl = "https://cdn.uploads.example/" + profilePicUrl;
            }
        }
        // The activity is checked again because the image loader needs it as its context, even
        // when no URL was found.
        if (getActivity() != null)
            DisplayUtils.loadImageWithSvgPlaceHolder(getActivity(), profilePicUrl, R.drawable.ic_default_user, profileDP);
    }

    @OnClick(R.id.left_menu_header)
    public void onProfileHeaderClick(View view) {
        startActivityForResult(new Intent(getActivity(),
                UserProfileActivity.class), PROFILE_PIC_ACTION);
    }

    @OnClick(R.id.schoolDetailView)
    public void showSchoolDetail() {
        Intent intent = new Intent(getActivity(), SchoolDetailActivity.class);
        // SchoolDetailActivity reads this same "SCHOOL_DETAIL" key in its onCreate, so the two
        // keys must stay identical.
        intent.putExtra("SCHOOL_DETAIL", schoolDetail);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picture is reloaded whatever the result code was, including a cancelled profile
        // screen; any other request code goes to the parent class.
        if (requestCode == PROFILE_PIC_ACTION) {
            updateProfileDP();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateHeaderView() {
        updateProfileDP();
        User user = UserAgent.getInstance().getLoggedInUser();
        UserRole userRole = UserAgent.getInstance().getUserRole();
        // With no logged-in user, both name and role keep whatever text they had before.
        if (user != null) {
            mUserName.setText(Utils.getUserFullName(user.firstName, user.middleName, user.lastName));
            if (userRole != null) {
                // Only five role codes are mapped, compared without case. An unknown code gives an
                // empty role label, while a missing role shows "User".
                String role = "";
                if (userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
                    role = "Student";
                } else if (userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                    role = "Parent";
                } else if (userRole.schoolRoleCode.equalsIgnoreCase("TEA")) {
                    role = "Teacher";
                } else if (userRole.schoolRoleCode.equalsIgnoreCase("SAD")) {
                    role = "Admin";
                } else if (userRole.schoolRoleCode.equalsIgnoreCase("PRI")) {
                    role = "Principal";
                }
                mUserRole.setText(role);
            } else {
                mUserRole.setText("User");
            }
        }
        // Refreshes the list only once initViews has attached an adapter; the menu is parsed again
        // so the same enable rules run against the current role and preferences.
        if (menuRecycler != null && menuRecycler.getAdapter() != null) {
            List<LeftMenuItem> listItems = inflateMenu(R.menu.activity_home_left_navigation);
            ((LeftDrawerAdapter) menuRecycler.getAdapter()).updateMenuList(listItems);
        }
    }

    /**
     * The Android XML namespace, which the parser needs to read attributes written with the
     * android: prefix.
     */
    public static final String ANDROID_RESOURCE_NAMESPACE_URL = "http://schemas.android.com/apk/res/android";

    /**
     * Parses a menu XML resource into drawer entries and returns only the enabled ones, in file
     * order. Each rule below may overwrite item.enabled, so the last rule that matches an id wins.
     * For example, a user without a role and the fee-payment item: the first role block leaves it
     * alone, but the final no-role block sets it to true, so it is listed. Any exception stops
     * parsing and returns the entries collected up to that point.
     */
    public List<LeftMenuItem> inflateMenu(int menuResId) {
        LeftMenuItem item;
        List<LeftMenuItem> items = new ArrayList();
        XmlResourceParser parser = null;

        try {
            parser = getContext().getResources().getXml(menuResId);
            // Moves past the start-of-document event so the loop begins at the first real tag.
            parser.next();

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only item tags become entries; menu, group and end tags just advance the parser.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    item = new LeftMenuItem();
                    int titleResource = parseKeyToInt(parser, "title");
                    int iconResource = parseKeyToInt(parser, "icon");
                    int idResource = parseKeyToInt(parser, "id");
                    item.id = idResource;
                    item.icon = iconResource;
                    item.title = titleResource;
                    // Starts from the XML's own enabled flag, defaulting to false when the
                    // attribute is absent.
                    item.enabled = parser.getAttributeBooleanValue(ANDROID_RESOURCE_NAMESPACE_URL, "enabled", false);
                    if ((UserAgent.getInstance().getUserRole() != null)) {
                        UserRole userRole = UserAgent.getInstance().getUserRole();
                        // Parents and students get fee payment only when the fee_enabled
                        // preference is "1", otherwise the XML value stands. Every other role
                        // always loses it.
                        if (userRole.schoolRoleCode.equalsIgnoreCase("PAR") || userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
                            if (idResource == R.id.action_fee_payment) {
                                String fee_enabled = PreferenceUtils.getFromSharedPreferences("fee_enabled");
                                if (fee_enabled.equalsIgnoreCase("1")) {
                                    item.enabled = true;
                                }
                            }
                        } else {
                            if (idResource == R.id.action_fee_payment) {
                                item.enabled = false;
                            }
                        }
                    } else {
                        if (UserAgent.getInstance().getLoggedInUser() != null) {
                            setTitle(UserAgent.getInstance().getLoggedInUser().firstName);
                        }
                        if (idResource == R.id.action_smart_class) {
                            item.enabled = false;
                        }
                    }
                    // Gamification needs both learn_tab and quiz_enabled to be "true". When
                    // learn_tab is "true" but the quiz flag is not, the XML value stands. When
                    // learn_tab is anything else, the item is hidden.
                    if (idResource == R.id.action_gamification
                            && PreferenceUtils.getFromSharedPreferences("learn_tab").equalsIgnoreCase("true")) {
                        String quiz_enabled = PreferenceUtils.getFromSharedPreferences("quiz_enabled");
                        if (quiz_enabled.equalsIgnoreCase("true")) {
                            item.enabled = true;
                        }
                    } else {
                        if (idResource == R.id.action_gamification) {
                            item.enabled = false;
                        }
                    }

                    // Boolean.valueOf is true only for "true" in any case and false for any other
                    // string, so any other stored value hides switch account.
                    if (Boolean.valueOf(PreferenceUtils.getFromSharedPreferences("canswitchprofile"))) {
                        if (idResource == R.id.action_switch_account) {
                            item.enabled = true;
                        }
                    } else {
                        if (idResource == R.id.action_switch_account) {
                            item.enabled = false;
                        }
                    }
                    // Attendance is shown only when att_enabled is exactly "1", ignoring case, and
                    // hidden otherwise.
                    if (idResource == R.id.action_attendance
                            && PreferenceUtils.getFromSharedPreferences("att_enabled").equalsIgnoreCase("1")) {
                        item.enabled = true;
                    } else {
                        if (idResource == R.id.action_attendance) {
                            item.enabled = false;
                        }
                    }
                    if (UserAgent.getInstance().getUserRole() != null) {
                        UserRole userRole = UserAgent.getInstance().getUserRole();
                        if (userRole.schoolRoleCode.equalsIgnoreCase("PAR") && idResource == R.id.link_parent) {
                            item.enabled = true;
                        }
                    }
                    if (UserAgent.getInstance().getUserRole() != null) {
                        UserRole userRole = UserAgent.getInstance().getUserRole();
                        if (userRole.schoolRoleCode.equalsIgnoreCase("PRI") && idResource == R.id.invite) {
                            item.enabled = false;
                        }
                    }
                    if (UserAgent.getInstance().getUserRole() != null) {
                        UserRole userRole = UserAgent.getInstance().getUserRole();
                        if (userRole.schoolRoleCode.equalsIgnoreCase("STU") && idResource == R.id.action_content_learn) {
                            item.enabled = false;
                        }
                    }
                    // No-role rules run last and override the earlier ones. For example,
                    // gamification becomes visible here when learn_tab is "true" even if
                    // quiz_enabled is not.
                    if (UserAgent.getInstance().getUserRole() == null) {
                        if (idResource == R.id.invite || idResource == R.id.action_attendance || idResource == R.id.action_content_learn) {
                            item.enabled = false;
                        } else if (idResource == R.id.join_your_school || idResource == R.id.action_fee_payment) {
                            item.enabled = true;
                        } else if (idResource == R.id.action_gamification) {
                            String learn_tab = PreferenceUtils.getFromSharedPreferences("learn_tab");
                            if (learn_tab.equalsIgnoreCase("true")) {
                                item.enabled = true;
                            }
                        }
                    }
                    if (item.enabled)
                        items.add(item);
                }

                eventType = parser.next();
            }
        } catch (final Exception e) {
            // Errors are only printed; the caller receives a partial or empty list rather than an
            // exception.
            e.printStackTrace();
        } finally {
            // The parser is closed in all cases, including when parsing fails midway.
            if (parser != null) {
                parser.close();
            }
        }

        return items;
    }

    private int parseKeyToInt(XmlResourceParser parser, String key) {
        String value = parser.getAttributeValue(ANDROID_RESOURCE_NAMESPACE_URL, key);
        if (value != null && value.length() > 0) {
            // A value that is not a numeric reference, such as a literal title string, makes
            // parseInt throw, and that ends the whole inflateMenu loop.
            return Integer.parseInt(value.replace("@", ""));
        } else {
            return 0;
        }

    }

    public void setSchoolDetail(SchoolDetail schoolDetail) {
        this.schoolDetail = schoolDetail;
        // The value is stored first so that a later click still works, but the views are touched
        // only while the fragment is attached. A null detail leaves the block's visibility
        // unchanged.
        if (schoolDetail != null && getActivity() != null && isAdded()) {
            schoolDetailView.setVisibility(View.VISIBLE);
            tvSchoolDetail.setText(schoolDetail.name);
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(getContext(), schoolDetail.logo, R.drawable.school_dummy, ivSchoolLogo);
        }
    }
}
