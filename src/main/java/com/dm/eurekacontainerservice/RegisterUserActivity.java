/*
 * Reads registration fields and a server address from the query parameters of the launching
 * intent's data URI, checks them, and posts them as a one-element JSON array to the server's
 * register endpoint. onCreate fills the string fields and validateInputs checks them. On success
 * the server address is saved to preferences and to ServerConfig.baseUrl before registerUser
 * starts an AsyncTask. That task runs sendPostRequest off the main thread and then, back on the
 * main thread, returns the HTTP status text to the caller as the ResultCode extra and finishes.
 * The failure paths in onCreate set the same result code with a ResultCode of "error" or a
 * no-network message instead.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PreferenceStore;
import unnamed.ServerConfig;

/**
 * Registers a user from the query parameters of the launching URI and returns the result code to the caller.
 */
public class RegisterUserActivity extends Activity {
    private String logTag = RegisterUserActivity.class.getSimpleName();
    private Uri dataUri = null;
    /**
     * Filled from the URI query parameters in onCreate; a field stays null when its parameter is
     * absent.
     */
    private String userId = null, firstName = null, lastName = null, password = null, dealerId = null;
    private String languageId = null, phoneNumber = null, licenseId = null;
    /**
     * Joined as "ip:port" in onCreate to form the base URL used for the request.
     */
    private String serverIp = null, serverPort = null;
    /**
     * sendPostRequest appends the response body lines here; the value handed back to the caller is
     * the status code, not this body.
     */
    private String responseBody;

    /***
     * Show a toast message with a predefined duration
     *
     * @param toastMessage Message that needs to be shown in toast
     */
    private void showToast(String toastMessage) {
        Toast toast = Toast.makeText(RegisterUserActivity.this, toastMessage, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * This method will verify input values for validity
     *
     * @return true - if successful, false otherwise
     */
    private boolean validateInputs() {
        // Checks run in a fixed order and stop at the first failure, so only one message is shown.
        // For example, if both serverIp and userId are blank, the toast is only "Server ip is
        // blank".
        boolean result = false;
        String toastMessage = null;
        try {
            if (null == serverIp || serverIp.equals("")) {
                toastMessage = "Server ip is blank";
            } else if (null == serverPort || serverPort.equals("")) {
                toastMessage = "Server Port is blank";
            } else if (null == userId || userId.equals("")) {
                toastMessage = "UserId is blank";
            } else if (!isValidEmail(userId)) {
                toastMessage = "UserId invalid";
            } else if (null == firstName || firstName.equals("")) {
                toastMessage = "Firstname is blank";
            } else if (null == lastName || lastName.equals("")) {
                toastMessage = "Lastname is blank";
            } else if (null == password || password.equals("")) {
                toastMessage = "Password is blank";
            } else if (password.length() < 6) {
                toastMessage = "Password is minimum 6 character.";
            } else if (null == dealerId || dealerId.equals("")) {
                toastMessage = "DealerId is blank";
            } else if (null == languageId || languageId.equals("")) {
                toastMessage = "LanguageId is blank";
            } else if (null == phoneNumber || phoneNumber.equals("")) {
                toastMessage = "Phonenumber is blank";
            } else if (null == licenseId || licenseId.equals("")) {
                toastMessage = "LicenseId is blank";
            } else if (!(licenseId.length() >= 19)) {
                toastMessage = "Enter valid License id";
            } else {
                result = true;
            }
            // Every failing branch sets toastMessage, so a message is always available when result
            // is false.
            if (!result) {
                showToast(toastMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * TextUtils.isEmpty turns null or "" into false before the pattern runs; otherwise the whole
     * value must match Patterns.EMAIL_ADDRESS.
     */
    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks the network a second time. If it is unavailable, only a toast is shown and no result
     * is set here.
     */
    private void registerUser() {
        try {
            if (ServerConfig.isNetworkAvailable(RegisterUserActivity.this)) {
                // onPreExecute shows the dialog on the main thread, doInBackground runs the
                // request on a worker thread, and onPostExecute handles the outcome back on the
                // main thread.
                new AsyncTask<Void, Void, String>() {
                    ProgressDialog progressDialog = null;

                    @Override
                    protected String doInBackground(Void... params) {
                        return executeInBackground(params);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        handleResult(result);
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        if (null == progressDialog) {
                            progressDialog = new ProgressDialog(RegisterUserActivity.this);
                        }
                        progressDialog.setMessage("Please wait...");
                        // Not cancelable, so the user cannot dismiss the dialog while the request
                        // is still running.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    // JSON keys come from the same string resources that onCreate uses as query
                    // parameter names, so each field is sent under its URI parameter name. Returns
                    // null if building the JSON throws; sendPostRequest returns "" on its own
                    // failures.
                    private String executeInBackground(Void... params) {
                        String result = null;
                        try {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(getResources().getString(R.string.service_user_id), userId);
                            jsonObject.put(getResources().getString(R.string.service_firstname), firstName);
                            jsonObject.put(getResources().getString(R.string.service_lastname), lastName);
                            jsonObject.put(getResources().getString(R.string.service_Password), password);
                            jsonObject.put(getResources().getString(R.string.service_dealerId), dealerId);
                            jsonObject.put(getResources().getString(R.string.service_lang_id), languageId);
                            jsonObject.put(getResources().getString(R.string.service_phonenumber), phoneNumber);
                            jsonObject.put(getResources().getString(R.string.service_LicenseId), licenseId);

                            jsonArray.put(jsonObject);

                            result = sendPostRequest(ServerConfig.baseUrl + "LicMgt/RegisterUser", jsonArray.toString());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return result;
                    }

                    // Passes the status text ("200", "", or null) back unchanged as ResultCode, so
                    // the caller must interpret it.
                    private void handleResult(String result) {
                        super.onPostExecute(result);
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Log.e(logTag, " result code: " + result);
                            Intent returnLoginIntent = new Intent();
                            returnLoginIntent.putExtra("ResultCode", result);
                            // RESULT_FIRST_USER is 1, so the code is 101. Every path in this
                            // activity uses 101, and callers tell outcomes apart only by the
                            // ResultCode extra.
                            setResult(Activity.RESULT_FIRST_USER + 100, returnLoginIntent);
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }.execute();

            } else {
                showToast(getResources().getString(R.string.internet_error));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends jsonParams as a UTF-8 JSON POST body and returns the HTTP status as a decimal string,
     * for example 409 becomes "409". Any exception is logged and leaves the return value as "".
     */
    public String sendPostRequest(String requestURL,
                                  String jsonParams) {
        URL url;
        String response = "";
        try {
            url = new URL(requestURL);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.setRequestMethod("POST");
            // The body is written and its streams are closed before getResponseCode is read,
            // because the status is only available after the request has been sent.
            urlConnection.connect();

            //Write
            OutputStream outputStream = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(jsonParams);
            writer.flush();
            writer.close();
            outputStream.close();

            BufferedReader bufferReader;
            // Codes 200 through 299 inclusive are read from the input stream. Any other code, such
            // as 404, is read from the error stream.
            if (HttpURLConnection.HTTP_OK <= urlConnection.getResponseCode() && urlConnection.getResponseCode() <= 299) {
                bufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } else {
                bufferReader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
            }
            //Read
            String line = "";
            while ((line = bufferReader.readLine()) != null) {
                responseBody += line;
            }
            bufferReader.close();
            response = "" + urlConnection.getResponseCode();
            urlConnection.disconnect();

        } catch (MalformedURLException e) {
            Log.e(logTag, "MalformedURLException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(logTag, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "Exception: " + e.getMessage());
        }
        return response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of this window and hides its content on non-secure
        // displays.
        if (ServerConfig.secureWindow) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // When there is no network at all, no URI parameters are read and the caller receives
        // "Internet is not available".
        if (ServerConfig.isNetworkAvailable(RegisterUserActivity.this)) {
            dataUri = getIntent().getData();
            // A missing data URI ends the activity at once with ResultCode "error".
            if (null == dataUri) {
                Intent returnLoginIntent = new Intent();
                returnLoginIntent.putExtra("ResultCode", "error");
                setResult(Activity.RESULT_FIRST_USER + 100, returnLoginIntent);
                finish();
                return;
            }
            userId = dataUri.getQueryParameter(getString(R.string.service_user_id));
            firstName = dataUri.getQueryParameter(getString(R.string.service_firstname));
            lastName = dataUri.getQueryParameter(getString(R.string.service_lastname));
            password = dataUri.getQueryParameter(getString(R.string.service_Password));
            dealerId = dataUri.getQueryParameter(getString(R.string.service_dealerId));
            languageId = dataUri.getQueryParameter(getString(R.string.service_lang_id));
            phoneNumber = dataUri.getQueryParameter(getString(R.string.service_phonenumber));
            licenseId = dataUri.getQueryParameter(getString(R.string.service_LicenseId));
            // The server address travels in the same URI under the Server and Port parameter
            // names.
            serverIp = dataUri.getQueryParameter(getString(R.string.Server));
            serverPort = dataUri.getQueryParameter(getString(R.string.Port));
            if (validateInputs()) {
                // Stored under CONTENT_URL for later use, and copied with a trailing slash into
                // ServerConfig.baseUrl, which executeInBackground reads.
                String remoteServerDetails = serverIp + ":" + serverPort;
                PreferenceStore.putString(RegisterUserActivity.this, "CONTENT_URL", remoteServerDetails);
                ServerConfig.baseUrl = remoteServerDetails + "/";
                // Returning here skips the finish call at the end, so the activity stays open
                // until handleResult runs.
                registerUser();
                // the activity finishes once the registration request completes
                return;
            } else {
                // validateInputs has already shown the toast explaining the failure; the caller
                // only receives "error".
                Intent returnLoginIntent = new Intent();
                returnLoginIntent.putExtra("ResultCode", "error");
                setResult(Activity.RESULT_FIRST_USER + 100, returnLoginIntent);
            }
        } else {
            Intent returnLoginIntent = new Intent();
            returnLoginIntent.putExtra("ResultCode", "Internet is not available");
            setResult(Activity.RESULT_FIRST_USER + 100, returnLoginIntent);
            showToast(getString(R.string.internet_error));
        }
        // Reached by the invalid-input and no-network paths, each of which has already set its
        // result.
        finish();
    }
}
