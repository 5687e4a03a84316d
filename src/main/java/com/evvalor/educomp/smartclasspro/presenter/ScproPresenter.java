/*
 * Builds smart-class device, preference and diagnostic requests and routes their replies to a
 * ScproView. As a NetworkHandler it is the callback for each call it enqueues, so every reply
 * lands in handleResponse, handleError or handleFailure, and each of these hides the loader first.
 * The usual chain starts with getSystemPrefences. A success there stores the offline-usage time
 * and the expiry date, calls diagnosticInformation when the time value is present, and then calls
 * getActivateDeviceRequest(false). State is shared through the preference keys conten_version and
 * conten_version_updated and through a static field on SCPRO_ClassListFragment.
 */
package com.evvalor.educomp.smartclasspro.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.diagnostic.model.DiagnosticDispalyRequest;
import com.evvalor.educomp.diagnostic.model.SCProOrderDetail;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.SKUModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.OtgmanifiestParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_ClassListFragment;
import com.evvalor.educomp.smartclasspro.model.request.GetSystemPreferenceRequest;
import com.evvalor.educomp.smartclasspro.model.request.ScproActivateDeviceRequest;
import com.evvalor.educomp.smartclasspro.model.response.ActivateDeviceResponse;
import com.evvalor.educomp.smartclasspro.model.response.SystemPrefrenceResponse;
import com.evvalor.educomp.smartclasspro.model.response.UpdateDeviceResponse;
import com.evvalor.educomp.smartclasspro.views.ScproView;
import com.evvalor.educomp.util.BaseUtils;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

import okhttp3.Request;

import org.xml.sax.InputSource;

public class ScproPresenter extends NetworkHandler {

    private Context mContext;
    private ScproView mScproView;

    /**
     * The same view goes to NetworkHandler and is also kept here for the callbacks.
     */
    public ScproPresenter(Context context, ScproView scProView) {
        super(context, scProView);
        this.mContext = context;
        this.mScproView = scProView;
    }

    /**
     * Shows the loader, then sends only when a session and a user role both exist. The reply is
     * dispatched by handleResponse.
     */
    public void diagnosticInformation() {
        mScproView.showLoader();
        if (UserAgent.getInstance().getSession() != null) {
            UserRole role = UserAgent.getInstance().getUserRole();
            if (role != null) {
                DiagnosticDispalyRequest request = new DiagnosticDispalyRequest();
                request.school_code = role.schoolCode;
                request.app_version = Utils.getAppBuildVersionName(mContext);
                // The int build version is sent as its decimal string, e.g. 42 becomes "42".
                request.app_version_code = Integer.toString(Utils.getAppBuildVersion(mContext));
                request.imei_number = Utils.getImeiNumber(mContext);
                // Identifies the user by the role's uuid, while the other requests use the
                // logged-in user's uuid.
                request.guid = role.uuid;
                request.session_token = UserAgent.getInstance().getSession().sessionToken;
                NetworkManager.getSmartClassApi().getDiagnosticInformation(request).enqueue(this);
            }
        }

    }


    /**
     * Fills the same device fields as the activation request. Session token, uuid and school code
     * are set only when their source is non-null, otherwise they stay null.
     */
    public void getSystemPrefences() {

        GetSystemPreferenceRequest request = new GetSystemPreferenceRequest();
        BaseUtils baseUtils = BaseUtils.getInstance();
        request.os_name = "Android";
        request.serial_number = baseUtils.getDeviceSerialNumber();
        request.app_version = baseUtils.getAppVersionName(mContext);
        request.os_version = baseUtils.getOsVersion();
        // Appending "" turns the int API level into a string, e.g. 30 becomes "30".
        request.android_api_level = baseUtils.getAndroidApiLevel() + "";
        request.imei_number = baseUtils.getImeiNumber(mContext);
        request.mac_address = Utils.getMacAddr();
        request.accessing_app = baseUtils.getDeviceType(mContext);
        request.device_name = baseUtils.getDeviceName();
        request.app_version_code = baseUtils.getAppVersionCode(mContext) + "";
        // These two constants select which preference values the reply's param_name_value and
        // param_date_value carry back.
        request.param_name = Constants.PARAM_SCPRO_OFFLINE_USAGE;
        request.param_date = Constants.PARAM_SCPRO_EXPIRE_DATE;


        if(UserAgent.getInstance().getSession() != null){
            request.session_token = UserAgent.getInstance().getSession().sessionToken;
        }
        if(UserAgent.getInstance().getLoggedInUser() != null){
            request.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }


        if(UserAgent.getInstance().getUserRole() != null){
            request.school_code = UserAgent.getInstance().getUserRole().schoolCode;
        }

        // The loader appears only after the request is fully built, right before the call is
        // enqueued.
        mScproView.showLoader();
        NetworkManager.getSmartClassApi().getSystemPreference(request).enqueue(this);
    }


    /**
     * The flag picks the call. true sends a silent updateDevice with the manifest's version. false
     * shows the loader and sends activatedevice with the cached version.
     */
    public void getActivateDeviceRequest(boolean isContentVersionChanged) {

        ScproActivateDeviceRequest request = new ScproActivateDeviceRequest();
        BaseUtils baseUtils = BaseUtils.getInstance();
        request.os_name = "Android";
        request.serial_number = baseUtils.getDeviceSerialNumber();
        request.app_version = baseUtils.getAppVersionName(mContext);
        request.os_version = baseUtils.getOsVersion();
        request.android_api_level = baseUtils.getAndroidApiLevel() + "";
        request.imei_number = baseUtils.getImeiNumber(mContext);
        request.mac_address = Utils.getMacAddr();
        request.accessing_app = baseUtils.getDeviceType(mContext);
        request.device_name = baseUtils.getDeviceName();
        request.app_version_code = baseUtils.getAppVersionCode(mContext) + "";
        request.mac_address = Utils.getMacAddr();

        if(UserAgent.getInstance().getSession() != null){
            request.session_token = UserAgent.getInstance().getSession().sessionToken;
        }
        if(UserAgent.getInstance().getLoggedInUser() != null){
            request.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }


        if(UserAgent.getInstance().getUserRole() != null){
            request.school_code = UserAgent.getInstance().getUserRole().schoolCode;
        }


        // No loader is shown on this path, though handleResponse still calls hideLoader when the
        // reply arrives. The version may be null if the manifest yields no SKU.
        if (isContentVersionChanged) {
            // Read the current version from the OTG manifest and report it silently
            String contentVersion = getContentVersionNumber();
            request.content_version_no = contentVersion;
            NetworkManager.getSmartClassApi().updateDevice(request).enqueue(this);
        } else {
            // Use the last cached content version
            String contentVersion = PreferenceUtils.getFromSharedPreferences("conten_version");
            request.content_version_no = contentVersion;
            mScproView.showLoader();
            NetworkManager.getSmartClassApi().activatedevice(request).enqueue(this);
        }
    }


    /**
     * Dispatches on the reply's runtime type. It returns true for the four handled types and false
     * for any other, leaving that reply unhandled here.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mScproView.hideLoader();
        if (response instanceof UpdateDeviceResponse) {

            // The status test ignores case. Any other status, not only a failure, stores
            // content_version_no.
            if (((UpdateDeviceResponse) response).status.equalsIgnoreCase("success")) {
                PreferenceUtils.addToSharedPreferences("conten_version_updated", "content_version_yes");
            } else {
                PreferenceUtils.addToSharedPreferences("conten_version_updated", "content_version_no");
            }

        } else if (response instanceof SystemPrefrenceResponse) {
            handleSystemPrefencesResponse((SystemPrefrenceResponse) response);
        } else if (response instanceof ActivateDeviceResponse) {
            ActivateDeviceResponse activateDeviceResponse = (ActivateDeviceResponse) response;
            mScproView.activateDevice(activateDeviceResponse);
        } else if (response instanceof SCProOrderDetail) {
            SCProOrderDetail scProOrderDetail = (SCProOrderDetail) response;
            mScproView.scproOrder(scProOrderDetail);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only activation errors show the server's message. Every error, including those, is still
     * passed to the base handler.
     */
    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mScproView.hideLoader();
        // Recognises the activation call by this substring in the request URL.
        if (request.url().toString().contains("getScproActivateDevice")) {
            mScproView.showMessage(error.errorMessage);
        }
        return super.handleError(request, error);
    }

    /**
     * A failed activation makes the view fall back to stored data. Returning true without calling
     * the base handler marks every failure as handled here.
     */
    @Override
    public boolean handleFailure(Request request, Exception e) {
        mScproView.hideLoader();
        if (request.url().toString().contains("getScproActivateDevice")) {
            mScproView.setDataFromPrefences();
        }
        return true;
    }

    /**
     * A status other than success does nothing, so no diagnostic or activation request follows.
     */
    private void handleSystemPrefencesResponse(SystemPrefrenceResponse response) {
        if (response.status.equalsIgnoreCase("success")) {
            String param = response.param_name_value;
            if (!StringUtils.isNullOrEmpty(param)) {
                // Sets a static field shared with the fragment. For example, "3600000" becomes
                // 3600000L.
                SCPRO_ClassListFragment.CHECK_SMARTCLASS_PRO_TIME_MILLS = Long.parseLong(param);
                PreferenceUtils.addToSharedPreferences("scpro_expire_date", response.param_date_value);
                // Diagnostics are requested only when the offline-usage value is present.
                diagnosticInformation();
            }
            // Runs on every success, even when the value was empty, so activation still follows.
            getActivateDeviceRequest(false);
        }
    }

    /**
     * Parses the OTG file bytes into SKU models and takes the first SKU's updater version. It
     * returns null when the list is null or empty or when anything throws.
     */
    private String getContentVersionNumber()
    {
        BaseUtils baseUtils = BaseUtils.getInstance(mContext);
        byte[] file = baseUtils.getOtgFileData();
        OtgmanifiestParser skuparserdom= new OtgmanifiestParser();
        InputSource is = new InputSource();
        java.util.ArrayList<SKUModel> alsk;
        try
        {

            is.setEncoding("UTF-8");
            alsk=  (java.util.ArrayList<SKUModel>)skuparserdom.serialize(file);
            if(alsk !=null && alsk.size() >0)
            {
                // Caches the version before returning it so a later activation without a version
                // change sends the same value.
                PreferenceUtils.addToSharedPreferences("conten_version", ((SKUModel)alsk.get(0)).getProductInfoModel().getUpdaterVersion());
                return ((SKUModel)alsk.get(0)).getProductInfoModel().getUpdaterVersion();
            }
        }
        catch (Exception e)
        {
            // Any exception is only printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }


}
