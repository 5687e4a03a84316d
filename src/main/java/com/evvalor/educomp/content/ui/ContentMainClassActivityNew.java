/*
 * Hosts the content browsing screens (class, subject, chapters, resources, topic start and web
 * dashboard) in one activity and picks the first screen from intent extras. onCreate reads the
 * fragment type and learn type from the extras. They arrive as strings when push_from is moengage
 * and as ints otherwise. It then either builds a screen stack from a deep-link payload or adds the
 * single fragment returned by getFragment. getFragment maps a type code to a fragment, gives it
 * the bundle as arguments and sets the action bar title, and updateTitle keeps the title in step
 * as fragments attach or the back stack pops.
 */
package com.evvalor.educomp.content.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

public class ContentMainClassActivityNew extends BaseActivity {
  public static final String SELECTED_ITEM = "selected_item";
  public static final String FRAGMENT_TYPE = "fragment_type";
  public static final int REQUEST_CODE_CONTENT_VIEWED = 1010;
  public static final int RESULT_CODE_DESIGNMATE = 101;
  public static final int REQUEST_CODE_DESIGNMATE = 1013;

  //Fragment types
  public static final int TYPE_CLASS = 44;
  /**
   * getFragment maps each of these codes to a screen; any other value reaching it takes the
   * role-based default branch.
   */
  public static final int TYPE_SUBJECT = 47;
  public static final int TYPE_CHAPTERS = 49;
  public static final int TYPE_CHAPTERS_NEW = 50;
  public static final int TYPE_CONTENT_RESOURCES = 62;
  public static final int TYPE_CONTENT_RESOURCES_NEW = 63;
  public static final int TYPE_TOPIC_START_PRACTICE = 51;
  public static final int TYPE_CONTENT_TOPIC_START = 64;
  public static final int TYPE_CONTENT_WEB_BROWSER = 65;

  /**
   * Stays TYPE_CLASS when there are no extras, or when a moengage push carries no fragment_type
   * string.
   */
  private int fragmentType = TYPE_CLASS;
  /**
   * Zero means no learn type was given; getFragment forwards it only when nonzero.
   */
  private int menuTypeExtra;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.getString("push_from")!= null
              && bundle.getString("push_from").equalsIgnoreCase("moengage")){
        if (bundle.getString(FRAGMENT_TYPE) != null) {
          // Push extras from this source arrive as strings. parseInt throws NumberFormatException
          // if a value is non-numeric; a missing learn_type leaves menuTypeExtra at 0.
          fragmentType = Integer.parseInt(bundle.getString(FRAGMENT_TYPE));
          if (bundle.getString("learn_type") != null) {
            menuTypeExtra = Integer.parseInt(bundle.getString("learn_type"));
          }
        }
      }else {
        // getInt returns 0 for a missing key, and 0 matches no type code, so getFragment then
        // chooses the screen by user role.
        fragmentType = bundle.getInt(FRAGMENT_TYPE);
        menuTypeExtra = bundle.getInt("learn_type");
      }
    } else {
      // A fresh bundle gives the first fragment non-null arguments; fragmentType already holds
      // TYPE_CLASS from its initializer.
      bundle = new Bundle();
      bundle.putInt(FRAGMENT_TYPE, TYPE_CLASS);
    }
    //deep links build their own fragment stack
    if(bundle.getParcelable("deeplink_data") != null){
      // The fresh bundle built above has no deeplink_data, so this branch needs real intent
      // extras.
      addFragmentsForDeepLink(bundle);
    }else {
      addFragment(getFragment(fragmentType, bundle));
    }
  }

  /**
   * Returns a new fragment whose arguments are the caller's own bundle object, so any key put here
   * also appears in that bundle. Returns null only in the default branch when no user role is
   * known.
   */
  private BaseFragment getFragment(int type, Bundle bundle) {
    BaseFragment mFragment = null;
    switch (type) {
      case TYPE_CLASS:
        mFragment = new ContentClassFragment();
        // For example, a moengage push with learn_type "3" sets menuTypeExtra to 3, and this put
        // replaces the string extra with int 3 under the same key.
        if (menuTypeExtra!=0){
          bundle.putInt("learn_type",menuTypeExtra);
        }
        break;
      case TYPE_SUBJECT:
        mFragment = new ContentSubjectFragments();
        break;
      case TYPE_CHAPTERS:
        mFragment = new ContentChapterFragment();
        break;
      case TYPE_CHAPTERS_NEW:
        mFragment = new ContentChapterFragmentNew();
        break;
      case TYPE_CONTENT_RESOURCES:
        mFragment = new ContentResourceFragment();
        break;
      case TYPE_CONTENT_RESOURCES_NEW:
        mFragment = new NewResourceFragment();
        break;
      // Both topic-start codes build the same fragment class; they differ only in the arguments
      // the caller passes.
      case TYPE_TOPIC_START_PRACTICE: {
        mFragment = new ContentChapterTopicStart();
        break;
      }
      case TYPE_CONTENT_TOPIC_START:
        mFragment = new ContentChapterTopicStart();
        break;
      case TYPE_CONTENT_WEB_BROWSER:
        mFragment = new ContentNewWebDashBoard();
        break;
      default:
        // Role codes STU and PAR, in any letter case, start at the subject screen and every other
        // role starts at the class screen.
        if (UserAgent.getInstance().getUserRole() != null) {
          UserRole mUserRole = UserAgent.getInstance().getUserRole();
          if (mUserRole.schoolRoleCode.equalsIgnoreCase("STU")||mUserRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
            mFragment = new ContentSubjectFragments();
          } else {
            mFragment = new ContentClassFragment();
          }
        }
    }
    if (mFragment != null) {
      mFragment.setArguments(bundle);
      if (getSupportActionBar() != null) {
        // The title comes from setToolBarTitle, which reads the fragmentType field rather than
        // type, so a deep-link stack gets the title of the activity's starting type.
        getSupportActionBar().setTitle(setToolBarTitle());
      }
    }
    return mFragment;
  }

  /**
   * Returns an empty string for any type other than class or subject, which blanks the action bar
   * title.
   */
  public String setToolBarTitle() {
    String titleText = "";
    switch (fragmentType) {
      case TYPE_CLASS:
        titleText = getResources().getString(R.string.select_class_title);
        break;
      case TYPE_SUBJECT:
        titleText = getResources().getString(R.string.select_subject);
        break;
    }
    return titleText;
  }

  @Override public void onBackPressed() {
    // super runs first so the back stack has popped before the container is read.
    super.onBackPressed();
    BaseFragment mFragment =
        (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_container);
    // The title follows whichever fragment now fills activity_container; an empty container gives
    // null, which leaves the title unchanged.
    updateTitle(mFragment);
  }

  @Override public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);

    // Runs for every fragment attached, including ones pushed later, so forward navigation updates
    // the title too; other fragment types are ignored.
    if (fragment instanceof BaseFragment) {
      updateTitle((BaseFragment) fragment);
    }
  }

  /**
   * Only class and subject screens set a title; any other fragment keeps the previous one.
   */
  private void updateTitle(BaseFragment mFragment) {
    if (mFragment != null) {
      if (mFragment instanceof ContentClassFragment) {
        setTitle(getResources().getString(R.string.select_class_title));
      } else if (mFragment instanceof ContentSubjectFragments) {
        setTitle(getResources().getString(R.string.select_subject));
      }
    }
  }


  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_book_store_new, menu);
    // Hides cart, search and filter from the shared menu; any other items keep their defined
    // visibility.
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      if (item.getItemId() == R.id.action_cart) {
        item.setVisible(false);
      } else if (item.getItemId() == R.id.action_search) {
        item.setVisible(false);
      }else if (item.getItemId() == R.id.action_filter) {
        item.setVisible(false);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Only PRIME_MODULE payloads build a stack; any other event type, or a null payload, opens the
   * class screen with the intent bundle. The steps run in order and may add several screens:
   * role-based class or subject, then chapters, then resources or topic start, then possibly a
   * viewer activity.
   */
  private void addFragmentsForDeepLink(Bundle bundle) {
    FcmNotificationResponse response = bundle.getParcelable("deeplink_data");
    if(response!=null && response.eventType.equalsIgnoreCase("PRIME_MODULE")){
      // Later screens read this bundle, built from the payload, rather than the intent extras.
      Bundle fragmentBundle = getBundleForFragments(response);
      //practice dashboard
      if(!DisplayUtils.isEmptyOrNull(response.classLevelId)
              && !DisplayUtils.isEmptyOrNull(response.classId)
              && !DisplayUtils.isEmptyOrNull(response.className)
              && DisplayUtils.ToString(response.targetScreen).equals("practiceDashboard")){
        // This screen gets the incoming bundle, not fragmentBundle, and no other screens are stacked.
        addFragment(getFragment(TYPE_CONTENT_WEB_BROWSER,bundle));
        return;
      }
      //popular videos skip the class and subject screens
      if(UserAgent.getInstance().getUserRole()!=null && !response.isPopularVideo){
        UserRole mUserRole = UserAgent.getInstance().getUserRole();
        // The STU role adds no screen here and PAR adds only the subject screen; other roles get
        // the class screen with the subject screen pushed above it.
        if (mUserRole.schoolRoleCode.equalsIgnoreCase("STU")||mUserRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
          if(mUserRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
            addFragment(getFragment(TYPE_SUBJECT, fragmentBundle));
          }
        }else {
          addFragment(getFragment(TYPE_CLASS, fragmentBundle));
          addFragmentToStack(getFragment(TYPE_SUBJECT, fragmentBundle));
        }
      }
      //if classLevelId, subjectId and subjectName are set, open chapters
      if(!DisplayUtils.isEmptyOrNull(response.subjectId) && !DisplayUtils.isEmptyOrNull(response.subjectName) && !DisplayUtils.isEmptyOrNull(response.classLevelId)
              && !response.isPopularVideo) {
        addFragment(getFragment(TYPE_CHAPTERS_NEW, fragmentBundle));
      }
      //if classLevelId, topicId and topicName are set, open resources
      if(!DisplayUtils.isEmptyOrNull(response.topicId) && !DisplayUtils.isEmptyOrNull(response.topicName) && !DisplayUtils.isEmptyOrNull(response.classLevelId)
              && !response.isPopularVideo) {
        // Practice mode opens topic start; otherwise resources open only when isDemo is empty or
        // "no", so isDemo "yes" outside practice mode adds neither screen.
        if(response.isPracticeMode){
          addFragmentToStack(getFragment(TYPE_CONTENT_TOPIC_START,fragmentBundle));
        }else if(DisplayUtils.isEmptyOrNull(response.isDemo) || response.isDemo.equalsIgnoreCase("no")) {
          addFragmentToStack(getFragment(TYPE_CONTENT_RESOURCES_NEW, fragmentBundle));
        }
      }
      //if cdnPath is set, open the content viewer
      if(!DisplayUtils.isEmptyOrNull(response.cdnPath)) {
        Intent mIntent;
          // 3D content opens an external view intent built from cdnPath and returns early, leaving
          // any screens already added in place.
          if(!DisplayUtils.isEmptyOrNull(response.contentType) && response.contentType.equalsIgnoreCase("3d")){
            Utils.trackEvent(this,"Select class","Select class", "CLICKING_ON_SCHOOL_SERVICE_ICON",logEventRequest);
            Intent i = new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(response.cdnPath));
            startActivity(i);
            return;
          }
         // An isMedia value of "true", in any case, opens the player and anything else opens the
         // browser view; both receive the payload bundle as extras.
         if(!DisplayUtils.isEmptyOrNull(response.isMedia) && response.isMedia.equalsIgnoreCase("true")){
          mIntent = new Intent(this, ContentFJWPlayer.class);
        }else{
           mIntent = new Intent(this, ContentBrowserViewAcivity.class);
         }
          mIntent.putExtras(fragmentBundle);
          startActivity(mIntent);
        //finish after opening a popular video
        if(response.isPopularVideo){
          finish();
        }
        return;
      }
    }else {
      // Non-PRIME_MODULE events get the class screen with the original intent bundle.
      addFragment(getFragment(TYPE_CLASS, bundle));
    }
  }

  /**
   * Copies the payload into the keys the content screens and viewers read; string fields are
   * copied as given, including nulls.
   */
  private Bundle getBundleForFragments(FcmNotificationResponse response) {
    Bundle bundle = new Bundle();
    int colorCode;
    // The payload color may omit the leading '#', so "1A2B3C" becomes "#1A2B3C" before parsing;
    // Color.parseColor throws IllegalArgumentException on text it cannot parse.
    if (!DisplayUtils.isEmptyOrNull(response.colorCode)) {
      if (response.colorCode.startsWith("#")) {
        colorCode = Color.parseColor(response.colorCode.trim());
      } else {
        colorCode = Color.parseColor("#" + response.colorCode.trim());
      }
    } else {
      // Fallback color used when the payload has none.
      colorCode = Color.parseColor("#186A39");
    }
    bundle.putInt("colorCode",colorCode);
    bundle.putString("classId", response.classId);
    bundle.putString("classLevelId", response.classLevelId);
    bundle.putString("className", response.className);
    // classCode carries the same value as classLevelId.
    bundle.putString("classCode", response.classLevelId);
    bundle.putString("subject_id", response.subjectId);
    bundle.putString("subject_name", response.subjectName);
    bundle.putString("topicId", response.topicId);
    bundle.putString("topicName", response.topicName);
    bundle.putString("chapterId", response.chapterId);
    bundle.putString("chaptorName", response.chapterName);
    bundle.putString("contentType", response.contentType);
    bundle.putString("content_name", response.contentName);
    bundle.putString("resourceId", response.resourceId);
    bundle.putString("resourceName", response.resourceName);
    bundle.putString("cdn_path", response.cdnPath);
    bundle.putString("isDemo", response.isDemo);
    bundle.putString("productType", response.productType);
    bundle.putString("isMedia",response.isMedia);
    bundle.putBoolean("isPracticeMode", response.isPracticeMode);
    bundle.putString("catId", response.catId);
    bundle.putString("product_id", response.product_id);
    bundle.putString("duration_id", response.duration_id);
    bundle.putString("targetScreen",response.targetScreen);
    // content_topic is present only when the payload has a topicId, so readers must handle its
    // absence.
    if(!DisplayUtils.isEmptyOrNull(response.topicId)){
      ContentTopic mContentTopic = new ContentTopic();
      mContentTopic.setTopicId(response.topicId);
      mContentTopic.setTopicName(response.topicName);
      bundle.putParcelable("content_topic", mContentTopic);
    }
    return bundle;
  }
}
