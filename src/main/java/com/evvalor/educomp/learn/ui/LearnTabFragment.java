/*
 * Shows the learn tab as a swipe-to-refresh list of tiles and opens the matching screen when a
 * tile is tapped. Tiles come from three sources: fixed tiles built locally, dynamic home items,
 * and edge tiles that the presenter reports back. Each refresh empties the adapter's list and
 * re-adds the local tiles to Utils.learnList. It then asks LearnTabPresenter for school details,
 * dynamic home data and, when enabled, edge tiles, and the presenter answers through updateUI,
 * TilesUI, showDynamicHomeItems, showMessage and the loader methods. Every merge ends in
 * setNotifiedAdapter, which collapses entries by key, reverses the list and redraws half a second
 * later. The adapter keeps its list in a static field, and in onActivityCreated that field is
 * Utils.learnList itself, so all these paths edit one shared list.
 */
package com.evvalor.educomp.learn.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentFourmActivity;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.feepayment.ui.FeePaymentActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.learn.presenter.LearnTabPresenter;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.tutorf.ui.TutorFActivity;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class LearnTabFragment extends BaseFragment implements LearnTabView, SwipeRefreshLayout.OnRefreshListener{


    /**
     * Bundle key set to TYPE_QUIZ when a quiz tile opens the class content screen for a staff role
     * whose quiz dashboard is not enabled.
     */
    public static final String LEARN_TYPE = "learn_type";
    public String TAG = getClass().getSimpleName();
    /**
     * Static, so every instance of the fragment reaches the same adapter. onRefresh, TilesUI and
     * setNotifiedAdapter read it directly rather than asking the RecyclerView.
     */
    public static SubscriptionCategoryAdapter subscriptionCategoryAdapter;
    private LearnTabPresenter mLearnTabPresenter;
    /**
     * Holds the edge tiles from the latest TilesUI call, so that onRefresh can remove exactly
     * those entries when edge tiles are turned off.
     */
    List<SubscriptionResponse.SubscriptionResult> newList;

    @BindView(R.id.selection_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_learn) SwipeRefreshLayout mLearnRefresh;
    @BindView(R.id.recy_lay)
    LinearLayout recy_lay;
    @BindView(R.id.no_data_view)
    EmptyDataView noDataView;

    int count=0;
    int countQA=0;
    boolean countRefresh= false;
    ProgressDialog pdDialog;

    public LearnTabFragment() {
        // Required empty public constructor
    }

    /**
     * Reloads only when the list is missing or empty, so getting the network back never wipes a
     * list that is already filled.
     */
    @Override
    public void onNetworkUpdate(boolean isNetworkAvailable) {
        super.onNetworkUpdate(isNetworkAvailable);
        if (isNetworkAvailable) {
            if(mRecyclerView==null || mRecyclerView.getAdapter()==null || mRecyclerView.getAdapter().getItemCount()==0) {
                onRefresh();
            }
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before the onRefresh call below, because onRefresh calls it
        // without a null check.
        mLearnTabPresenter = new LearnTabPresenter(this, getActivity());
        mLearnRefresh.setOnRefreshListener(this);
        mLearnRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

    // The first refresh runs at once. A second one runs 3000 ms later on the Handler bound to this
    // thread's looper. onRefresh clears the list first, so the second pass rebuilds the list
    // instead of stacking on the first.
    onRefresh();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }

        }, 3000);
        // Tapping the empty view's text acts as a retry.
        noDataView.setTextClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             onRefresh();
         }
        });


        // Hidden until showMessage finds the list empty.
        noDataView.setVisibility(View.GONE);

        // If an adapter with a list is already attached, the current Utils.learnList entries are
        // appended to it. Otherwise a new adapter is built over Utils.learnList and installed with
        // animations turned off.
        if(mRecyclerView.getAdapter()!=null && ((SubscriptionCategoryAdapter) mRecyclerView.getAdapter()).getmSubscriptionList()!=null && Utils.learnList.size()>0) {
            ((SubscriptionCategoryAdapter) mRecyclerView.getAdapter()).getmSubscriptionList().addAll(Utils.learnList);

        }else {
            subscriptionCategoryAdapter=new SubscriptionCategoryAdapter(getActivity(),
                    Utils.learnList,mLearnTabPresenter);
            MyLayoutManager mLayoutManager = new MyLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(subscriptionCategoryAdapter);
        }
        // Collapses any tiles that the earlier refresh added twice.
        setNotifiedAdapter();


    }



    @Override
    public void onRefresh() {
        // The list cleared here is the static adapter list. When the adapter was built in
        // onActivityCreated, that list is Utils.learnList, so initList below starts again from
        // empty.
        if(  mRecyclerView!=null && mRecyclerView.getAdapter()!=null && subscriptionCategoryAdapter.getmSubscriptionList() !=null) {
            subscriptionCategoryAdapter.getmSubscriptionList().clear();
            subscriptionCategoryAdapter.notifyDataSetChanged();
        }
        initList();
        // role is null for guests, so school details are requested only when there is a role.
        UserRole role = UserAgent.getInstance().getUserRole();
        if(UserAgent.getInstance().getUserRole()!=null) {
            mLearnTabPresenter.getSchoolDetails(DisplayUtils.ToString(UserAgent.getInstance().getUserRole().schoolCode));
        }
        // The dynamic home response returns through showDynamicHomeItems, which adds the forum
        // tile.
        mLearnTabPresenter.hitDynamicHomeApi();
        if (PreferenceUtils.getFromSharedPreferences("flip_edge").equals("1")  && role != null && !role.schoolRoleCode.equalsIgnoreCase("PAR") ) {
            // show the edge tiles when they are enabled for this school
            mLearnTabPresenter.getSchoolDetailsTile();
        } else {
            // When edge tiles are off, the tiles kept from the last TilesUI call are taken out so
            // they do not linger after a setting change.
            if(mRecyclerView!=null  && mRecyclerView.getAdapter()!=null && subscriptionCategoryAdapter.getmSubscriptionList() !=null) {
                if (newList != null && newList.size() >0) {
                    subscriptionCategoryAdapter.getmSubscriptionList().removeAll(newList);
                    subscriptionCategoryAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Appends the fixed subscription tile and, when allowed, the quiz tile to Utils.learnList. The
     * list is not cleared here, so callers clear it first or rely on setNotifiedAdapter to merge
     * repeats by id.
     */
    void initList(){

        SubscriptionResponse.SubscriptionResult subscription = new SubscriptionResponse.SubscriptionResult();
        subscription.image = "icons/Prime.jpg";
        subscription.name = "Brightpath Subscription";
        subscription.vendorUrl = null;
        subscription.description = "World-class curated digital learning resources";
        subscription.id = MarketPlaceMainActivity.TYPE_SUBSCRIPTION;
        // When this tile is tapped, its cat_code is stored as the content_product preference, as
        // the text "1001".
        subscription.cat_code=1001;
        subscription.displayName="Brightpath Prime";
        Utils.learnList.add(subscription);
        // && binds tighter than ||. The Quiz Dashboard tile is added for TEA, PRI or SAD roles, or
        // whenever class_level_id parses to 3 or more. For example, a student with class_level_id "2"
        // gets only the subscription tile.
        if(UserAgent.getInstance()!=null
               && UserAgent.getInstance().getUserRole()!=null &&
                (UserAgent.getInstance().getUserRole().schoolRoleCode.equals("TEA") ||
                UserAgent.getInstance().getUserRole().schoolRoleCode.equals("PRI") ||
                UserAgent.getInstance().getUserRole().schoolRoleCode.equals("SAD")) ||
                PreferenceUtils.getFromSharedPreferences("class_level_id") != null &&
                        DisplayUtils.ToInt32(PreferenceUtils.getFromSharedPreferences("class_level_id")) >= 3){
            // The quiz tile has cat_code 0. Its click routing depends on the role and the
            // quiz_dashboard_enabled preference.
            SubscriptionResponse.SubscriptionResult quizTile = new SubscriptionResponse.SubscriptionResult();
            quizTile.image = "int/php53EejK1496738218.png";
            quizTile.name = "Quiz Dashboard";
            quizTile.vendorUrl = null;
            quizTile.description = "Track progress of your students";
            quizTile.id = MarketPlaceMainActivity.TYPE_QUIZ;
            quizTile.cat_code=0;
            quizTile.displayName="Quiz Dashboard";
            Utils.learnList.add(quizTile);
        }
    }

    /**
     * On first display this runs after the refreshes started in onActivityCreated, so the list is
     * rebuilt once more each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void updateUI(List<SubscriptionResponse.SubscriptionResult> subscriptions) {
        Log.e("","");
        // Appends straight to the adapter's static list. The merge that follows drops entries
        // whose id is already present, keeping the one added later.
        SubscriptionCategoryAdapter.mSubscriptionList.addAll(subscriptions);

        setNotifiedAdapter();
    }

    @Override
    public void TilesUI( List<SubscriptionResponse.SubscriptionResultTile>  newList) {
          this.newList = new ArrayList<>();
            if(newList !=null && newList.size()>0){
                 for(int i=0; i < newList.size(); i++) {
                     SubscriptionResponse.SubscriptionResult subscription = new SubscriptionResponse.SubscriptionResult();
                     subscription.name = newList.get(i).name;
                     subscription.description = newList.get(i).description;
                     subscription.image = newList.get(i).image;
                     subscription.vendorUrl = newList.get(i).vendorUrl;
                     subscription.isShopping = newList.get(i).isShopping;
                     subscription.displayName = newList.get(i).displayName;
                     this.newList.add(subscription);
                 // The id is set after the add. The index i still points at the object just added,
                 // because this.newList started empty and gains one entry per pass. TYPE_EDGE
                 // makes dedupKey key these tiles by name and URL.
                 this.newList.get(i).id=MarketPlaceMainActivity.TYPE_EDGE;
                 }
            }
            // When no adapter exists yet, the constructor makes these tiles the whole static list.
            // Otherwise they are appended to the existing list.
            if (subscriptionCategoryAdapter == null && this.newList.size()>0) {
                subscriptionCategoryAdapter=new SubscriptionCategoryAdapter(getActivity(),
                        this.newList, mLearnTabPresenter);

            } else {
                SubscriptionCategoryAdapter.mSubscriptionList.addAll(this.newList);
            }
            setNotifiedAdapter();
    }

    /**
     * Collapses the shared list to one entry per id, then reverses it and redraws. When two
     * entries share an id, the one added later replaces the earlier one, e.g. [47 a, 62, 47 b]
     * becomes {47 b, 62}. Tiles built in TilesUI all carry id 110077, so they are told apart
     * by name and vendorUrl instead of by id.
     */
    void  setNotifiedAdapter(){
        // Keys are either a boxed tile id or a name-and-URL string from dedupKey. HashMap
        // iteration follows hashing, not insertion order, so the reverse below flips that hashed
        // order.
        Map<Object,SubscriptionResponse.SubscriptionResult> hashMap = new HashMap<Object, SubscriptionResponse.SubscriptionResult>();
        if(subscriptionCategoryAdapter!=null &&  subscriptionCategoryAdapter.mSubscriptionList!=null){
            if(subscriptionCategoryAdapter.mSubscriptionList.size() >0){
                for (int i = 0; i < subscriptionCategoryAdapter.mSubscriptionList.size(); i++) {
                    hashMap.put(dedupKey(subscriptionCategoryAdapter.mSubscriptionList.get(i)), subscriptionCategoryAdapter.mSubscriptionList.get(i));
                }
               // The list is cleared and refilled in place, so every holder of the same list
               // object, such as Utils.learnList, sees the merged result.
               subscriptionCategoryAdapter.mSubscriptionList.clear();
                for (Map.Entry<Object, SubscriptionResponse.SubscriptionResult> entry : hashMap.entrySet()) {
                    subscriptionCategoryAdapter.mSubscriptionList.add(entry.getValue());
                }


                if(subscriptionCategoryAdapter!=null && subscriptionCategoryAdapter.mSubscriptionList!=null && subscriptionCategoryAdapter.mSubscriptionList.size()>0) {
                    Collections.reverse(subscriptionCategoryAdapter.mSubscriptionList);
                    // The redraw is posted 500 ms later on this thread's looper, after the list
                    // has already been rewritten in place.
                    new Handler().postDelayed(new Runnable() {
                         @Override
                         public void run() {
                             subscriptionCategoryAdapter.notifyDataSetChanged();
                         }
                     }, 500);
                }
            }
        }

    }


    /**
     * Edge tiles all share one id, so they are told apart by name and vendorUrl joined with a
     * newline. For example, name "Maths" with a null URL gives "Maths\nnull" through string
     * concatenation. Every other tile is keyed by its int id, autoboxed.
     */
    private Object dedupKey(SubscriptionResponse.SubscriptionResult item) {
        if (item.id == MarketPlaceMainActivity.TYPE_EDGE) {
            return item.name + "\n" + item.vendorUrl;
        }
        return item.id;
    }


    @Override
    public void linkYourChild(String message) {
        // Shows the presenter's message as an alert dialog on the hosting activity.
        Utils.showAlertMessage(message,getActivity());

    }


    /**
     * The adapter binds tiles into rows and routes taps. Its list field is static, so each
     * constructor call replaces the list seen by every instance, the fragment and its view
     * holders.
     */
    public static class SubscriptionCategoryAdapter extends RecyclerView.Adapter<SubscriptionCategoryAdapter.MyViewHolder> {
        private Context context;
        private static List<SubscriptionResponse.SubscriptionResult> mSubscriptionList;
        private LearnTabPresenter mPresenter;



        private SubscriptionCategoryAdapter(Context context, List<SubscriptionResponse.SubscriptionResult> mSubscriptionList,LearnTabPresenter mPresenter) {
            this.context = context;
            SubscriptionCategoryAdapter.mSubscriptionList = mSubscriptionList;
            this.mPresenter = mPresenter;

        }

        @Override
        public long getItemId(int position) {
            // Returns the tile's id as the item id, or 0 when there is no list.
            return mSubscriptionList == null ? 0:mSubscriptionList.get(position).id;
        }

        private List<SubscriptionResponse.SubscriptionResult> getmSubscriptionList() {
            return mSubscriptionList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.learn_layout_view, parent, false);

            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            SubscriptionResponse.SubscriptionResult subscriptionResult = mSubscriptionList.get(position);
            holder.mTitle.setText(DisplayUtils.ToString(subscriptionResult.displayName));
            holder.mDescription.setText(subscriptionResult.description);
            // Loads the tile's image path into the row through DisplayUtils.
            DisplayUtils.loadImageIntoImageView(context, subscriptionResult.image, holder.image);

        }
        @Override
        public int getItemCount() {
            return mSubscriptionList != null ? mSubscriptionList.size() : 0;
        }

        /**
         * True only for the role code PAR, ignoring case. False for guests, who have no role.
         */
        private boolean checkIsParent() {
            return UserAgent.getInstance().getUserRole() != null &&
                    UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR");
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so the RecyclerView never reuses a row's holder
            // at another position.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView mTitle;
            public LinearLayout linear_layout;
            public TextView mDescription;
            public ImageView image;

            public MyViewHolder(View view) {
                super(view);
                mTitle = (TextView) view.findViewById(R.id.title);
                linear_layout = (LinearLayout) view.findViewById(R.id.linear_layout);
                mDescription = (TextView) view.findViewById(R.id.desription);
                image = (ImageView) view.findViewById(R.id.image);
                // Only the inner layout takes clicks. Taps on the rest of the row are not routed.
                linear_layout.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while a holder is not bound to a
                // position, so the guard skips such taps.
                if(null !=mSubscriptionList && mSubscriptionList.size()>0 && getAdapterPosition()>=0) {
                    int id = mSubscriptionList.get(getAdapterPosition()).id;

                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    switch (id) {
                        case MarketPlaceMainActivity.TYPE_BOOK_STORE:
                            intent = new Intent(context, MarketPlaceMainActivity.class);
                            break;
                        case MarketPlaceMainActivity.TYPE_SUBSCRIPTION:

                            // For parents and students the subscription tile opens the class
                            // content screen with fragment_type 47, and for other roles with 44. A
                            // guest with neither guestLevelId nor a stored level_id gets the
                            // choose-class dialog and returns before anything starts. A guest with
                            // a level gets 47.
                            UserRole role = UserAgent.getInstance().getUserRole();
                            Utils.setGamificationData(context);
                            if (role != null) {
                                if (role.schoolRoleCode.equalsIgnoreCase("PAR") || role.schoolRoleCode.equalsIgnoreCase("STU")) {
                                    bundle.putInt("fragment_type", 47);
                                } else {
                                    bundle.putInt("fragment_type", 44);

                                }
                            } else {
                                if (UserAgent.getInstance().getLoggedInUser().guestLevelId == null && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
                                    DisplayUtils.initializeChooseClassDialog(Constants.B2C_GUEST_DIALOG, context);
                                    return;
                                } else {
                                    bundle.putInt("fragment_type", 47);
                                }
                            }
                            intent = new Intent(context, ContentMainClassActvity.class);
                            intent.putExtras(bundle);
                            // Stores the tile's cat_code as text. For example, the fixed
                            // subscription tile writes "1001".
                            PreferenceUtils.addToSharedPreferences("content_product", "" + mSubscriptionList.get(getAdapterPosition()).cat_code);
                            break;

                        case MarketPlaceMainActivity.TYPE_TUTOR:
                            intent = new Intent(context, TutorFActivity.class);
                            break;

                        case MarketPlaceMainActivity.TYPE_FEE:
                            intent = new Intent(context, FeePaymentActivity.class);
                            break;

                        case MarketPlaceMainActivity.TYPE_FORUM:
                            // The forum screen is started here and intent stays null, so the
                            // shared block below adds no category_id for it.
                            context.startActivity(new Intent(context, ContentFourmActivity.class));
                            break;
                        case MarketPlaceMainActivity.TYPE_QUIZ:
                            UserRole role2 = UserAgent.getInstance().getUserRole();
                            // Staff roles (PRI, SAD, TEA) with quiz_dashboard_enabled set to "1"
                            // open the browser screen with sourcetype "quiz". Everyone else falls
                            // through to the splash screen or the class content screen.
                            if(role2!=null && (role2.schoolRoleCode.equalsIgnoreCase("PRI") || role2.schoolRoleCode.equalsIgnoreCase("SAD") || role2.schoolRoleCode.equalsIgnoreCase("TEA")) &&
                              PreferenceUtils.getFromSharedPreferences("quiz_dashboard_enabled").equalsIgnoreCase("1")) {
                                intent = new Intent(context, ContentBrowserViewAcivity.class);
                                bundle.putString("sourcetype","quiz");
                            }else{
                                Utils.setGamificationData(context);
                                if (role2 != null) {
                                    if (role2.schoolRoleCode.equalsIgnoreCase("PAR") || role2.schoolRoleCode.equalsIgnoreCase("STU")) {
                                        intent = new Intent(context, FirstTimeSplashForQuizActivity.class);
                                    } else {
                                        intent = new Intent(context, ContentMainClassActvity.class);
                                        bundle.putInt("fragment_type", 44);
                                        bundle.putInt(LearnTabFragment.LEARN_TYPE, MarketPlaceMainActivity.TYPE_QUIZ);


                                    }
                                } else {
                                    if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
                                        DisplayUtils.initializeChooseClassDialog(Constants.QUIZ_GUEST_DIALOG, context);

                                        // Leaves the switch with intent still null, so only the
                                        // choose-class dialog appears.
                                        break;
                                    } else {

                                        intent = new Intent(context, FirstTimeSplashForQuizActivity.class);

                                    }
                                }
                            }
                            break;

                        case MarketPlaceMainActivity.TYPE_EDGE:
                            // Edge tiles open the browser screen with the tile's name as title and
                            // its vendorUrl as edgeUrl.
                            intent = new Intent(context, ContentBrowserViewAcivity.class);
                            intent.putExtra("title", mSubscriptionList.get(getAdapterPosition()).name);
                            intent.putExtra("edgeUrl", mSubscriptionList.get(getAdapterPosition()).vendorUrl);
                            break;

                        default:
                            // Any other id opens the tile's vendor URL externally. getVendorUrl
                            // already shows a toast when the URL is empty.
                            Intent vendorIntent = getVendorUrl();

                            if (vendorIntent != null) {
                                context.startActivity(vendorIntent);
                            }
                    }
                    if(null != intent){
                        // Every intent left set by the switch gets the tile id as category_id,
                        // together with whatever the switch put into the bundle.
                        bundle.putInt("category_id",id);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            }




            private   Intent getVendorUrl(){

                // Builds an ACTION_VIEW intent for a non-empty URL after logging a tracking event.
                // For an empty or null URL it shows a toast and returns null.
                String url = mSubscriptionList.get(getAdapterPosition()).vendorUrl;
                Intent intent = null;
                if (!DisplayUtils.isEmptyOrNull(url)) {
                    Utils.trackEvent(context, "Learn", "Learn", "CLICKING_ON_SCHOOL_SERVICE_ICON", null);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                } else {
                    Toast.makeText(context, context.getString(R.string.some_problem_occured), Toast.LENGTH_SHORT).show();
                }

              return intent;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a landing event every time the fragment starts.
        Utils.trackEvent(getActivity(), "Learn", "Learn", "Landing on Learn page",logEventRequest);

    }
      @Override
    public void showLoader() {
        // Returns quietly when the swipe layout is not bound, for example if the presenter answers
        // after the view is gone.
        if (mLearnRefresh == null) return;
        mLearnRefresh.setRefreshing(true);
    }


    @Override
    public void hideLoader() {
        if (mLearnRefresh == null) return;
        mLearnRefresh.setRefreshing(false);
    }


    @Override
    public void showMessage(String message) {
        // The error text shows only when the list is empty. A message containing "network" gets
        // the weak-connection text; any other message gets the fetch-failure text. When the list
        // has rows, the empty view is hidden instead.
        if(mRecyclerView==null || mRecyclerView.getAdapter()==null || mRecyclerView.getAdapter().getItemCount()==0) {
            noDataView.setVisibility(View.VISIBLE);
            if (message.contains("network")) {
                noDataView.setSubText("Check your internet connection and try again.");
                noDataView.setMainText("Weak internet connection");
            } else {
                noDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");
                noDataView.setMainText("Content could not be fetched");
            }
        }else{
            noDataView.setVisibility(View.GONE);
        }


    }


    @Override
    public void showDynamicHomeItems(DynamicHomeResponse dynamicItems) {

        // Reads only the first response's homeList. Items become tiles only when they have a title
        // and their item is "doubt_forum". Each such tile gets the forum id and cat_code 1009.
        for(int i=0; i<dynamicItems.response.get(0).homeList.itemList.size(); i++){

            if(dynamicItems.response.get(0).homeList.itemList.get(i).title !=null && dynamicItems.response.get(0).homeList.itemList.get(i).item != null &&
                    dynamicItems.response.get(0).homeList.itemList.get(i).item.equals("doubt_forum")){
                SubscriptionResponse.SubscriptionResult subscription = new SubscriptionResponse.SubscriptionResult();
            subscription.image = dynamicItems.response.get(0).homeList.itemList.get(i).icon;
            subscription.name = dynamicItems.response.get(0).homeList.itemList.get(i).message;
                subscription.displayName = dynamicItems.response.get(0).homeList.itemList.get(i).title;
            subscription.vendorUrl = dynamicItems.response.get(0).homeList.itemList.get(i).actionUrl;
            subscription.description = dynamicItems.response.get(0).homeList.itemList.get(i).subTitle;
                if(dynamicItems.response.get(0).homeList.itemList.get(i).item.equals("doubt_forum")){
                    subscription.cat_code=1009;
                    subscription.id=MarketPlaceMainActivity.TYPE_FORUM;

                }
            // Added to Utils.learnList, which is the adapter's list when it was built in
            // onActivityCreated. The merge below then keeps one forum tile per id.
            Utils.learnList.add(subscription);
            }}
        setNotifiedAdapter();
        Log.e("","");
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_learn;
    }

    /**
     * A LinearLayoutManager that logs and swallows any exception thrown during layout, and turns
     * off predictive item animations.
     */
    class MyLayoutManager extends LinearLayoutManager {

        public MyLayoutManager(Context context) {
            super(context);

        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                // The same message is logged whatever the type of the caught exception.
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            // Returning false stops the RecyclerView from running the extra predictive layout
            // pass.
            return false;
        }
    }
}
