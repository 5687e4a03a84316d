package com.dm.eurekacontainerservice;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LicenceDbHelper;
import unnamed.ServerConfig;

public class ActivationActivityOnline extends Activity {

    private TextView versionText;
    private EditText licenceIdInput;
    private EditText licenceIdSecondInput;
    private EditText lastNameInput;
    private EditText mobileInput;
    private EditText emailInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private LinearLayout firstNameLayout;
    private LinearLayout lastNameLayout;
    private LinearLayout displayNameLayout;
    private LinearLayout mobileLayout;
    private LinearLayout emailLayout;
    private LinearLayout newPasswordLayout;
    private LinearLayout confirmPasswordLayout;
    private Button activateButton;
    private String cachedValue = null;
    private String cachedText = "";
    private String tempText = "";
    private LicenceDbHelper licenceDb;
    private String deviceId = "";

    private boolean flagOne = false, flagTwo = false, flagThree = false;
    private String tempText2 = "";

    private String[] securityQuestions = {"Security Question", "What is your nick name?", "Who is your favorite player?",
            "Who is  your favorite teacher?", "Who is your best friend?", "Name of your favorite book?"};


    String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED
    };


    private void initViews() {
        try {

            versionText = (TextView) findViewById(R.id.activity_licence_txtVersion);
            this.licenceIdInput = (EditText) findViewById(R.id.activity_licence_edtLicenceID);
            licenceIdSecondInput = (EditText) findViewById(R.id.activity_licence_edtLicenceID);
            lastNameInput = (EditText) findViewById(R.id.activity_licence_edtLastname);
            mobileInput = (EditText) findViewById(R.id.activity_licence_edtMobileNo);
            emailInput = (EditText) findViewById(R.id.activity_licence_edtEmailid);
            newPasswordInput = (EditText) findViewById(R.id.activity_licence_edtNewpassword);
            confirmPasswordInput = (EditText) findViewById(R.id.activity_licence_edtConfirmpassword);
            firstNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llFirstname);
            lastNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llLastname);
            displayNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llDisplayname);
            mobileLayout = (LinearLayout) findViewById(R.id.activity_licence_llMobileNo);
            emailLayout = (LinearLayout) findViewById(R.id.activity_licence_llEmail);
            newPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llNewPassword);
            confirmPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llConfirmPassword);


            versionText.setText("2.0.4");
            activateButton = (Button) findViewById(R.id.activity_licence_btnActivate);

            String address = "";
            String serialNumber = "";

            try {
                WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo info = manager.getConnectionInfo();
                address = info.getMacAddress();

                if (address.equals(null))
                    address = "";
            } catch (Exception e) {
                address = "";
            }


            // Device id: serial padded with zeros to 16 chars, followed by the MAC address when usable
            deviceId = Build.SERIAL;
            serialNumber = Build.SERIAL;
            int noOfChars = serialNumber.length();
            if (noOfChars < 16) {
                String temp = "";
                for (int i = noOfChars; i < 16; i++) {
                    temp += "0";
                }
                serialNumber += temp;
            }
            if ((!address.equals("")) && (!address.equalsIgnoreCase("00:00:00:00:00:00")) && (!address.equalsIgnoreCase("unavailable")) && (!address.equalsIgnoreCase("unknown")) && (!address.equals(null)))
                deviceId = serialNumber + address;


            new RootCheckTask().execute();

            licenceDb.rawQuery("select * from licence_detail").getCount();


            activateButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivation();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void showToast(String message) {
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();

    }


    private void startActivation() {
        try {
            if (ServerConfig.isInternetAvailable(this)) {


                new RegisterUserTask().execute();
            } else
                showToast(getResources().getString(R.string.internet_error_lic));


        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    private boolean hasPermission(String permission) {
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasSuBinary() {
        boolean result = false;
        try {
            Process p = Runtime.getRuntime().exec("su");
            p.destroy();
            result = true;
        } catch (Exception e) {

        }

        return result;
    }


    private boolean testRootFileExists() throws IOException {
        boolean result = false;
        try {
            File file = new File("/abc.txt");
            result = file.exists();
        } catch (SecurityException e) {
            Process p = Runtime.getRuntime().exec("ls /");
            Scanner scanner;
            scanner = new Scanner(p.getInputStream());
            while (scanner.hasNextLine() && (result == false)) {
                if (scanner.nextLine().contains("abc.txt")) {
                    result = true;
                    break;
                }
            }
            scanner.close();
        }

        return result;
    }

    private void verifyPermissions() {

        if (allPermissionsGranted()) {
            // proceed with the initialization
            initViews();
        } else {
            showToast(getString(R.string.req_permission_denied));
            finish();
        }
    }

    private boolean allPermissionsGranted() {
        boolean result = true;
        for (int i = 0; i < requiredPermissions.length; i++)
            if (!hasPermission(requiredPermissions[i]))
                result = false;

        return result;
    }

    public void showAlertDialog(final Context context, String title) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.aletdialog_lms);

        dialog.setCancelable(false);

        TextView t_name = (TextView) dialog.findViewById(R.id.txt_alert_eurekaTitle);
        t_name.setText(getResources().getString(R.string.service_app_name));
        t_name.setTextAppearance(this, R.style.largeText);

        TextView alertMessage = (TextView) dialog.findViewById(R.id.txt_alert_eurekaMessage);
        alertMessage.setText(title);
        alertMessage.setTextAppearance(this, R.style.normalText);

        ImageView iv_Image = (ImageView) dialog.findViewById(R.id.img_alert_eurekaImage);
        iv_Image.setBackgroundResource(R.drawable.eureka_service_icon);

        Button rateButton = (Button) dialog.findViewById(R.id.btnRate);
        rateButton.setVisibility(View.GONE);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_Ok);
        dialogButton.setText("Ok");
        dialogButton.setTextAppearance(this, R.style.normalText);
        //if button is clicked, close the custom dialog

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                finish();
            }
        });


        dialog.show();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        try {
            getActionBar().setTitle("License Activation");
            getActionBar().setIcon(R.drawable.eureka_service_icon);
            this.licenceDb = new LicenceDbHelper(this);
            initViews();


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                verifyPermissions();

                break;
        }
    }


    class RootCheckTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;
        String resultMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ActivationActivityOnline.this, "Verify Device", "Please wait", false, false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            if (hasSuBinary()) {
                try {
                    // Try to write a marker file to the root directory as superuser
                    Process su = Runtime.getRuntime().exec("su");
                    PrintWriter outputCommand = new PrintWriter(su.getOutputStream(), true);

                    outputCommand.println("mount -o remount,rw /");
                    outputCommand.println("cd /");

                    outputCommand.println("echo \"ABC\" > abc.txt");
                    outputCommand.println("exit");
                    outputCommand.close();
                    su.waitFor();
                    if (testRootFileExists()) resultMessage = getString(R.string.rooted);
                    else resultMessage = getString(R.string.permission_denied);

                    Process suToRemove = Runtime.getRuntime().exec("su");
                    PrintWriter outputCommandToRemove = new PrintWriter(suToRemove.getOutputStream());

                    outputCommandToRemove.println("cd /");
                    outputCommandToRemove.println("rm abc.txt");
                    outputCommandToRemove.println("mount -o ro,remount /");
                    outputCommandToRemove.println("exit");

                    outputCommandToRemove.close();

                    suToRemove.waitFor();
                    suToRemove.destroy();
                } catch (Exception ex) {
                    resultMessage = getString(R.string.permission_denied);
                }
            } else {
                resultMessage = getString(R.string.not_rooted);

                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result) {
                showAlertDialog(ActivationActivityOnline.this, resultMessage + "\n" + getResources().getString(R.string.service_app_name) + " is not supported rooted device");

            }
        }
    }

    class RegisterUserTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        String statusText = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ActivationActivityOnline.this, "Activation", "Please wait", false, false);
        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                URL obj = new URL("http://" + ServerConfig.host + ":" + ServerConfig.port + "/ValidateRequest/RegisterNewUser");

                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                StringBuffer response = new StringBuffer();
                String inputLine;
                JSONArray sendobj = new JSONArray();
                JSONObject userObject = new JSONObject();
                userObject.put("user_id", "user2@mail.example");
                userObject.put("firstname", "user1");
                userObject.put("lastname", "user");
                userObject.put("Password", "PASSWORD_PLACEHOLDER");
                userObject.put("dealerId", 1);
                userObject.put("coursepack_id", 5806);
                userObject.put("Licdays", 30);
                userObject.put("syllabusId", 5806);
                userObject.put("lang_id", 102);
                userObject.put("pi_amount", 0);
                userObject.put("pi_paymentmode", "online");
                userObject.put("phonenumber", "1234567890");
                userObject.put("token", "Register");
                userObject.put("userAgent", "crome");
                sendobj.put(userObject);


                //add request header
                con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setInstanceFollowRedirects(false);
                con.connect();

                OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
                writer.write(sendobj.toString());
                writer.close();
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    while ((inputLine = br.readLine()) != null) {
                        response.append(inputLine);
                    }
                    br.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                con.disconnect();
                return response.toString();
            } catch (JSONException ex) {
            } catch (IOException ex) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            Toast.makeText(ActivationActivityOnline.this, " result " + result, Toast.LENGTH_LONG).show();

        }
    }

}
