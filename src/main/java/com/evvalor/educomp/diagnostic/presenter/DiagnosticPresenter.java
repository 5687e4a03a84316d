/*
 * Collects device, session, licence and SD-card details and sends them to the smart-class API,
 * either to fetch a school's order detail or to save a diagnostic report. DiagnosticInformation
 * and saveDiagnostic each send nothing unless UserAgent holds both a session and a user role. Each
 * shows the view's loader before enqueueing, with this presenter as callback. saveDiagnostic must
 * store its four arguments before getData runs, because getData reads them from fields, not
 * parameters. Errors are passed unchanged to NetworkHandler.
 */
package com.evvalor.educomp.diagnostic.presenter;

import android.content.Context;
import android.util.Base64;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.diagnostic.model.DiagnosePostRequest;
import com.evvalor.educomp.diagnostic.model.DiagnosticDispalyRequest;
import com.evvalor.educomp.diagnostic.model.DiagnosticRequest;
import com.evvalor.educomp.diagnostic.model.SCProOrderDetail;
import com.evvalor.educomp.diagnostic.model.SKUData;
import com.evvalor.educomp.diagnostic.view.DiagnosticView;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.smartclasspro.Utils.ResourcePlayUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ProductInfoModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.SKUModel;
import com.evvalor.educomp.smartclasspro.model.response.UpdateDeviceResponse;
import com.evvalor.educomp.util.BaseUtils;
import com.evvalor.educomp.util.FileUtils;
import com.evvalor.educomp.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * Fetches and saves diagnostics, with itself as the network callback. Only SCProOrderDetail
 * responses reach the view; the save reply only hides its loader. A save request builds its
 * payload from values stored by saveDiagnostic.
 */
public class DiagnosticPresenter extends NetworkHandler {
    private DiagnosticView mView;
    private Context mContext;
    /**
     * Manifest SKU list from the constructor. Only its first entry is read, for the product fields
     * in getData.
     */
    private ArrayList<SKUModel> mOtgManifestSkuModel;
    /**
     * These four fields hold the latest saveDiagnostic arguments. getData copies the first three
     * into the request and splits the fourth into SKU entries.
     */
    private String mExpire;
    private String mSkuCount;
    private String mDeviceCount;
    private String mOriganlSku;

    public DiagnosticPresenter(Context context, DiagnosticView view,ArrayList<SKUModel> otgManifestSkuModel) {
        super(context, view);
        this.mView = view;
        mContext = context;
        mOtgManifestSkuModel=otgManifestSkuModel;
    }

    /**
     * Requests the school's diagnostic order detail, identified by school code, user uuid, session
     * token, app version and IMEI. The reply arrives in handleResponse as SCProOrderDetail.
     * Without a session or a role, nothing happens and the loader is not shown.
     */
    public void DiagnosticInformation() {
        if (UserAgent.getInstance().getSession() != null) {
            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole != null) {
                DiagnosticDispalyRequest request = new DiagnosticDispalyRequest();
                request.school_code = userRole.schoolCode;
                request.app_version = Utils.getAppBuildVersionName(mContext);
                request.app_version_code = Integer.toString(Utils.getAppBuildVersion(mContext));
                request.imei_number = Utils.getImeiNumber(mContext);
                request.guid = userRole.uuid;
                request.session_token = UserAgent.getInstance().getSession().sessionToken;
                mView.showLoader();
                NetworkManager.getSmartClassApi().getDiagnosticInformation(request).enqueue(this);
            }
        }
    }
    public void saveDiagnostic(String experied,String skucount,String devicecount,String originalsku) {
        // The fields are assigned before the session check, so they change even when no request is
        // sent.
        mExpire=experied;
        mSkuCount=skucount;
        mDeviceCount=devicecount;
        mOriganlSku=originalsku;
        if (UserAgent.getInstance().getSession() != null) {
            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole != null) {
                DiagnosePostRequest request = new DiagnosePostRequest();
                request.school_code = userRole.schoolCode;
                request.data=getData(userRole);
                mView.showLoader();
                NetworkManager.getSmartClassApi().saveDiagnostic(request).enqueue(this);
            }
        }
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        // The loader is hidden for the order detail and for the save reply. Every other type
        // returns false without touching the view.
        if (response instanceof SCProOrderDetail) {
            mView.hideLoader();
            SCProOrderDetail orderDetail = (SCProOrderDetail) response;
            // The view receives the whole response; its data field holds the order detail.
            mView.getDiagnosticInformation(orderDetail);
            return true;
        }
        if (response instanceof UpdateDeviceResponse) {
            mView.hideLoader();
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Passes every error to NetworkHandler unchanged and returns its result.
        return super.handleError(request, error);
    }
    /**
     * Builds the nested payload from several parts: device and user identity, SD-card state, the
     * Base64 licence key and the activation key. It adds the saved expiry and counts, product info
     * from the first manifest SKU when there is one, and one SKUData for each comma-separated SKU
     * code.
     */
    private DiagnosticRequest getData(UserRole userRole)
    {
        new ResourcePlayUtils();
        DiagnosticRequest diagnosticRequest=new DiagnosticRequest();
        diagnosticRequest.mac_address= Utils.getMacAddr();
        diagnosticRequest.app_version=Utils.getAppBuildVersionName(mContext);
        diagnosticRequest.user_name=userRole.displayName;
        diagnosticRequest.user_id=userRole.uuid;
        // SD-card presence is sent as the string Yes or No, not as a boolean.
        diagnosticRequest.sdcard_available= BaseUtils.getInstance().isEducompSdCard()?"Yes":"No";
       diagnosticRequest.license_key=getBase64EncodedLicencekey();
       // The activation key is the content of the file at the SD-card path that ResourcePlayUtils
       // returns.
       diagnosticRequest.sdcard_activation_key= FileUtils.readFromFile(mContext,ResourcePlayUtils.getEducompSdCardPath());
        diagnosticRequest.contractExpiry=mExpire;
        diagnosticRequest.sum_contentETEC=mSkuCount;
        diagnosticRequest.active_devices=mDeviceCount;
        // Without manifest SKUs, the product fields stay null.
        if (mOtgManifestSkuModel != null && mOtgManifestSkuModel.size() > 0) {
            ProductInfoModel productInfoModel = mOtgManifestSkuModel.get(0).getProductInfoModel();
            diagnosticRequest.product_name=productInfoModel.getProductName();
            diagnosticRequest.app_name=productInfoModel.getAppName();
            // Replaces the build version set above, so when a manifest exists the product's
            // version is sent as app_version.
            diagnosticRequest.app_version=productInfoModel.getAppVersion();
            diagnosticRequest.burn_date=productInfoModel.getBurnDate();
            diagnosticRequest.updater_version=productInfoModel.getUpdaterVersion();
            diagnosticRequest.from_date=productInfoModel.getFromDate();
            diagnosticRequest.to_date=productInfoModel.getToDate();
        }

        ArrayList<SKUData> skuDataArrayList=new ArrayList<>();
        // mOriganlSku must be non-null, or split throws NullPointerException. Example: "S1,S2"
        // gives two SKUData with codes S1 and S2. Spaces after the commas stay in the codes.
        String[] skuArray=mOriganlSku.split(",");
        if(skuArray!=null){
          for(String sku: skuArray){
              SKUData skuData=new SKUData();
              skuData.sku_code=sku;
              skuDataArrayList.add(skuData);
          }
        }
        diagnosticRequest.orders_data=skuDataArrayList;
        return diagnosticRequest;
    }
    /**
     * Joins the SD-card licence keys and encodes their UTF-8 bytes as Base64. Flag 0 is
     * Base64.DEFAULT, which wraps long output and ends it with a newline. The result is null only
     * if UTF-8 is rejected, and then the stack trace is printed.
     */
    public String getBase64EncodedLicencekey()
    {
        String licencekey=getLicencekey();
        String base64licencekey = null;
        try {
              base64licencekey = android.util.Base64.encodeToString(licencekey.getBytes("UTF-8"), 0);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return base64licencekey;
    }
    /**
     * Appends "educomp" after each key read from the SD card, so keys K1 and K2 give
     * K1educompK2educomp. A null or empty list gives an empty string, never null.
     */
    private String getLicencekey()
    {
        StringBuffer finalLicenceKey=null;
        ArrayList<String> licencekeylist = null;
        BaseUtils baseUtils=BaseUtils.getInstance();
        finalLicenceKey=new StringBuffer();
        licencekeylist=baseUtils.readLicensekeyFromsdCard(mContext);
        if(licencekeylist!=null&&licencekeylist.size()>0)
        {
            for(int i=0;i<licencekeylist.size();i++)
            {
                finalLicenceKey.append(licencekeylist.get(i)+"educomp");
            }
        }
        return finalLicenceKey.toString();
    }
}
