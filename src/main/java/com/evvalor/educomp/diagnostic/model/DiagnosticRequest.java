/*
 * Diagnostic report nested in DiagnosePostRequest.data. DiagnosticPresenter.getData fills its
 * user, licence, SD-card, product and contract fields, all of them as strings.
 */
package com.evvalor.educomp.diagnostic.model;

import java.util.ArrayList;

public class DiagnosticRequest extends DiagnosticBaseRequest {
    /**
     * Holds one entry for each comma-separated SKU code passed to saveDiagnostic.
     */
    public ArrayList<SKUData> orders_data;
    public String sku_app_version;
    public String user_name;
    public String user_id;
    public String license_key;
    public String sdcard_available;
    public String sdcard_activation_key;
    public String contractExpiry;
    public String sum_contentETEC;
    public String product_name;
    public String app_name;
    public String burn_date;
    public String updater_version;
    public String from_date;
    public String to_date;
    public String active_devices;
}
