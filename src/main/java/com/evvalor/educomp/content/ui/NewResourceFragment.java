/*
 * Shows the resources of one topic as an upward-growing list, loads them through a presenter and
 * opens the chosen one in a player, a browser activity or an external viewer. onActivityCreated
 * reads the arguments, asks the presenter for the resource list and the device play limit, then
 * sets up the views. The presenter calls back into the show/on methods: the list builds the
 * adapter, which triggers the completed-resources request that marks the next item to play and
 * runs the rocket animation. A tap stores the chosen resource in reData and resourceType, passes
 * the canPlay, isLastDevice and enabled checks, then asks for a CDN path whose response launches
 * the content.
 */
package com.evvalor.educomp.content.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.adapter.NewResourceItemAdapter;
import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.ResourceType;
import com.evvalor.educomp.content.model.ResourceVendorItemList;
import com.evvalor.educomp.content.model.ResourceViewEyeData;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.content.presenter.NewResourcePresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.model.GetCompletedResourcesResponse;
import com.evvalor.educomp.util.CircleAnimationUtil;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.ProgressDelayTask;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view, the adapter's item and planet click listener, and the listener
 * told when a ProgressDelayTask finishes.
 */
public class NewResourceFragment
        extends BaseFragment implements ResourceView, OnClickItems,
        ProgressDelayTask.OnProgressCompleteListener, NewResourceItemAdapter.OnResourcePlanetClickListener {

    public static final String SCREEN_NAME = "Resources";
    /**
     * Copied into the extras of both content activities launched from showResourceViewCdn.
     */
    public String vendorName;
    public String vendorId;
    /**
     * Replaced only when the completed-resources response has a non-null id array; otherwise the
     * previous list is kept.
     */
    public List<String> completedResourcesList = new ArrayList<>();
    TopicResourceListData topicListData;
    /**
     * The resource being opened; built from the arguments in initItems or taken from the tapped
     * view's tag, and read by showResourceViewCdn, playResources and trackContent.
     */
    TopicResourceListData reData;
    NewResourceItemAdapter resourceItemAdapter;
    ResourceVendorItemList vendList;
    /**
     * Gets one map with the keys vendorName and vendorId on each showResourceVendorList call.
     */
    ArrayList<HashMap<String, String>> vendorNameList;
    @BindView(R.id.resource_parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.topic_name_layout)
    RelativeLayout topicNameLayout;
    @BindView(R.id.tv_class_id)
    TextView tv_class_id;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(R.id.tv_chap_name)
    TextView tv_chap_name;
    @BindView(R.id.rocket)
    ImageView rocket;
    @BindView(R.id.recycler_resource)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.view_bg)
    View transparentView;
    NewResourcePresenter resourcePresenter;
    /**
     * After showResourceList this is the same list instance the adapter holds, so flags that
     * getTargetedPosition sets on it show in the adapter.
     */
    ArrayList<TopicResourceListData> resourceListData = new ArrayList<>();
    private String subject_id;
    private String chaptorName;
    private String chapterId;
    private String contentName;
    private String topicIndex;
    private ResourceType resourceType;
    private String topic_id;
    private String topicName;
    private String subjctName;
    private int colorCode;
    private int vendorCountValue = 0;
    /**
     * canPlay, popupMessage and isLastDevice come from onDeviceLimitResponse; isLastDevice is
     * cleared when the user confirms the last-device dialog.
     */
    private boolean canPlay = false;
    private String popupMessage = "";
    private boolean isLastDevice = false;
    private String classLevelId;
    /**
     * Kept so onPause can cancel a running flight.
     */
    private CircleAnimationUtil flyAnimation;
    /**
     * Adapter index of the resource to play next, or -1 when there is none; written by
     * onGetCompletedResources and onPlanetClick and read by the animation and progress callbacks.
     */
    public int targetedPosition = -1;
    /**
     * getTargetedPosition clears this when any resource is uncompleted and sets it again when the
     * completed count equals the list size.
     */
    public boolean allResourcesViewed = true;
    private String classId, className, tagKey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where the cart and search items are hidden.
        setHasOptionsMenu(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the book, chapter and class fields from shared preferences before the landing
        // event is logged.
        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");

        Utils.trackEvent(getActivity(), "Select Resource", "Select Resource", "Landing on Resource", logEventRequest);
        // The chapter name is the title while this screen is shown; onDetach puts the subject name
        // back.
        getActivity().setTitle(chaptorName);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().setTitle(subjctName);
    }

    @Override
    public void onNetworkUpdate(boolean isAvailable) {
        super.onNetworkUpdate(isAvailable);
        if (isAvailable) {
            // Reloads only when nothing is listed yet, so a reconnect does not refetch a list
            // already on screen.
            if (resourceItemAdapter == null || resourceItemAdapter.getItemCount() == 0) {
                getDataFromApi();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCurrentScreen = 103;

        vendorNameList = new ArrayList<>();
        topicListData = new TopicResourceListData();
        vendList = new ResourceVendorItemList();
        // Arguments must be present; each key is read once into a field used for requests, extras
        // and logging.
        topic_id = getArguments().getString("topicId");
        topicName = getArguments().getString("topicName");
        topicIndex = getArguments().getString("topicIndex");
        chapterId = getArguments().getString("chapterId");
        chaptorName = getArguments().getString("chaptorName");
        className = getArguments().getString("className");
        subjctName = getArguments().getString("subject_name");
        subject_id = getArguments().getString("subject_id");
        classId = getArguments().getString("classId");
        classLevelId = getArguments().getString("classLevelId");
        // getInt gives 0 when colorCode is absent.
        colorCode = getArguments().getInt("colorCode");
        tagKey = getArguments().getString("tagKey");


        // Created before getDataFromApi and initItems, because both call the presenter.
        resourcePresenter = new NewResourcePresenter(getContext(), this);
        logEventRequest.topicId = topic_id;
        logEventRequest.topicName = topicName;

        Utils.trackEvent(getActivity(), "Topic_learn", "Topic_learn", "Landing", logEventRequest);

        getDataFromApi();

        initItems();
    }

    private void initItems() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // With reverse layout, position 0 is drawn at the bottom and later resources stack above
        // it.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // When a resourceId argument is passed, reData is prebuilt so a CDN response can launch
        // that resource without a tap; contentType fills both type and cType, so the value "3d"
        // takes the external-viewer path.
        if (getArguments().getString("resourceId") != null) {
            contentName = getArguments().getString("content_name");
            TopicResourceListData topicResourceListData = new TopicResourceListData();
            topicResourceListData.setType(getArguments().getString("contentType"));
            topicResourceListData.setcType(getArguments().getString("contentType"));
            topicResourceListData.setIsMedia(getArguments().getString("isMedia"));
            topicResourceListData.setResourceId(getArguments().getString("resourceId"));
            reData = topicResourceListData;

        }
        tv_class_id.setText(topicIndex);
        tv_topic_name.setText(topicName);
        // The retry text on the empty view repeats the full load.
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromApi();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        resourcePresenter.checkForUsersEDACLicense();
    }


    private void getDataFromApi() {
        emptyDataView.setVisibility(View.GONE);
        String board;
        // The board comes from the user role when there is one, used as is; otherwise from the
        // logged-in user's boardCode when it is non-empty; otherwise from a fixed default code.
        if(UserAgent.getInstance().getUserRole() != null){
            board = UserAgent.getInstance().getUserRole().board;
        } else if(!DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode)){
            board = UserAgent.getInstance().getLoggedInUser().boardCode;
        } else {
            board = "CBSE";
        }
        resourcePresenter.getResourceName(board, topic_id, classLevelId, tagKey, subjctName);
        resourcePresenter.checkDeviceLimit();//checks whether playing is allowed on this device

    }

    @Override
    public void showResourceList(ArrayList<TopicResourceListData> resource) {

        // The adapter is built once; later lists are ignored unless it is still empty.
        // resourceListData is the same list the adapter holds, so targeted/viewed flags set on it
        // show up in the adapter.
        if (resourceItemAdapter == null || resourceItemAdapter.getItemCount() == 0) {
            resourceListData = resource;
            resourceItemAdapter = new NewResourceItemAdapter(resource, getActivity(), this, this);
            resourceItemAdapter.setColorCode(colorCode);
            recyclerView.setAdapter(resourceItemAdapter);
            // Completed resources are requested only once the adapter exists, because
            // onGetCompletedResources marks items in resourceListData and notifies the adapter.
            resourcePresenter.getCompletedResources(UserAgent.getInstance().getLoggedInUser().uuid,topic_id);
        }
    }

    @Override
    public void showResourceVendorList(ResourceVendorItemList resList) {
        HashMap<String, String> name = new HashMap<>();
        name.put("vendorName", resList.getVendorName());
        name.put("vendorId", resList.getVendorId());
        vendorNameList.add(name);
        // The vendor's own resources are used only when vendorCountValue is 1 and no adapter was
        // built from showResourceList.
        if (vendorCountValue == 1 && resourceItemAdapter == null) {
            resourceItemAdapter = new NewResourceItemAdapter(resList.getResources(), getActivity(), this, this);
            resourceItemAdapter.setColorCode(colorCode);
            recyclerView.setAdapter(resourceItemAdapter);
        }
    }

    @Override
    public void showResourceViewCdn(ContentResourceCdnData response) {
        // The response can arrive after the fragment has left its activity, so nothing is launched
        // then.
        if (getActivity() != null && isAdded()) {
            // reData must already be set here, by a tap or by the arguments in initItems.
            String type = reData.getType();
            String itsMedia = reData.getIsMedia();
            // Passing true adds the chosen resource's id, name and type to the logged event.
            trackContent(true);
            String cType = reData.getcType();
            // cType is checked first, so a resource with cType "3D" and isMedia "true" still opens
            // in the external viewer under request code 1013; otherwise isMedia "true" opens the
            // player and anything else the browser activity, both under 1010.
            if (!DisplayUtils.isEmptyOrNull(cType) && cType.equalsIgnoreCase("3d")) {
                Utils.trackEvent(getActivity(), "Resource", "Select Resource", "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);
                startActivityForResult(new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(response.getCdnPath())), 1013);
            } else if (!DisplayUtils.isEmptyOrNull(itsMedia) && itsMedia.equalsIgnoreCase("true")) {
                Intent i = new Intent(getActivity(), ContentFJWPlayer.class);
                i.putExtra("cdn_path", response.getCdnPath());
                i.putExtra("resourceId", reData.getResourceId());
                i.putExtra("topicId", topic_id);
                i.putExtra("topicName", topicName);
                i.putExtra("tagKey", tagKey);
                i.putExtra("productType", reData.getProductType());
                i.putExtra("subject_id", subject_id);
                i.putExtra("chapterId", chapterId);
                i.putExtra("chaptorName", chaptorName);
                i.putExtra("contentType", type);
                i.putExtra("isMedia", itsMedia);
                i.putExtra("vendorId", vendorId);
                i.putExtra("vendorName", vendorName);
                i.putExtra("classId", classId);
                i.putExtra("content_name", contentName);
                i.putExtra("isDemo", "No");
                i.putExtra("Language", reData.getResourceLanguages());
                i.putExtra("view_mode", response.getViewMode());
                // The threshold is sent as a String built by concatenation.
                i.putExtra("threshHold", "" + response.getContentCompleteThreshold());
                startActivityForResult(i, 1010);
            } else {
                Intent i = new Intent(getActivity(), ContentBrowserViewAcivity.class);
                i.putExtra("cdn_path", response.getCdnPath());
                i.putExtra("resourceId", reData.getResourceId());
                i.putExtra("productType", reData.getProductType());
                i.putExtra("topicId", topic_id);
                i.putExtra("topicName", topicName);
                i.putExtra("tagKey", tagKey);
                i.putExtra("subject_id", subject_id);
                i.putExtra("chapterId", chapterId);
                i.putExtra("chaptorName", chaptorName);
                i.putExtra("contentType", type);
                i.putExtra("isMedia", itsMedia);
                i.putExtra("vendorId", vendorId);
                i.putExtra("vendorName", vendorName);
                i.putExtra("classId", classId);
                i.putExtra("content_name", contentName);
                i.putExtra("Language", reData.getResourceLanguages());
                i.putExtra("view_mode", response.getViewMode());
                startActivityForResult(i, 1010);
            }
        }
    }

    @Override
    public void onDeviceLimitResponse(UsersData response) {
        canPlay = response.user.canPlay;
        popupMessage = response.user.popupMessage;
        isLastDevice = response.user.isLastDevice;
        // When play is allowed, popups run only if this is not the last device or a resource is
        // already chosen; for example canPlay true, isLastDevice true and no tap yet does nothing
        // until the user taps an item.
        if (!canPlay) {
            DisplayUtils.openPopup(popupMessage, getActivity());
        } else if (!isLastDevice || resourceType != null)
            showPopUps();
    }

    @Override
    public void onGetCompletedResources(GetCompletedResourcesResponse getCompletedResourcesResponse) {

        if (getCompletedResourcesResponse.response.resourceId != null) {
            completedResourcesList = new ArrayList<>(Arrays.asList(getCompletedResourcesResponse.response.resourceId));
        }

        // getTargetedPosition flags the targeted item on resourceListData and returns its index,
        // or -1.
        targetedPosition = getTargetedPosition(completedResourcesList, resourceListData);
        // With nothing completed, getTargetedPosition flags item 0 but returns -1 and clears
        // allResourcesViewed, so the target becomes 0; when every item is completed it stays -1.
        if (targetedPosition == -1) {
            if (!allResourcesViewed) {
                targetedPosition = 0;
            }
        }

        // Math.max keeps the scroll at 0 when no item is targeted.
        recyclerView.smoothScrollToPosition(Math.max(0, targetedPosition));

        // The 700 ms delay lets the scroll settle, since findViewHolderForLayoutPosition returns
        // null for positions that are not laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NewResourceItemAdapter.ResourceAdapterVH completedItemHolder = null;
                // The rocket starts on the item before the target, which is the last one
                // completed; for a target of 3 the holder at 2 shows its rocket and the fragment's
                // own rocket is hidden.
                if (targetedPosition > 0) {
                    if (recyclerView.findViewHolderForLayoutPosition(targetedPosition - 1) != null) {
                        completedItemHolder =
                                (NewResourceItemAdapter.ResourceAdapterVH) recyclerView.findViewHolderForLayoutPosition(targetedPosition - 1);
                        rocket.setVisibility(View.GONE);
                        completedItemHolder.rocket.setVisibility(View.VISIBLE);
                        resourceItemAdapter.notifyDataSetChanged();
                    }
                }
                if (targetedPosition != -1) {
                    if (recyclerView.findViewHolderForLayoutPosition(targetedPosition) != null) {
                        NewResourceItemAdapter.ResourceAdapterVH runningItemHolder =
                                (NewResourceItemAdapter.ResourceAdapterVH) recyclerView.findViewHolderForLayoutPosition(targetedPosition);
                        // Flies from the previous item's rocket, or from the fragment's rocket
                        // when the target is 0 or the previous item is not laid out, to the
                        // target's planet, then shows the target's rocket.
                        makeFlyAnimation(getActivity(),
                                completedItemHolder != null ? completedItemHolder.rocket : rocket,
                                runningItemHolder != null ? runningItemHolder.resourcePlanet : rocket,
                                runningItemHolder.rocket);
                        resourceItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, 700);
    }


    /**
     * Returns false when playback is started and true when a dialog is shown instead: a confirm
     * dialog on the last device, or the blocking popup when play is not allowed.
     */
    private boolean showPopUps() {
        if (canPlay && !isLastDevice) {
            playResources();
            return false;
        } else if (canPlay && isLastDevice) {
            showPopupForLastDevice(popupMessage);
            return true;
        }
        DisplayUtils.openPopup(popupMessage, getActivity());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The external viewer reports with result code 101; its StatusMsg extra, or a generic
        // string when no data comes back, goes to showMessage.
        if (requestCode == 1013
                && resultCode == 101) {
            String statusMessage;
            if (data != null) {
                statusMessage = data.getStringExtra("StatusMsg");

            } else
                statusMessage = getString(R.string.some_problem_occured);
            showMessage(statusMessage);

        } else if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // Refetching moves the target and the rocket on to the next uncompleted resource.
            resourcePresenter.getCompletedResources(UserAgent.getInstance().getLoggedInUser().uuid,topic_id);//reloading the completed resources
        }
    }


    @Override
    public void onClickRecyclerViewItem(View v) {
        // The adapter must store a TopicResourceListData as each item view's tag.
        reData = (TopicResourceListData) v.getTag();
        resourceType = reData.getResourceType();
        logEventRequest.resourceId = reData.getResourceId();
        Utils.trackEvent(getActivity(), "Resource", "Topic_learn", "Clicked", logEventRequest);
        // On the last device playResources runs directly and reaches the confirm dialog through
        // showPopUps when the resource is enabled and play is allowed.
        if (isLastDevice) {
            playResources();
        } else
            showPopUps();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; Yes clears isLastDevice so
     * playResources requests the CDN instead of asking again, while No leaves the flag set.
     */
    private void showPopupForLastDevice(String popupMessage) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext());
        builder.setMessage(popupMessage);
        builder.setCancelable(false);

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }
        );
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        isLastDevice = false;
                        playResources();
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the cart and search items that the activity's menu may contain.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_cart) {
                item.setVisible(false);
            }
            if (item.getItemId() == R.id.action_search) {
                item.setVisible(false);
            }
        }

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.new_activity_content_resource_fr;
    }

    @Override
    public void onStop() {
        super.onStop();
        // false leaves out the resource details, so only topic and book context is logged on stop.
        trackContent(false);
    }

    /**
     * showResourceViewCdn passes true and onStop passes false; resource fields are added only for
     * true with reData set.
     */
    void trackContent(boolean isfromOnstop) {
        logEventRequest.levelId = classId;
        logEventRequest.className = className;
        logEventRequest.subjectId = subject_id;
        logEventRequest.subject = subjctName;
        logEventRequest.chapterId = chapterId;
        logEventRequest.chapterName = chaptorName;
        logEventRequest.topicId = topic_id;
        logEventRequest.topicName = topicName;
        if (isfromOnstop && null != reData) {
            logEventRequest.resourceId = reData.getResourceId();
            logEventRequest.resourceName = reData.getResourceName();
            logEventRequest.resourceType = reData.getType();
        }
        // These preference reads come after the argument values, so the stored chapterId,
        // chapterName and className are the ones logged.
        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");

        // The event name depends on whether the chosen resource's cType is "3d", ignoring case.
        if (reData != null
                && !DisplayUtils.isEmptyOrNull(reData.getcType())
                && reData.getcType().equalsIgnoreCase("3d"))
            Utils.trackEvent(getActivity(), "3d designmate video", "Select resource", "Content", logEventRequest);
        else
            Utils.trackEvent(getActivity(), "Content", "Select resource", "Content", logEventRequest);
    }

    /**
     * The buy button is shown only when isEnabled is true; it opens the marketplace and closes the
     * dialog, and the close icon only closes it.
     */
    private void openPoppup(boolean isEnabled, String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.content_buy_notification);
        dialog.show();
        TextView tv_content = dialog.findViewById(R.id.tv_static_font1);
        tv_content.setText(message);
        ImageView close = dialog.findViewById(R.id.btn_notification);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button Yes = (Button) dialog.findViewById(R.id.btn_Buy_subscription);
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyContentClick();
                dialog.dismiss();
            }
        });
        if (isEnabled) {
            Yes.setVisibility(View.VISIBLE);
        } else {
            Yes.setVisibility(View.GONE);
        }
    }

    private void onBuyContentClick() {
        Bundle bundle = new Bundle();
        // Opens the marketplace on its subscription category.
        bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_SUBSCRIPTION);
        Intent i = new Intent(getActivity(), MarketPlaceMainActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * A disabled resource shows the locked popup, with the buy button when getBuyNow is "true"; an
     * enabled one asks for confirmation on the last device, requests the CDN path otherwise, and
     * shows the blocking popup when play is not allowed. With no resource chosen, only the click
     * event is logged.
     */
    private void playResources() {
        if (resourceType != null) {
            if (resourceType.getEnabled().equalsIgnoreCase("false")) {
                if (resourceType.getBuyNow().equalsIgnoreCase("true")) {
                    openPoppup(true, reData.getMessage());
                } else
                    openPoppup(false, reData.getMessage());

            } else if (canPlay) {
                if (isLastDevice) {
                    showPopUps();
                } else {
                    String resourceId = reData.getResourceId();
                    contentName = reData.getTitle();
                    // The response comes back through showResourceViewCdn, which opens the
                    // content.
                    resourcePresenter.getResourceCdnApi(resourceId, resourceType.getProductType(), classLevelId, tagKey);
                }
            } else
                showPopUps();
        }
        //here logevent for resources.
        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");

        Utils.trackEvent(getActivity(), "Select Resource", "Select Resource", "Clicking on Resource", logEventRequest);
    }

    @Override
    public void showResourceViewEye(ArrayList<ResourceViewEyeData> viewEyeData) {

    }

    @Override
    public void showMessage(String message) {
        // The empty view replaces an empty list; a message containing "network" picks the
        // connection text, any other picks the fetch-failure text, and once items are listed the
        // base class shows the message instead.
        if (resourceItemAdapter == null || resourceItemAdapter.getItemCount() == 0) {
            emptyDataView.setVisibility(View.VISIBLE);
            if (message.contains("network")) {
                emptyDataView.setSubText("Check your internet connection and try again.");
                emptyDataView.setMainText("Weak internet connection");
            } else {
                emptyDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");
                emptyDataView.setMainText("Content could not be fetched");
            }
        } else super.showMessage(message);
    }

    /**
     * For resource ids [a, b, c] with [a] completed, a is marked viewed, b is flagged as targeted
     * and 1 is returned; with no completions item 0 is flagged but -1 is returned.
     */
    private int getTargetedPosition(List<String> completedPos, ArrayList<TopicResourceListData> resourceList) {
        int targetedPosition = -1;
        if (completedPos == null || completedPos.size() == 0) {
            allResourcesViewed = false;
            if(resourceList != null && resourceList.size() >0 && resourceList.get(0) != null)
            resourceList.get(0).setTargeted(true);
            //nothing completed yet, so the first resource is targeted
        } else {
            for (TopicResourceListData resDetails : resourceList) {
                resDetails.setTargeted(false);
                if (!completedPos.contains(resDetails.getResourceId())) {
                    allResourcesViewed = false;
                    if (targetedPosition == -1) {
                        targetedPosition = resourceList.indexOf(resDetails);
                        resDetails.setTargeted(true);
                        //the first resource not yet completed becomes the targeted resource
                    }
                } else {
                    resDetails.setResourceViewed(true);
                }
            }
        }

        // Equal sizes mark everything viewed, even when the else branch cleared the flag.
        if (completedPos != null && resourceList != null) {
            if (completedPos.size() == resourceList.size()) {
                allResourcesViewed = true;
            }
        }
        // Redraws the targeted and viewed flags; the adapter must already exist, which
        // showResourceList ensures before it requests completions.
        resourceItemAdapter.notifyDataSetChanged();
        return targetedPosition;
    }


    /**
     * startView is where the flight starts, endView is where it ends, and shownView is made
     * visible when the flight ends. The overlay is shown for the flight.
     */
    public void makeFlyAnimation(Context context, ImageView startView, ImageView endView, ImageView shownView) {
        // Moves a copy of startView to endView over 700 ms inside parentLayout, with the listener
        // below reacting to each stage.
        flyAnimation = new CircleAnimationUtil()
                .attachActivity(((Activity) context))
                .setTargetView(startView)
                .setParentView(parentLayout)
                .setMoveDuration(700)
                .setDestView(endView)
                .setAnimationListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        transparentView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        transparentView.setVisibility(View.GONE);
                        // Once it lands, the targeted item's progress starts if that item is laid
                        // out; the overlay is shown again until progressComplete hides it.
                        NewResourceItemAdapter.ResourceAdapterVH runningItemHolder =
                                (NewResourceItemAdapter.ResourceAdapterVH) recyclerView.findViewHolderForAdapterPosition(targetedPosition);
                        if(runningItemHolder != null){
                            transparentView.setVisibility(View.VISIBLE);
                            new ProgressDelayTask(runningItemHolder.startProgress, NewResourceFragment.this)
                                    .execute();
                            runningItemHolder.rocket.setVisibility(View.VISIBLE);
                            resourceItemAdapter.notifyDataSetChanged();
                        }
                        shownView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        transparentView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        // The flight starts only while the fragment is attached to an activity.
        if (this.getActivity() != null && isAdded() && !isDetached()) {
            flyAnimation.startAnimation();
        }
    }

    @Override
    public void progressComplete() {
        // Ends the touch block that began when the progress started.
        transparentView.setVisibility(View.GONE);
        NewResourceItemAdapter.ResourceAdapterVH runningItemHolder =
                (NewResourceItemAdapter.ResourceAdapterVH) recyclerView.findViewHolderForAdapterPosition(targetedPosition);
        if (runningItemHolder != null) {
            if (isResumed()) {
            }
        }
    }

    @Override
    public void onPlanetClick(int position) {
        // Tapping a planet makes it the target and starts its progress behind the overlay, as at
        // the end of the flight.
        targetedPosition = position;
        NewResourceItemAdapter.ResourceAdapterVH runningItemHolder =
                (NewResourceItemAdapter.ResourceAdapterVH) recyclerView.findViewHolderForAdapterPosition(targetedPosition);
        if(runningItemHolder != null){
            transparentView.setVisibility(View.VISIBLE);
            new ProgressDelayTask(runningItemHolder.startProgress, NewResourceFragment.this)
                    .execute();
        }
    }
    @Override
    public void onPause() {
        // The animation is cancelled and cleared on pause so a new one is built for the next
        // flight.
        if (flyAnimation != null) {
            flyAnimation.cancelAnimation();
            flyAnimation = null;
        }
        super.onPause();
    }

}
