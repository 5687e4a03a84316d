/*
 * Shows the resources of one topic and opens the one the user picks. onActivityCreated reads the
 * topic and class details from the arguments, creates the presenter and asks it for the list; the
 * presenter answers through showResourceList, which fills the adapter and then starts a
 * device-limit check. onDeviceLimitResponse stores whether playing is allowed and whether this is
 * the last permitted device; a tap on a row goes through that state before playResources asks the
 * presenter for a CDN path. showResourceViewCdn then starts a 3D viewer, the media player or the
 * browser view, depending on the selected resource. The inherited logEventRequest is shared
 * analytics state, refilled from preferences before each tracked event.
 */
package com.evvalor.educomp.content.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.adapter.ResourceItemAdapter;
import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.ResourceType;
import com.evvalor.educomp.content.model.ResourceVendorItemList;
import com.evvalor.educomp.content.model.ResourceViewEyeData;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.content.presenter.ResourcePresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.model.GetCompletedResourcesResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The fragment is both the presenter's view callback and the adapter's click listener, because it
 * passes itself as this to both.
 */
public class ContentResourceFragment extends BaseFragment implements
        ResourceView, OnClickItems {
    /**
     * Holds the last device-limit response. It stays null until the first response arrives, and
     * row taps are ignored until then.
     */
    private UsersData usersDatas;
    public static final String SCREEN_NAME = "Resources";
    /**
     * The vendor callback builds an adapter from vendor resources only while this equals 1.
     */
    private int vendorCountValue = 0;
    @BindView(R.id.recycler_resource)
    RecyclerView recyclerView;
    @BindView(R.id.tv_class_id)
    TextView tv_class_id;
    @BindView(R.id.tv_chap_name)
    TextView tv_chap_name;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(R.id.topic_name_layout)
    LinearLayout topicNameLayout;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;
    private String topic_id;
    private String topicName;
    private String chapterId;
    private String chaptorName;
    private String classLevelId;
    private String className;
    private String subjctName;
    private String classId;
    private String contentName;
    private String tagKey;
    /**
     * The resource type of the last tapped row. While it is null, playResources only logs.
     */
    private ResourceType resourceType;
    ResourceVendorItemList vendList;
    /**
     * The resource currently selected. It is prefilled from the arguments when the screen opens
     * for a given resourceId, and is otherwise set on tap. The CDN callback reads it to decide how
     * to open the content.
     */
    TopicResourceListData reData;
    TopicResourceListData topicListData;
    public String vendorId;
    public String vendorName;
    ResourceItemAdapter resourceItemAdapter;
    ArrayList<HashMap<String, String>> vendorNameList;
    ResourcePresenter resourcePresenter;
    /**
     * canPlay, popupMessage and isLastDevice are copied from each device-limit response and drive
     * showPopUps.
     */
    private boolean canPlay = false;
    private String popupMessage = "";
    private String subject_id;
    private String topicIndex;
    private boolean isLastDevice = false;
    HashSet<String> valueSet;
    /**
     * A value of 0 means no colour was passed, because getInt returns 0 for a missing key. The
     * header background is then left as laid out.
     */
    private int colorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called, where the cart and search items are hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh the shared analytics fields from stored preferences before logging the landing
        // event.
        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");
        Utils.trackEvent(getActivity(), "Select Resource", "Select Resource", "Landing on Resource", logEventRequest);
        // onStart runs after onActivityCreated, so this chapter title replaces the topic title
        // that initItems set.
        getActivity().setTitle(chaptorName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Gives the host activity back the subject title when this fragment leaves.
        getActivity().setTitle(subjctName);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_content_resource_fr;
    }

    @Override
    public void onNetworkUpdate(boolean isNetworkAvailable) {
        super.onNetworkUpdate(isNetworkAvailable);
        // Refetch only while the list is still empty, so a connectivity change does not reload a
        // list that has already been shown.
        if (isNetworkAvailable) {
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
        // Arguments must be present. A missing string key yields null, and a missing colorCode
        // yields 0.
        Bundle arguments = getArguments();
        topic_id = arguments.getString("topicId");
        topicName = arguments.getString("topicName");
        topicIndex = arguments.getString("topicIndex");
        chapterId = arguments.getString("chapterId");
        chaptorName = arguments.getString("chaptorName");
        className = arguments.getString("className");
        subjctName = arguments.getString("subject_name");
        subject_id = arguments.getString("subject_id");
        classId = arguments.getString("classId");
        classLevelId = arguments.getString("classLevelId");
        colorCode = arguments.getInt("colorCode");
        tagKey = arguments.getString("tagKey");
        // The presenter must exist before getDataFromApi, because the request goes through it. The
        // bound views already exist at this point, so initItems can run after the request.
        resourcePresenter = new ResourcePresenter(getContext(), this);
        getDataFromApi();
        initItems();

    }

    private void initItems() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // When opened for a specific resource, build a selection from the arguments so that a
        // later CDN response can be routed. contentType fills both type and cType, so the 3D check
        // in showResourceViewCdn applies to it as well.
        if (getArguments().getString("resourceId") != null) {
            contentName = getArguments().getString("content_name");
            TopicResourceListData rData = new TopicResourceListData();
            rData.setType(getArguments().getString("contentType"));
            rData.setcType(getArguments().getString("contentType"));
            rData.setIsMedia(getArguments().getString("isMedia"));
            rData.setResourceId(getArguments()
                    .getString("resourceId"));
            reData = rData;
        }
        tv_class_id.setText(topicIndex);
        tv_topic_name.setText(topicName);
        if (colorCode != 0) {
            topicNameLayout.setBackgroundColor(colorCode);
        }
        getActivity().setTitle(topicName);
        // The empty view doubles as a retry button that reissues the list request.
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromApi();
            }
        });
    }

    /**
     * Chooses the board code in this order: the user role's board (used as is whenever a role
     * exists), then the logged-in user's boardCode if it is not empty, and finally "CBSE". For
     * example, with no role and a boardCode of "", the request uses "CBSE".
     */
    private void getDataFromApi() {
        // Hidden before each request. showMessage shows it again if the request fails while the
        // list is empty.
        emptyDataView.setVisibility(View.GONE);
        String boardCode;
        if (UserAgent.getInstance().getUserRole() != null) {
            boardCode = UserAgent.getInstance().getUserRole().board;
        } else if (!DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode)) {
            boardCode = UserAgent.getInstance().getLoggedInUser().boardCode;
        } else {
            boardCode = "CBSE";
        }
        resourcePresenter.getResourceName(boardCode, topic_id, classLevelId
                , tagKey, subjctName);
    }

    @Override
    public void showResourceList(ArrayList<TopicResourceListData> data) {
        // The adapter is built from the first list that has items; once it has items, later lists
        // do not replace its data. The device-limit check still runs after every list response.
        if (resourceItemAdapter == null || resourceItemAdapter.getItemCount() == 0) {
            resourceItemAdapter = new ResourceItemAdapter(data, getActivity(), this);
            resourceItemAdapter.setColorCode(colorCode);
            recyclerView.setAdapter(resourceItemAdapter);
        }
        resourcePresenter.checkDeviceLimit();
    }

    @Override
    public void onGetCompletedResources(GetCompletedResourcesResponse response) {

    }

    @Override
    public void showResourceViewEye(ArrayList<ResourceViewEyeData> completedResources) {

    }

    @Override
    public void showResourceVendorList(ResourceVendorItemList data) {
        // Each vendor response appends one entry, and repeated vendors are not merged.
        HashMap<String, String> map = new HashMap<>();
        map.put("vendorName", data.getVendorName());
        map.put("vendorId", data.getVendorId());
        vendorNameList.add(map);

        // An adapter is created here only if none exists yet. Once a list adapter is set, vendor
        // data does not replace it.
        if (vendorCountValue == 1 && resourceItemAdapter == null) {
            resourceItemAdapter = new ResourceItemAdapter(
                    data.getResources(), getActivity(), this);
            resourceItemAdapter.setColorCode(colorCode);
            recyclerView.setAdapter(resourceItemAdapter);
        }
    }

    @Override
    public void showResourceViewCdn(ContentResourceCdnData data) {
        Log.e("click response Player", "" + Utils.getCurrentDateTime1());
        // The response can arrive after the fragment has been detached. Returning here avoids
        // starting activities on a null activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        String contentType = reData.getType();
        String isMedia = reData.getIsMedia();
        // Logs the selected resource's details before anything is launched.
        trackContent(true);
        String caType = reData.getcType();
        // Routing order: a cType of "3d" (any case) opens an external view intent; otherwise an
        // isMedia of "true" opens the player; otherwise the browser view opens. For example, cType
        // "3D" with isMedia "true" takes the 3D branch, because it is checked first.
        if (!DisplayUtils.isEmptyOrNull(caType) && caType.equalsIgnoreCase("3d")) {
            Utils.trackEvent(getActivity(), "Select Resource", "Select Resource",
                    "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);

            Intent i = new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(data.getCdnPath()));
            // The request code 1013 is matched in onActivityResult to read the 3D viewer's status.
            startActivityForResult(i, 1013);
        } else if (!DisplayUtils.isEmptyOrNull(isMedia) && isMedia.equalsIgnoreCase("true")) {
            Log.e("response to send Player", "" + Utils.getCurrentDateTime1());
            Intent intent = new Intent(getActivity(), ContentFJWPlayer.class);
            intent.putExtra("cdn_path", data.getCdnPath());
            intent.putExtra("resourceId", reData.getResourceId());
            intent.putExtra("topicId", topic_id);
            intent.putExtra("topicName", topicName);
            intent.putExtra("tagKey", tagKey);
            intent.putExtra("productType", reData.getProductType());
            intent.putExtra("subject_id", subject_id);
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("chaptorName", chaptorName);
            intent.putExtra("contentType", contentType);
            intent.putExtra("isMedia", isMedia);
            intent.putExtra("vendorId", vendorId);
            intent.putExtra("vendorName", vendorName);
            intent.putExtra("classId", classId);
            intent.putExtra("content_name", contentName);
            // Only the player path sends isDemo, always with the value "No".
            intent.putExtra("isDemo", "No");
            intent.putExtra("Language", reData.getResourceLanguages());
            intent.putExtra("view_mode", data.getViewMode());
            Log.e("sending Player", "" + Utils.getCurrentDateTime1());
            startActivity(intent);


        } else {

            Intent intent = new Intent(getActivity(), ContentBrowserViewAcivity.class);
            intent.putExtra("cdn_path", data.getCdnPath());
            intent.putExtra("resourceId", reData.getResourceId());
            intent.putExtra("productType", reData.getProductType());
            intent.putExtra("topicId", topic_id);
            intent.putExtra("topicName", topicName);
            intent.putExtra("tagKey", tagKey);
            intent.putExtra("subject_id", subject_id);
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("chaptorName", chaptorName);
            intent.putExtra("contentType", contentType);
            intent.putExtra("isMedia", isMedia);
            intent.putExtra("vendorId", vendorId);
            intent.putExtra("vendorName", vendorName);
            intent.putExtra("classId", classId);
            intent.putExtra("content_name", contentName);
            intent.putExtra("Language", reData.getResourceLanguages());
            intent.putExtra("view_mode", data.getViewMode());
            startActivity(intent);
        }
    }

    /**
     * A blocked device shows the server's popup message right away. Otherwise showPopUps decides
     * between playing and asking for confirmation.
     */
    @Override
    public void onDeviceLimitResponse(UsersData data) {
        canPlay = data.user.canPlay;
        popupMessage = data.user.popupMessage;
        isLastDevice = data.user.isLastDevice;
        usersDatas = data;
        if (!canPlay) {
            DisplayUtils.openPopup(popupMessage, getActivity());
        } else {
            showPopUps();
        }
    }

    /**
     * With canPlay true and isLastDevice false, the resource plays. With canPlay true and
     * isLastDevice true, the user must confirm first. In every other case the popup message is
     * shown.
     */
    private void showPopUps() {
        if (canPlay && !isLastDevice) {
            playResources();
        } else if (canPlay && isLastDevice) {
            showPopupForLastDevice(popupMessage);
        } else {
            DisplayUtils.openPopup(popupMessage, getActivity());

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 101 from the 3D viewer request means it reported a problem. The message
        // is taken from the StatusMsg extra, or is the generic text when no data came back.
        if (requestCode == 1013 && resultCode == 101) {
            //result code from designmate.
            String message = getString(R.string.some_problem_occured);
            if (data != null) {
                message = data.getStringExtra("StatusMsg");

            }
            showMessage(message);
        }
    }

    @Override
    public void onClickRecyclerViewItem(View view) {
        // The row's tag must be a TopicResourceListData, or the cast throws ClassCastException.
        reData = (TopicResourceListData) view.getTag();
        resourceType = reData.getResourceType();

        // On the last device, the tap plays directly without the confirmation dialog. Otherwise
        // showPopUps either plays or shows the blocking popup.
        if (usersDatas != null) {
            if (isLastDevice) {
                playResources();
            } else {
                showPopUps();
            }
        }
    }

    /**
     * The dialog is not cancelable, so the user must pick No, which only dismisses it, or Yes,
     * which plays the selected resource.
     */
    private void showPopupForLastDevice(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                playResources();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the inherited cart and search items on this screen.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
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
    public void onStop() {
        super.onStop();
        // Leaving the screen logs the topic context without any resource details.
        trackContent(false);
    }

    /**
     * Fills the shared event with this screen's class, subject, chapter and topic fields. Resource
     * fields are added only for a click with a selection. A "3d" cType switches the event
     * category.
     */
    void trackContent(boolean isClick) {
        logEventRequest.levelId = classId;
        logEventRequest.className = className;
        logEventRequest.subjectId = subject_id;
        logEventRequest.subject = subjctName;
        logEventRequest.chapterId = chapterId;
        logEventRequest.chapterName = chaptorName;
        logEventRequest.topicId = topic_id;
        logEventRequest.topicName = topicName;
        if (isClick && reData != null) {
            logEventRequest.resourceId = reData.getResourceId();
            logEventRequest.resourceName = reData.getResourceName();
            logEventRequest.resourceType = reData.getType();
        }

        // These overwrite the chapterId, chapterName and className set just above with the values
        // stored in preferences, so the stored values are the ones logged.
        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");   //Book ID
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name"); //Book Name
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");    //Chapter ID
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");  //Chapter Name
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");      //Class Name
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level"); //Class Level

        if (reData != null && !DisplayUtils.isEmptyOrNull(reData.getcType()) && reData.getcType().equalsIgnoreCase("3d"))
            Utils.trackEvent(getActivity(), "3d designmate video", "Select resource", "Content", logEventRequest);
        else
            Utils.trackEvent(getActivity(), "Content", "Select resource", "Content", logEventRequest);
    }

    /**
     * Shows the locked-content dialog with the given message. The buy button appears only when
     * isSubscribe is true, and it opens the marketplace and then closes the dialog.
     */
    private void openPoppup(boolean isSubscribe, String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.content_buy_notification);
        dialog.show();

        TextView msgResource = dialog.findViewById(R.id.tv_static_font1);
        msgResource.setText(msg);
        ImageView notification_dismiss = dialog.findViewById(R.id.btn_notification);
        notification_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnBuySubscription = dialog.findViewById(R.id.btn_Buy_subscription);
        btnBuySubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyContentClick();
                dialog.dismiss();
            }
        });
        if (isSubscribe) {
            btnBuySubscription.setVisibility(View.VISIBLE);
        } else {
            btnBuySubscription.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the marketplace on the subscription category.
     */
    private void onBuyContentClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_SUBSCRIPTION);
        Intent buy = new Intent(getActivity(), MarketPlaceMainActivity.class);
        buy.putExtras(bundle);
        startActivity(buy);
    }

    /**
     * With no resource type, only the click event is logged. A disabled resource shows the locked
     * dialog, with a buy button when buyNow is "true". An enabled resource requests its CDN path,
     * and the answer arrives in showResourceViewCdn.
     */
    private void playResources() {
        Log.e("resource click Player", "" + Utils.getCurrentDateTime1());
        if (resourceType != null) {
            if (resourceType.getEnabled().equalsIgnoreCase("false")) {
                if (resourceType.getBuyNow().equalsIgnoreCase("true")) {
                    openPoppup(true, reData.getMessage());
                } else {
                    openPoppup(false, reData.getMessage());
                }
            } else {
                String resourceId = reData.getResourceId();
                // Stored so the content_name extra sent to the player or browser matches the row's
                // title.
                contentName = reData.getTitle();
                resourcePresenter.getResourceCdnApi(resourceId, resourceType.getProductType(),
                        classLevelId, tagKey);
            }
        }
        // The click event is logged in every branch, including the locked and null-type cases.
        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");   //Book ID
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name"); //Book Name
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");    //Chapter ID
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");  //Chapter Name
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");      //Class Name
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level"); //Class Level
        Utils.trackEvent(getActivity(), "Select Resource", "Select Resource", "Clicking on Resource", logEventRequest);
    }

    @Override
    public void showMessage(String message) {

        // When the list is empty, the full-screen empty view is used, and its text depends on
        // whether the message contains "network" (case-sensitive). For example, "network error"
        // shows the weak-connection text. When items are already shown, the base class displays
        // the message instead.
        if (resourceItemAdapter == null || resourceItemAdapter.getItemCount() == 0) {
            emptyDataView.setVisibility(View.VISIBLE);
            if (message.contains("network")) {
                emptyDataView.setSubText("Check your internet connection and try again.");
                emptyDataView.setMainText("Weak internet connection");
            } else {
                emptyDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");
                emptyDataView.setMainText("Content could not be fetched");
            }
        } else {
            super.showMessage(message);
        }
    }
}
