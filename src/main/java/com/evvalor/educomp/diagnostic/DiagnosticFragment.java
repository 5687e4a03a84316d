/*
 * Diagnostics screen that collects device, user, notification, SD card, manifest, licence and
 * order details into text views. The user can copy all of them to the clipboard or submit the
 * order figures through DiagnosticPresenter. The hosting activity supplies the parsed manifest
 * list through setSkuModel before the fragment is added. onActivityCreated creates the presenter,
 * asks it for diagnostic information and renders at once with no order detail; the
 * getDiagnosticInformation callback renders again with order detail. The expiry, content count,
 * active devices and SKU codes shown are kept in fields for the submit button.
 */
package com.evvalor.educomp.diagnostic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diagnostic.model.OrderData;
import com.evvalor.educomp.diagnostic.model.SCProOrderDetail;
import com.evvalor.educomp.diagnostic.model.SKUData;
import com.evvalor.educomp.diagnostic.presenter.DiagnosticPresenter;
import com.evvalor.educomp.diagnostic.view.DiagnosticView;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.smartclasspro.Utils.ResourcePlayUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ProductInfoModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.SKUModel;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class DiagnosticFragment extends BaseFragment implements View.OnClickListener, DiagnosticView {

    /**
     * These fields are filled by DiagnosticFragment_ViewBinding when BaseFragment.onCreateView
     * binds the inflated layout.
     */
    @BindView(R.id.edtText)
    TextView mEdtText;

    @BindView(R.id.copy)
    Button mCopy;

    @BindView(R.id.submitBtn)
    Button mSubmit;

    @BindView(R.id.txtLicence)
    TextView txtLicense;

    @BindView(R.id.txtSmartclass)
    TextView txtSmartClass;

    @BindView(R.id.txtDevice)
    TextView otgmanifest;

    @BindView(R.id.notificationTxt)
    TextView notificationTxt;

    @BindView(R.id.loginUserTxt)
    TextView loginUserTxt;


    /**
     * Parsed manifest entries from the host activity; the list may be null when parsing failed,
     * and only its first entry is displayed.
     */
    private ArrayList<SKUModel> mOtgManifestSkuModel;
    private boolean isEducompCard;
    private String sdCardDir;
    private DiagnosticPresenter mDiagnosticPresenter;
    /**
     * Order figures captured in displayData and sent by the submit button; they stay null until
     * order detail arrives.
     */
    private String activateDevices, skusCount, expiryDate;
    /**
     * Comma-separated SKU codes without spaces, used for submission; codes A and B give "A,B".
     */
    private String orignalSKU = "";

    public DiagnosticFragment() {

    }

    public void setSkuModel(ArrayList<SKUModel> mOtgManifestSkuModel) {
        this.mOtgManifestSkuModel = mOtgManifestSkuModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCopy.setAllCaps(false);
        mCopy.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        new ResourcePlayUtils();
        sdCardDir = ResourcePlayUtils.getEducompSdCardPath();
        // isEducompCard only records whether a path was found; the path itself is displayed as
        // well, and shows as "null" when absent.
        if (sdCardDir != null) {
            isEducompCard = true;
        } else {
            isEducompCard = false;
        }

        // The presenter must exist before displayData runs, because displayData reads the licence
        // key from it.
        mDiagnosticPresenter = new DiagnosticPresenter(getActivity(), this, mOtgManifestSkuModel);
        mDiagnosticPresenter.DiagnosticInformation();
        // The first render passes null order detail, so only the device, user, manifest,
        // notification and licence sections are filled.
        displayData(null);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.layout_diagnostic;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Joins six text views into one plain-text clip, with a blank line between each.
                ClipData clip = ClipData.newPlainText("label", mEdtText.getText().toString()+ "\n\n" +txtSmartClass.getText().toString()+
                        "\n\n"+ txtLicense.getText().toString()+"\n\n"+ otgmanifest.getText().toString()+"\n\n"+ notificationTxt.getText().toString()+"\n\n"+ loginUserTxt.getText().toString());
                clipboard.setPrimaryClip(clip);
                DisplayUtils.showSnackBar(getView(), "Copied");
                break;
            case R.id.submitBtn:
                // Sends whatever the last displayData captured; before order detail arrives, the
                // three order fields are null.
                mDiagnosticPresenter.saveDiagnostic(expiryDate, skusCount, activateDevices, orignalSKU);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDiagnosticInformation(SCProOrderDetail scProOrderDetail) {
        displayData(scProOrderDetail);
    }

    /**
     * Rebuilds each section from preferences, the logged-in user, the manifest and the given order
     * detail; a section whose data is absent keeps its previous text.
     */
    private void displayData(SCProOrderDetail scProOrderDetail) {

        // device token, device code, arn token
        StringBuilder strBuilderNotification = new StringBuilder()
                .append("Device Token: " + PreferenceUtils.getDeviceSharedPreferences("fcm_token") + "\n\n")
                .append("Device Code: " + PreferenceUtils.getFromSharedPreferences("device_code") + "\n\n")
                .append("Arn Token: " + PreferenceUtils.getFromSharedPreferences("arn_code"));
        notificationTxt.setText(strBuilderNotification);

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("Device name: " + Utils.getDeviceName() + "\n\n");
        strBuilder.append("Android version name: " + Utils.getOsVersionName() + "\n\n");
        strBuilder.append("Android version: " + Utils.getOsVersion() + "\n\n");
        strBuilder.append("MAC address: " + Utils.getMacAddr() + "\n\n");
        strBuilder.append("App version: " + Utils.getAppBuildVersionName(getActivity()) + "\n\n");
        User user = UserAgent.getInstance().getLoggedInUser();
        if (user != null) {
            strBuilder.append(Utils.getUserFullName(user.firstName, user.middleName, user.lastName) + "\n\n");
        }
        if (UserAgent.getInstance().getUserRole() != null) {
            UserRole userRole = UserAgent.getInstance().getUserRole();
            loginUserTxt.setText(Utils.convertObjectToJson(userRole));
        }

        // Shows "null" when no user is logged in.
        strBuilder.append("User id: " + (user != null ? user.uuid : null) + "\n\n");
        strBuilder.append("SD card available?: " + (isEducompCard ? "Yes" : "No") + "\n\n");
        strBuilder.append("SD card path: " + sdCardDir + "\n\n");

        // Burn, from and to dates of the first manifest entry are each parsed to milliseconds and
        // then reformatted for display.
        if (mOtgManifestSkuModel != null && mOtgManifestSkuModel.size() > 0) {
            ProductInfoModel mProductInfoModel = mOtgManifestSkuModel.get(0).getProductInfoModel();
            String appName = "App Name: " + mProductInfoModel.getAppName() + "\n\n";
            String productName = "Product Name: " + mProductInfoModel.getProductName() + "\n\n";
            String contentUpdaterVers = "Content Updater Version: " + mProductInfoModel.getUpdaterVersion() + "\n\n";
            String appVersion = "Sku AppVersion: " + mProductInfoModel.getAppVersion() + "\n\n";
            long burnDate = CalenderUtils.getMillsecnddsFromDate(mProductInfoModel.getBurnDate());
            String ddmmmBurnDate = CalenderUtils.getddmmmyyyyeFromMillis(burnDate);
            String mBurnDate = "Burn Date: " + ddmmmBurnDate + "\n\n";

            long fromDate = CalenderUtils.getMillsecnddsFromDate(mProductInfoModel.getFromDate());
            String ddmmmFromDate = CalenderUtils.getddmmmyyyyeFromMillis(fromDate);
            String mFromDate = "From Date: " + ddmmmFromDate + "\n\n";

            long toTime = CalenderUtils.getMillsecnddsFromDate(mProductInfoModel.getToDate());
            String ddmmmToDate = CalenderUtils.getddmmmyyyyeFromMillis(toTime);
            String mToDate = "To Date: " + ddmmmToDate + "\n\n";
            otgmanifest.setText(appName + productName + contentUpdaterVers + appVersion + mBurnDate + mFromDate + mToDate);
        }

        mEdtText.setText(strBuilder.toString());
        // Relies on mDiagnosticPresenter having been created in onActivityCreated.
        txtLicense.setText(mDiagnosticPresenter.getBase64EncodedLicencekey());
        String decryptByteArray = "";
        if (getActivity() != null) {
            SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("decryptKey", Context.MODE_PRIVATE);
            // A non-empty stored value is what marks the device as activated below; the value is
            // empty when missing or when the fragment has no activity.
            decryptByteArray = mSharedPreferences.getString("decryptByteArray", "");
        }
        StringBuilder contentBuilder = new StringBuilder("SKU: ");
        if (scProOrderDetail != null) {
            if (scProOrderDetail.data != null) {
                expiryDate = scProOrderDetail.data.contractExpiry;
                skusCount = scProOrderDetail.data.sum_contentETEC;
                activateDevices = scProOrderDetail.data.active_devices;
                ArrayList<OrderData> orderDataArrayList = scProOrderDetail.data.orders_data;
                if (orderDataArrayList != null) {
                    int count = orderDataArrayList.size();
                    for (int i = 0; i < count; i++) {
                        OrderData orderData = orderDataArrayList.get(i);
                        if (orderData != null) {
                            ArrayList<SKUData> skuDataArrayList = orderData.skus;
                            if (skuDataArrayList != null) {
                                for (SKUData skuData : skuDataArrayList) {
                                    contentBuilder.append(skuData.sku_code + ", ");
                                    orignalSKU = orignalSKU + skuData.sku_code + ",";
                                }
                            }
                        }
                        // Trims trailing separators. Example: codes A and B build "SKU: A, B, ".
                        // The last iteration drops the final space, and the deletion after the
                        // loop drops the comma, leaving "SKU: A, B"; orignalSKU goes from "A,B,"
                        // to "A,B". With no orders, count is 0 and only the later deletion runs,
                        // removing the space after "SKU:".
                        if ((i + 1) == count) {
                            contentBuilder = contentBuilder.deleteCharAt(contentBuilder.length() - 1);
                            if (!orignalSKU.isEmpty()) {
                                orignalSKU = orignalSKU.substring(0, orignalSKU.length() - 1);
                            }
                        }
                    }
                    if (contentBuilder != null) {
                        contentBuilder.deleteCharAt(contentBuilder.length() - 1);
                    }
                    if (decryptByteArray.isEmpty()) {
                        contentBuilder.append("\n\nIs current device activated?: No" + "\n\n");
                    } else {
                        contentBuilder.append("\n\nIs current device activated?: Yes" + "\n\n");
                    }
                    if (expiryDate != null) {
                        // Replaces the raw expiry value with its reformatted form, and that form
                        // is what submit later sends.
                        Long expireTime = Long.valueOf(CalenderUtils.getMillsecndds(expiryDate));
                        expiryDate = CalenderUtils.getddmmmyyyyeFromMillis(expireTime);
                    }
                    contentBuilder.append("Expiry date: " + expiryDate + "\n\n");
                    contentBuilder.append("Content ETEC: " + skusCount + "\n\n");
                    contentBuilder.append("Devices activated: " + activateDevices + "\n\n");
                    // txtSmartClass is set only when orders_data is present; otherwise it keeps
                    // its earlier text.
                    txtSmartClass.setText(contentBuilder);
                }
            }
            strBuilder.append(contentBuilder + "\n\n");
        }

    }

}
