/*
 * Shows the classes a user can open for smart class content. The list is rebuilt from a
 * device-activation response when online, or from class lists cached in preferences when offline.
 * On view creation, init wires the list view and a presenter that takes this fragment as its view,
 * and setDataAdapterForSmartClassProUser then picks the online or offline path. Every path fills
 * arrSubjectData and mClassList in one loop, keeping only classes whose type matches the stored
 * access type and whose content file is found on storage, so one list position indexes both lists.
 * Tapping a row sets the content directory and protection flag, then starts the class activity.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.diagnostic.model.SCProOrderDetail;
import com.evvalor.educomp.smartclasspro.Activity.SmartClassProActivity;
import com.evvalor.educomp.smartclasspro.Preferences.ScproPreferences;
import com.evvalor.educomp.smartclasspro.Utils.ResourcePlayUtils;
import com.evvalor.educomp.smartclasspro.Utils.SetSCProBreadCompOnBack;
import com.evvalor.educomp.smartclasspro.alarm.AlarmReceiver;
import com.evvalor.educomp.smartclasspro.ctsadapter.SubjectAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.SdCardPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ClassModel;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;
import com.evvalor.educomp.smartclasspro.ctssal.security.impl.ContentProviderImpl;
import com.evvalor.educomp.smartclasspro.model.SubjectData;
import com.evvalor.educomp.smartclasspro.model.request.ClassList;
import com.evvalor.educomp.smartclasspro.model.response.ActivateDeviceResponse;
import com.evvalor.educomp.smartclasspro.presenter.ScproPresenter;
import com.evvalor.educomp.smartclasspro.table.ScproLogsTable;
import com.evvalor.educomp.smartclasspro.views.ScproView;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DBUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.RunTimePermission;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class SCPRO_ClassListFragment extends CTSSqlBaseFragment implements SetSCProBreadCompOnBack, ScproView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private String levelID;
    private SubjectAdapter subjectAdapter = null;
    private ArrayList<SubjectData> arrSubjectData;
    private CTSBreadCrump breadCrump = null;
    private ListView lvMain;
    private TextView messageEmptyView;
    private ArrayList<ClassModel> mClassList;
    private ArrayList<ClassModel> mClassNewList;
    private OnFragmentInteractionListener mListener;
    private View mainView;
    private ScproPresenter mSproPresenter;
    /**
     * Offline-use threshold: with a limit of 1, any stored counter of 1 or more blocks the offline
     * list, and a successful activation resets the counter to 0.
     */
    private static final int AccessLimit = 1;
    JSONArray jsonClassList;
    LogEventRequest request = new LogEventRequest();
    View list_loader;
    String classname;
    private String expireDate;
    private boolean isExpire;
    private TextView deviceNotactivated;

    /**
     * Reads arrSubjectData and mClassList at the same position. This works because both lists are
     * appended together in the same loop iteration, so their indexes line up.
     */
    private AdapterView.OnItemClickListener onSubjectItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Guards against negative positions such as a header or invalid click before indexing
            // the lists.
            if (position < 0) return;
            SubjectData subData = arrSubjectData.get(position);
             levelID = subData.getLevelID();
             classname=mClassList.get(position).getClassName();
            // Sets the licensed content directory before saveStudentPref, which repeats the choice
            // and can switch to the trial directory when no license is available.
            if (SalManager.IsLicenseAvailable()) {
                ContentPaths.setContentDir(mClassList.get(position).getContentDir());
                ContentProviderImpl.IsProtected = true;
            }
            saveStudentPref(position);
            String classId = subData.getId();
            // mClassNewList and mClassList refer to the same list after each rebuild, so this name
            // matches the tapped row.
            replacePrevBreadCrump("Classes", mClassNewList.get(position).getClassName());
            Intent objSmartClassProActivity = new Intent(mActivity, SmartClassProActivity.class);
            objSmartClassProActivity.putExtra(SmartClassProActivity.CLASSID, classId);
            objSmartClassProActivity.putExtra(SmartClassProActivity.CLASSNAME,classname);
            // The breadcrumb text is read after replacePrevBreadCrump so the started activity
            // receives the updated header including this class name.
            String bcText = breadCrump.getHeaderText();
            objSmartClassProActivity.putExtra(SmartClassProActivity.BREADCRUM, bcText);
            objSmartClassProActivity.putExtra(SmartClassProActivity.CONTENTDIRECTORY_PATH, mClassList.get(position).getContentDir());
            startActivity(objSmartClassProActivity);
        }
    };
    Context mActivity;

    public SCPRO_ClassListFragment() {
    }


    /**
     * Packs both parameters into the argument bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static SCPRO_ClassListFragment newInstance(String param1, String param2) {
        SCPRO_ClassListFragment fragment = new SCPRO_ClassListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view event is tracked only when arguments were supplied, so a fragment built with
        // the no-argument constructor alone records nothing here.
        if (getArguments() != null) {
            Utils.trackEvent(getContext(), "SmartClass Pro", "scpro class list", "View", request);
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCTSFragmentCreateView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        mActivity = getContext();
        mainView = inflater.inflate(R.layout.parser_fragment_subjects,
                container, false);
        deviceNotactivated = (TextView) mainView.findViewById(R.id.deviceNotactivated);
        breadCrump = (CTSBreadCrump) mainView.findViewById(R.id.breadCrump);
        init();
        // The preference file is named after the runtime class, giving
        // "SCPRO_ClassListFragment.header". commit writes synchronously so the header texts are
        // stored before the data load below.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences(getClass().getSimpleName() + ".header", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currentHeaderText", "Learn / Smartclass Pro");
        editor.putString("nextHeaderText", "Classes");
        editor.commit();
        list_loader = mainView.findViewById(R.id.list_loader);
        // The loader starts hidden, and the failure and empty branches below hide it again after
        // showing a message.
        list_loader.setVisibility(View.GONE);
        setDataAdapterForSmartClassProUser();
        return mainView;
    }

    /**
     * Must run before setDataAdapterForSmartClassProUser, since both paths use lvMain,
     * messageEmptyView and the presenter created here.
     */
    private void init() {
        lvMain = (ListView) mainView.findViewById(R.id.lvMainContent);
        messageEmptyView = (TextView) mainView.findViewById(R.id.messageEmptyView);
        lvMain.setOnItemClickListener(onSubjectItemClick);
        mSproPresenter = new ScproPresenter(mActivity, this);
    }


    /**
     * Online with a logged-in user, it only asks the presenter for system preferences and uploads
     * stored logs, leaving the list to be filled by a later view callback. Offline, it rebuilds
     * the list from cached preferences unless the offline counter has reached AccessLimit. With no
     * logged-in user, nothing is shown on either path.
     */
    public void setDataAdapterForSmartClassProUser() {
        jsonClassList = new JSONArray();
        if (NetworkUtils.isConnected(mActivity)) {
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                mSproPresenter.getSystemPrefences();
                syncLogs();
            }
        } else {
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                String accessType = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.ACCESS_TYPE);
                int count = ScproPreferences.getInstance(mActivity).getUpdateCounterSCPro(mActivity, UserAgent.getInstance().getLoggedInUser().uuid, accessType);
                // For example, a stored count of 1 with AccessLimit 1 shows the limit message and
                // builds no list.
                if (count >= AccessLimit) {
                    messageEmptyView.setVisibility(View.VISIBLE);
                    list_loader.setVisibility(View.GONE);
                    messageEmptyView.setText("You have exceeded the offline usage limit. Please connect to the internet to continue.");
                } else {
                    FliplearnApp.getInstance().enableOffLineMode();
                    SdCardPaths.initSdCardPath();
                    mClassNewList = new ArrayList<>();
                    ArrayList<ClassListDataSubjectFragment> classListData = new ArrayList<>();
                    String uuid = null;
                    if (UserAgent.getInstance().getLoggedInUser() != null)
                        uuid = UserAgent.getInstance().getLoggedInUser().uuid;
                    // The four cached values are comma-joined strings written by activateDevice,
                    // one entry per class in the same order, so index i of each split array
                    // describes the same class.
                    String classlistID = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "classListID");
                    String classlistName = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "classListName");
                    String classlistPath = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "classListPath");
                    String classlistType = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "type");
                    // split drops trailing empty strings, so a stored "5,6," yields two entries.
                    // An empty stored string yields a single empty element, which the next check
                    // treats as "no cached classes".
                    String[] classListID = classlistID.split(",");
                    String[] classListName = classlistName.split(",");
                    String[] classListPath = classlistPath.split(",");
                    String[] classListType = classlistType.split(",");
                    if (classListID[0].isEmpty()) {
                        messageEmptyView.setVisibility(View.VISIBLE);
                        list_loader.setVisibility(View.GONE);
                        messageEmptyView.setText("You are not connected to the internet. Please connect and try again");
                        return;
                    }
                    // Assumes all four arrays have at least as many entries as the id array, since
                    // each one is indexed by i.
                    for (int i = 0; i < classListID.length; i++) {
                        classListData.add(new ClassListDataSubjectFragment(classListID[i], classListName[i], classListPath[i], classListType[i]));
                    }
                    arrSubjectData = new ArrayList<SubjectData>();
                    String access_type = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.ACCESS_TYPE);
                    ResourcePlayUtils resourcePlayUtils = new ResourcePlayUtils();
                    String directorypath = ResourcePlayUtils.getEducompSdCardPath();
                    for (int i = 0; i < classListData.size(); i++) {
                        // Only classes whose cached type equals the current access type, ignoring
                        // case, are candidates.
                        if (access_type.equalsIgnoreCase(classListData.get(i).getType())) {
                            String folderInSDCardPath = "Android/data/" + mActivity.getPackageName();
                            String contentFilePath = resourcePlayUtils.readStudentInfoFilePathFromsdCard(directorypath, classListData.get(i).getPath());
                            // A class is listed only if its content file path resolves on storage.
                            // A class with a null result is skipped, so the list can be shorter
                            // than the cached one.
                            if (contentFilePath != null) {
                                SubjectData sd = new SubjectData(classListData.get(i).getLevel_name(), classListData.get(i).getLevel_id());
                                arrSubjectData.add(sd);
                                ClassModel classModel = new ClassModel(classListData.get(i).getLevel_id(), classListData.get(i).getLevel_name(),
                                        classListData.get(i).getPath(), "");
                                mClassNewList.add(classModel);
                            }
                        }
                    }
                    // Both fields now point to the same list, which the click handler depends on.
                    mClassList = mClassNewList;

                    // When nothing matched, the empty view is shown without new text, so it keeps
                    // whatever text it already had.
                    if (arrSubjectData.size() <= 0) {
                        messageEmptyView.setVisibility(View.VISIBLE);
                        list_loader.setVisibility(View.GONE);
                        return;
                    }
                    setAdapter();

                }
            }
        }
    }


    /**
     * Creates the adapter once and binds it. Later calls pass the rebuilt list to the adapter's
     * notifyDataSetChanged overload instead of creating another adapter. Returns early if no data
     * or no list view exists yet.
     */
    private void setAdapter() {
        if (arrSubjectData == null) return;
        if (lvMain == null) return;
        if (subjectAdapter == null) {
            subjectAdapter = new SubjectAdapter((Activity) mActivity, -1, arrSubjectData);
            lvMain.setAdapter(subjectAdapter);
        } else {
            subjectAdapter.notifyDataSetChanged(arrSubjectData);
        }
        // An empty list is made invisible rather than gone, so it keeps its layout space.
        if (arrSubjectData.size() == 0)
            lvMain.setVisibility(View.INVISIBLE);
        else
            lvMain.setVisibility(View.VISIBLE);
    }
    private void saveStudentPref(final int position) {
        // The directory is chosen unless the app is open and running on a test device. A license
        // selects the protected content directory, and no license selects the trial directory with
        // protection off.
        if (!AppSettings.isOpenApp || !SalManager.IsTestDevice()) {

            if (SalManager.IsLicenseAvailable()) {
                ContentPaths.setContentDir(mClassList.get(position).getContentDir());
                ContentProviderImpl.IsProtected = true;
            } else {
                ContentPaths.setContentDir(mClassList.get(position).getTrialContentDir());
                ContentProviderImpl.IsProtected = false;
            }

        }
    }


    /**
     * Forwards the URI only when a listener is set; after onDetach the field is null and the call
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Restores the breadcrumb to the "Classes" level when navigating back to this screen.
     */
    @Override
    public void setCallBackBreadCrumb() {
        setPrevBreadCrump("Classes");
    }

    /**
     * Shows presenter messages in the empty view but leaves the loader's visibility unchanged.
     */
    @Override
    public void showMessage(String message) {
        messageEmptyView.setVisibility(View.VISIBLE);
        messageEmptyView.setText(message);
    }

    /**
     * On success, it reschedules the check alarm, resets the offline counter, stores the key list
     * and the class list, and rebuilds the visible list. On failure, it shows the server's error
     * message when one is present.
     */
    @Override
    public void activateDevice(ActivateDeviceResponse response) {
        if (response.status.equalsIgnoreCase("success")) {
            Intent alarmIntent = new Intent(mActivity, AlarmReceiver.class);
            alarmIntent.putExtra("issmartClassPro", "smartClassPro");
            alarmIntent.putExtra("id", "2");
            // Request code 2 with the same receiver intent targets one pending broadcast.
            // Cancelling it first means only one check alarm is pending after this call.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, 2, alarmIntent, 0);
            AlarmManager alarm = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            // Fires CHECK_SMARTCLASS_PRO_TIME_MILLS after now, which is two days, and wakes the
            // device.
            alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CHECK_SMARTCLASS_PRO_TIME_MILLS, pendingIntent);
            String accessType = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.ACCESS_TYPE);
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                // Resets the offline-use counter so the next offline session passes the
                // AccessLimit check. Without a logged-in user, it is stored under an empty id.
                ScproPreferences.getInstance(mActivity).putUpdateCounterSCPro(0, mActivity, UserAgent.getInstance().getLoggedInUser().uuid, accessType);
            } else {
                ScproPreferences.getInstance(mActivity).putUpdateCounterSCPro(0, mActivity, "", accessType);
            }
            FliplearnApp.getInstance().enableOffLineMode();
            String key = response.key;
            String keyvalue = UserAgent.getInstance().getUserRole() != null ? UserAgent.getInstance().getUserRole().schoolCode : null;
            // Builds a Base64 prefix from the device MAC address joined with the school code. The
            // response key is processed only if it contains this prefix; otherwise no list is
            // built and setAdapter is not called.
            String scpro = Base64.encode((Utils.getMacAddr() + keyvalue).getBytes());
            if (key.contains(scpro)) {
                // Removing the prefix leaves a Base64 payload that decodes to a JSON object
                // holding a "decriptkey" array.
                key = key.replace(scpro, "");
                byte[] DecryptByteArray = Base64.decode(key);
                String decriptkey = null;
                decriptkey = new String(DecryptByteArray);
                try {
                    String decriptKey = "";
                    JSONObject objRetrieve = new JSONObject(decriptkey);
                    JSONArray decryptkeyList = objRetrieve.getJSONArray("decriptkey");
                    // Walks indexes 7 down to 0 and prepends each entry, so the stored text is
                    // entries 0 to 7 in order with a trailing comma. For example, a to h gives
                    // "a,b,c,d,e,f,g,h,". An array shorter than eight entries makes getString
                    // throw, which the catch below absorbs.
                    for (int i = 7; i >= 0; i--) {
                        decriptKey = decryptkeyList.getString(i) + "," + decriptKey;
                    }
                    SharedPreferences preferences = mActivity.getSharedPreferences("decryptKey", Context.MODE_PRIVATE);
                    String byteArray = preferences.getString("decryptByteArray", "");
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("decryptByteArray", decriptKey);
                    editor.commit();
                    SdCardPaths.initSdCardPath();
                    mClassNewList = new ArrayList<>();
                    // This local list shadows the field of the same name, which is why the field
                    // is assigned later through the outer-class reference.
                    ArrayList<ClassList> mClassList = response.class_list;
                    arrSubjectData = new ArrayList<SubjectData>();
                    ResourcePlayUtils resourcePlayUtils = new ResourcePlayUtils();
                    String directorypath = ResourcePlayUtils.getEducompSdCardPath();
                    // A null storage path only stops here when read permission is missing; with
                    // permission granted, the loop still runs using the null path.
                    if (directorypath == null) {
                        if (!RunTimePermission.checkPermission(mActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                            messageEmptyView.setVisibility(View.VISIBLE);
                            messageEmptyView.setText(mActivity.getResources().getString(R.string.read_permission_request));
                            return;
                        }
                    }
                    // Every returned class is cached, whatever its type or storage state, as
                    // comma-joined strings with a trailing comma. This lets the offline path
                    // rebuild the list even for classes that are not shown now.
                    String classlistID = "", classlistName = "", classlistPath = "", classlistType = "";
                    for (int i = 0; i < mClassList.size(); i++) {
                        classlistID = classlistID + mClassList.get(i).level_id + ",";
                        classlistName = classlistName + (mClassList.get(i).level_name) + ",";
                        classlistPath = classlistPath + (mClassList.get(i).path) + ",";
                        classlistType = classlistType + (mClassList.get(i).Type) + ",";
                        // The displayed list uses the same filter as the offline path: a type
                        // match with the access type and a content file found on storage.
                        if (accessType.equalsIgnoreCase(mClassList.get(i).Type)) {
                            String contentFilePath = resourcePlayUtils.readStudentInfoFilePathFromsdCard(directorypath, mClassList.get(i).path);
                            if (contentFilePath != null) {
                                SubjectData sd = new SubjectData(mClassList.get(i).level_name, mClassList.get(i).level_id);
                                arrSubjectData.add(sd);
                                ClassModel classModel = new ClassModel(mClassList.get(i).level_id, mClassList.get(i).level_name,
                                        mClassList.get(i).path, "");
                                mClassNewList.add(classModel);
                            }
                        }
                    }
                    SCPRO_ClassListFragment.this.mClassList = mClassNewList;
                    String uuid = null;
                    if (UserAgent.getInstance().getLoggedInUser() != null)
                        uuid = UserAgent.getInstance().getLoggedInUser().uuid;
                    // Saves the class lists under the user id read above, the same key the offline
                    // path and setDataFromPrefences read back.
                    ScproPreferences.getInstance(mActivity).putClassList(mActivity, uuid, classlistID, classlistName, classlistPath, classlistType);
                    // Returns before setAdapter when no class matched, so a previously bound
                    // adapter keeps its old rows.
                    if (arrSubjectData.size() <= 0) {
                        messageEmptyView.setVisibility(View.VISIBLE);
                        list_loader.setVisibility(View.GONE);
                        return;
                    }
                    // Calls the presenter's activation request again with true when the stored
                    // flag is missing, empty, or equal to "content_version_no", ignoring case. Any
                    // other value skips the call.
                    String allowUpdate = PreferenceUtils.getFromSharedPreferences("conten_version_updated");
                    if (allowUpdate != null && !allowUpdate.isEmpty()) {
                        if (allowUpdate.equalsIgnoreCase("content_version_no")) {
                            mSproPresenter.getActivateDeviceRequest(true);
                        }
                    } else {
                        mSproPresenter.getActivateDeviceRequest(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setAdapter();
            }
        } else {
            messageEmptyView.setVisibility(View.VISIBLE);
            if (response.error != null && response.error.errorMessage != null)
                messageEmptyView.setText(response.error.errorMessage);
            list_loader.setVisibility(View.GONE);
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000, which fits in an int before
     * widening.
     */
    public static long CHECK_SMARTCLASS_PRO_TIME_MILLS = 2 * 24 * 60 * 60 * 1000;

    /**
     * Flags the subscription as expiring when the difference computed for the contract expiry date
     * is below the threshold stored under "scpro_expire_date". setUserVisibleHint later reads the
     * flag and date.
     */
    @Override
    public void scproOrder(SCProOrderDetail scProOrderDetail) {
        if (scProOrderDetail != null && scProOrderDetail.data != null && scProOrderDetail.data.contractExpiry != null) {
            String expDate = scProOrderDetail.data.contractExpiry;
            int expiryDateDiff = Utils.diffrenceBetween(CalenderUtils.getDateObject(expDate));
            // Integer.parseInt throws NumberFormatException if the stored threshold is absent or
            // not numeric.
            Constants.DEFAULT_POP_TIME = Integer.parseInt(PreferenceUtils.getFromSharedPreferences("scpro_expire_date"));
            // For example, a threshold of 30 and a difference of 10 sets isExpire and keeps the
            // expiry date for the snackbar. The flag is never cleared here.
            if (expiryDateDiff < Constants.DEFAULT_POP_TIME) {
                isExpire = true;
                expireDate = scProOrderDetail.data.contractExpiry;
            }
        }
    }

    /**
     * Holds one cached class entry (id, name, storage path and type) while the comma-joined
     * preference strings are turned into objects.
     */
    public class ClassListDataSubjectFragment {
        String level_id;
        String level_name;
        String Type;

        public String getLevel_id() {
            return level_id;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getPath() {
            return path;
        }

        String path;

        public String getType() {
            return Type;
        }

        /**
         * Argument order is id, name, path, type, which must match the order used when the split
         * arrays are read.
         */
        ClassListDataSubjectFragment(String level_id, String level_name, String path, String type) {
            this.level_id = level_id;
            this.level_name = level_name;
            Type = type;
            this.path = path;
        }

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void showLoader() {

    }

    @Override
    public void onFragmentAttach() {

    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Uses an indefinite snackbar, so it stays until the user taps Dismiss. Tapping the action
     * closes the snackbar even though the listener is empty.
     */
    private void showSnackbar(View view, String message) {
        String snackMsg = "Your smart class pro subscription expiry date is " + CalenderUtils.getDisplayableDate(message);
        Snackbar s = Snackbar.make(view, snackMsg, Snackbar.LENGTH_INDEFINITE).setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //snackbar disappears
            }
        });
        s.setActionTextColor(Color.RED);
        s.show();
    }

    /**
     * Rebuilds the list from cached preferences the same way as the offline branch, but without
     * the offline-limit check or enabling offline mode, and with its own messages. It shows
     * "Unauthorised access" when nothing is cached and a card message when no class matched.
     */
    @Override
    public void setDataFromPrefences() {
        SdCardPaths.initSdCardPath();
        mClassNewList = new ArrayList<>();
        ArrayList<ClassListDataSubjectFragment> classListData = new ArrayList<>();
        String uuid = null;
        if (UserAgent.getInstance().getLoggedInUser() != null)
            uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        String classlistID = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "classListID");
        String classlistName = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "classListName");
        String classlistPath = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "classListPath");
        String classlistType = ScproPreferences.getInstance(mActivity).getClassList(mActivity, uuid, "type");
        String[] classListID = classlistID.split(",");
        String[] classListName = classlistName.split(",");
        String[] classListPath = classlistPath.split(",");
        String[] classListType = classlistType.split(",");
        // An empty cache splits into one empty element, so this catches the case where no
        // activation was ever stored for this user.
        if (classListID[0].isEmpty()) {
            messageEmptyView.setVisibility(View.VISIBLE);
            list_loader.setVisibility(View.GONE);
            messageEmptyView.setText("Unauthorised access please connect to the internet and try again");
            return;
        }
        for (int i = 0; i < classListID.length; i++) {
            classListData.add(new ClassListDataSubjectFragment(classListID[i], classListName[i], classListPath[i], classListType[i]));
        }
        arrSubjectData = new ArrayList<SubjectData>();
        String access_type = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.ACCESS_TYPE);
        ResourcePlayUtils resourcePlayUtils = new ResourcePlayUtils();
        String directorypath = ResourcePlayUtils.getEducompSdCardPath();

        for (int i = 0; i < classListData.size(); i++) {
            if (access_type.equalsIgnoreCase(classListData.get(i).getType())) {
                String folderInSDCardPath = "Android/data/" + mActivity.getPackageName();
                String contentFilePath = resourcePlayUtils.readStudentInfoFilePathFromsdCard(directorypath, classListData.get(i).getPath());
                if (contentFilePath != null) {
                    SubjectData sd = new SubjectData(classListData.get(i).getLevel_name(), classListData.get(i).getLevel_id());
                    arrSubjectData.add(sd);
                    ClassModel classModel = new ClassModel(classListData.get(i).getLevel_id(), classListData.get(i).getLevel_name(),
                            classListData.get(i).getPath(), "");
                    mClassNewList.add(classModel);
                }
            }
        }
        mClassList = mClassNewList;

        if (arrSubjectData.size() <= 0) {
            messageEmptyView.setVisibility(View.VISIBLE);
            messageEmptyView.setText("This card does not contain any content for the selected class.");
            list_loader.setVisibility(View.GONE);
            return;
        }
        setAdapter();

    }

    /**
     * The expiry snackbar is shown only when the page becomes visible and scproOrder has already
     * flagged the expiry. It is anchored to mainView, so the view must exist by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (isExpire) {
                showSnackbar(mainView, expireDate);
            }
        }
    }

    /**
     * Uploads each stored content-play log as a tracking event, then deletes all logs for the user
     * in one call. Deletion follows the loop regardless of how the individual tracking calls turn
     * out.
     */
    private void syncLogs() {
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            List<ScproLogsTable> mList = DBUtils.getLogs(UserAgent.getInstance().getLoggedInUser().uuid);
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    LogEventRequest request = getSignleRecord(mList.get(i));
                    Utils.trackEvent(mActivity, "SmartClass Pro", "Scpro Resource", "smart class content play", request);
                }
                DBUtils.deleteLogs(UserAgent.getInstance().getLoggedInUser().uuid);
            }
        }
    }

    /**
     * Copies the resource, chapter, topic and access-time fields and marks the request as smart
     * class. A null row yields an empty request with that flag left unset.
     */
    private LogEventRequest getSignleRecord(ScproLogsTable table) {
        LogEventRequest request = new LogEventRequest();
        if (table != null) {
            request.resourceId = table.resourceId;
            request.resourceType = table.resourceType;
            request.resourceName = table.resourceName;
            request.chapterName = table.chapterName;
            request.chapterId = table.chapterId;
            request.topicId = table.topicId;
            request.topicName = table.topicName;
            request.accessStartTime = table.accessStartTime;
            request.accessEndTime = table.accessEndTime;
            request.smartClass = true;
        }
        return request;
    }


    @Override
    public void onClick(View v) {

    }
}
