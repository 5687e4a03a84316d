/*
 * Binds one home-screen tile into a shared view holder and wires its tap to open the matching
 * screen. The tile is a VMC, quiz, services or forum row, and its kind is fixed when the object is
 * built. The adapter passes data in through the setters, and onBindViewHolder shows the row only
 * when the data that kind needs is present, hiding it otherwise. Each click listener is built at
 * bind time. The VMC and quiz listeners hold the item they were given, while the services listener
 * reads the servicesData field only when tapped.
 */
package com.evvalor.educomp.home.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentFourmActivity;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.content.ui.ContentWebViewActivity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.adapter.HomeViewHolderFactory;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.List;

public class HomeVmcQuizType implements HomeViewHolderFactory.RowType {
    private Context context;
    private int type;
    private List<SubscriptionResponse.SubscriptionResult> vmcList;
    private List<SubscriptionResponse.SubscriptionResult> quizList;
    private DynamicHomeResponse.HomeItemList servicesData;
    private DynamicHomeResponse.HomeItemList forumData;
    private NewDoubtsResponse newDoubts;
    private boolean showForum;
    private DynamicHomeResponse.HomeItemList vmcStaticData;
    private DynamicHomeResponse.HomeItemList quizStaticData;
    /**
     * type is both the value getViewType reports to the adapter and the key that picks which
     * branch onBindViewHolder runs; a value that matches none of the four branches binds nothing.
     */
    public HomeVmcQuizType(Context context, int type) {
        this.context = context;
        this.type = type;
    }
    /**
     * For a subscribed item, the item's cat_code is stored as the content product and its vendor
     * URL opens outside the app. For an unsubscribed item, the in-app browser opens a fixed
     * subscription page with contentType "vmc". Either launch carries the item's id as
     * category_id.
     */
    private View.OnClickListener getOnVmcClickListener(SubscriptionResponse.SubscriptionResult vmcItem){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.trackEvent(context, "School_Noticeboard", "Student_Home", "Clicked", null);
                Intent intent = null;
                Bundle bundle = new Bundle();
                Utils.trackEvent(context, "Learn", "Learn", "Clicking on VMC icon", null);
                if (vmcItem.isSubscription) {
                    PreferenceUtils.addToSharedPreferences("content_product", "" + vmcItem.cat_code);
                    String vendorUrl = vmcItem.vendorUrl;
                    if (!DisplayUtils.isEmptyOrNull(vendorUrl)) {
                        Utils.trackEvent(context, "Student_Home", "Student_Home", "CLICKING_ON_SCHOOL_SERVICE_ICON", null);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vendorUrl));
                    }
                }
                else {
                    intent = new Intent(context, ContentBrowserViewAcivity.class);
                    intent.putExtra("cdn_path", "https://app.example/vmc-subscription-static");
                    intent.putExtra("contentType", "vmc");
                }

                // A subscribed item whose vendorUrl is null or empty leaves intent null, so
                // nothing launches and the user sees the generic error toast instead.
                if (intent != null) {
                    bundle.putInt("category_id",vmcItem.id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, context.getString(R.string.some_problem_occured), Toast.LENGTH_SHORT).show();
                }

            }
        };

    }
    /**
     * Parents, students, and guests who already have a class level go to the quiz splash screen.
     * Any other role goes to the main content screen with the fixed fragment and learn type codes.
     * Every launch carries the item's id as category_id.
     */
    private View.OnClickListener getOnQuizClickListener(SubscriptionResponse.SubscriptionResult quizItem){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                UserRole role = UserAgent.getInstance().getUserRole();
                Bundle bundle = new Bundle();
                Utils.trackEvent(context, "Quiz", "Student_Home", "Clicked", null);
                Utils.setGamificationData(context);
                if (role != null) {
                    // Role codes are compared ignoring case, so "stu" matches just as "STU" does.
                    if (role.schoolRoleCode.equalsIgnoreCase("PAR") || role.schoolRoleCode.equalsIgnoreCase("STU")) {
                        intent = new Intent(context, FirstTimeSplashForQuizActivity.class);
                    }
                    else{
                        intent = new Intent(context, ContentMainClassActvity.class);
                        bundle.putInt("fragment_type", 44);
                        bundle.putInt("learn_type", 62);

                    }
                }
                else{
                    // Guest without a chosen class has to pick one first
                    if(DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))){
                       // This point is reached only when both guestLevelId and the stored level_id
                       // are empty; one non-empty value is enough to go straight to the splash
                       // screen.
                       DisplayUtils.initializeChooseClassDialog(Constants.QUIZ_GUEST_DIALOG,context);
                       return;
                    }
                    else{
                        intent = new Intent(context, FirstTimeSplashForQuizActivity.class);
                    }

                }

                // Every path that gets here has set intent; the guest path that opens the class
                // dialog has returned.
                bundle.putInt("category_id",quizItem.id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        };

    }
    /**
     * A tap acts only when servicesData is non-null, its actionBehaviour is "webview" in any case,
     * and its actionUrl is non-empty; anything else makes the tap do nothing. An actionSource of
     * "internal" opens the URL in the app's web view, while any other or empty source hands it to
     * an outside app through ACTION_VIEW.
     */
    private View.OnClickListener getOnServicesClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(servicesData!=null) {

                    if(!DisplayUtils.isEmptyOrNull(servicesData.actionBehaviour) && servicesData.actionBehaviour.equalsIgnoreCase("webview") && !DisplayUtils.isEmptyOrNull(servicesData.actionUrl)){
                        Intent intent;
                        if(!DisplayUtils.isEmptyOrNull(servicesData.actionSource) && servicesData.actionSource.equalsIgnoreCase("internal")){
                            intent = new Intent(context, ContentWebViewActivity.class);
                            intent.putExtra("url", servicesData.actionUrl);
                        }else{
                            Utils.trackEvent(context, "Student_Home", "Student_Home", "CLICKING_ON_SCHOOL_SERVICE_ICON", null);
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(servicesData.actionUrl));
                        }
                        if(context!=null){
                            context.startActivity(intent);
                        }

                    }

                }
            }
        };

    }
    /**
     * Opens the forum screen with no extras; whether the row is shown at all is decided in
     * onBindViewHolder.
     */
    private  View.OnClickListener getOnForumClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ContentFourmActivity.class));
            }
        };

    }
    public void setVMCData(List<SubscriptionResponse.SubscriptionResult> vmcList){
        this.vmcList = vmcList;
    }
    public void setVMCStaticData(DynamicHomeResponse.HomeItemList vmcStaticData){
        this.vmcStaticData = vmcStaticData;
    }
    public void setQuizStaticData(DynamicHomeResponse.HomeItemList quizStaticData){
        this.quizStaticData = quizStaticData;
    }
    public void setServicesData(DynamicHomeResponse.HomeItemList servicesData) {
        this.servicesData = servicesData;
    }
    public void setForumData(DynamicHomeResponse.HomeItemList forumData) {
        this.forumData = forumData;
    }

    /**
     * The new-doubt response only drives the badge on the forum row; leaving it null just hides
     * the badge.
     */
    public void setNewDoubt(NewDoubtsResponse newDoubt) {
        newDoubts = newDoubt;
    }

    /**
     * This overload of setForumData sets only the show flag. The forum row appears only when this
     * flag is true and the HomeItemList overload has supplied non-null data.
     */
    public void setForumData(boolean showForum) {
        this.showForum = showForum;
    }

    public void setQuizData(List<SubscriptionResponse.SubscriptionResult> quizList){
        this.quizList = quizList;
    }
    @Override
    public int getViewType() {
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the adapter created a VmcQuizViewHolder for this view type; any other
        // holder throws ClassCastException here.
        HomeViewHolderFactory.VmcQuizViewHolder vmcQuizHolder = (HomeViewHolderFactory.VmcQuizViewHolder)holder;
        // Row types: 4 = VMC, 5 = quiz, 6 = services, 7 = forum
        if(type == VMC_ROW_TYPE) {
            if(vmcList!=null && vmcList.size()>0 ) {
                vmcQuizHolder.itemParentLayout.setVisibility(View.VISIBLE);
                // Only the first element of the list is bound, and later entries are ignored. If
                // vmcStaticData is null, the row still shows and keeps its listener, but its
                // title, subtitle, background and icon are not set here.
                vmcQuizHolder.itemParentLayout.setOnClickListener(getOnVmcClickListener(vmcList.get(0)));
                if(vmcStaticData!=null) {
                    vmcQuizHolder.itemTitle.setText(vmcStaticData.title);
                    vmcQuizHolder.itemSubTitle.setText(vmcStaticData.subTitle);
                    vmcQuizHolder.itemBg.setVisibility(View.VISIBLE);
                    vmcQuizHolder.itemIcon.setImageResource(R.drawable.vmc);
                }
            }
            else{
                vmcQuizHolder.itemParentLayout.setVisibility(View.GONE);
            }
        }
        else if(type == QUIZ_ROW_TYPE){
            if(quizList!=null && quizList.size()>0) {
                vmcQuizHolder.itemParentLayout.setVisibility(View.VISIBLE);
                // As with VMC, only the first quiz item is bound, and the texts and icon need
                // quizStaticData to be non-null.
                vmcQuizHolder.itemParentLayout.setOnClickListener(getOnQuizClickListener(quizList.get(0)));
                if(quizStaticData!=null) {
                    vmcQuizHolder.itemTitle.setText(quizStaticData.title);
                    vmcQuizHolder.itemSubTitle.setText(quizStaticData.subTitle);
                    vmcQuizHolder.itemBg.setVisibility(View.VISIBLE);
                    vmcQuizHolder.itemIcon.setImageResource(R.drawable.quiz);
                }
            }
            else{
                vmcQuizHolder.itemParentLayout.setVisibility(View.GONE);
            }

        }
        else if(type == SERVICES_ROW_TYPE){
           if(servicesData!=null){
                    vmcQuizHolder.itemParentLayout.setVisibility(View.VISIBLE);
                    vmcQuizHolder.itemParentLayout.setOnClickListener(getOnServicesClickListener());
                    vmcQuizHolder.itemTitle.setText(servicesData.title);
                    vmcQuizHolder.itemSubTitle.setText(servicesData.subTitle);
                    // Unlike the other rows, this one hides the background and loads its icon from
                    // servicesData.icon instead of a bundled drawable.
                    vmcQuizHolder.itemBg.setVisibility(View.GONE);
                    DisplayUtils.loadImageIntoImageView(vmcQuizHolder.itemView.getContext(), servicesData.icon, vmcQuizHolder.itemIcon);
           }
           else{
               vmcQuizHolder.itemParentLayout.setVisibility(View.GONE);
           }

        }
        else if(type == FORUM_ROW_TYPE){
           if(forumData!=null && showForum){
               vmcQuizHolder.itemParentLayout.setVisibility(View.VISIBLE);
               vmcQuizHolder.itemParentLayout.setOnClickListener(getOnForumClickListener());
               vmcQuizHolder.itemTitle.setText(forumData.title);
               vmcQuizHolder.itemSubTitle.setText(forumData.subTitle);
               vmcQuizHolder.itemBg.setVisibility(View.VISIBLE);
               vmcQuizHolder.itemIcon.setImageResource(R.drawable.doubt);
               // The badge shows whenever the count string is anything but "0". For example, a
               // count of "3" shows "3" beside the message, while "0" hides the badge.
               if(newDoubts != null && newDoubts.response != null && UserAgent.getInstance() != null && !DisplayUtils.ToString(newDoubts.response.newDoubts).equals("0")) {
                   vmcQuizHolder.new_doubt_layout.setVisibility(View.VISIBLE);
                   vmcQuizHolder.new_doubt_text.setText(DisplayUtils.ToString(newDoubts.response.message));
                   vmcQuizHolder.new_doubt_count.setText(DisplayUtils.ToString(newDoubts.response.newDoubts));
               }
               else {
                   vmcQuizHolder.new_doubt_layout.setVisibility(View.GONE);
               }

           }
           else{
               // The badge and the row are both set to GONE, so the badge stays hidden wherever it
               // sits in the layout.
               vmcQuizHolder.new_doubt_layout.setVisibility(View.GONE);
               vmcQuizHolder.itemParentLayout.setVisibility(View.GONE);
           }

        }

    }



}
