/*
 * Runs the licence activation screen. It builds a device id from the build serial and the Wi-Fi
 * MAC, then runs a root check off the UI thread; only a non-rooted device goes on to re-check
 * stored licences with the licence server and then validate them locally. A key typed into the
 * licence field starts a server status, activation, upgrade or renewal request, and each network
 * call here runs in an AsyncTask behind a non-cancelable progress dialog. Server replies are split
 * on '#@#' into segments of ';'-separated key=value pairs, with per-course-pack lists split on
 * '###', and the parsed data is written to the local licence tables. Fields such as deviceId,
 * coursePacks, activationType, upgradeMode, expiredFlag and alertShown carry state from one
 * asynchronous step to the next.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.eurekacontainerservice.drm.ActivationGuardService;
import com.dm.eurekacontainerservice.drm.LicenceCheckService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import unnamed.LicenceDbHelper;
import unnamed.LicenceDetail;
import unnamed.ProfileDetail;
import unnamed.ServerConfig;

/**
 * Callers learn of success only through RESULT_OK, which only finishActivation sets; every other
 * exit calls finish alone, so the result stays at the platform default of RESULT_CANCELED.
 */
public class ActivationActivity extends Activity {

	/**
	 * allPermissionsGranted walks this whole list, and any one permission that is not granted
	 * makes the check fail.
	 */
	String[] requiredPermissions = new String[] { "android.permission.ACCESS_WIFI_STATE", "android.permission.INTERNET",
			"android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED" };

	/**
	 * When true, finishActivation starts neither guard service and only returns RESULT_OK; nothing
	 * in this class ever sets it to false.
	 */
	private boolean skipServices = true;

	/**
	 * Set once a final dialog or an invalid-date dialog has been shown during a renewal, so that
	 * further failing responses in the same batch do not stack more dialogs on top.
	 */
	boolean alertShown = false;

	public static int primaryPort = 4343;
	public static int secondaryPort = 4444;
	/**
	 * Both URLs are concatenated once, when the class initialises, so later assignments to
	 * primaryPort or secondaryPort do not change them.
	 */
	public static String primaryUrl = "http://localhost:" + primaryPort + "/";
	public static String secondaryUrl = "http://localhost:" + secondaryPort + "/";
	private static String messageKey = "messageshow";
	public static boolean isRunning = false;
	public static String lastResponse = "";

	//clock
	public static int hours=0, minutes=0, seconds=0;
	public static Handler handler = new Handler();
	public static String hoursText=null, minutesText=null, secondsText=null;
	/**
	 * Each run adds one second, carries 60 seconds into a minute and 60 minutes into an hour, and
	 * refreshes the zero-padded texts. For example, at 00:59:59 the seconds reach 60, so minutes
	 * become 60 and then hours become 1, giving "01", "00", "00". Hours are never wrapped.
	 */
	public static Runnable clockTask = new Runnable() {
		@Override
		public void run() {
			seconds++;
			if(seconds==60){
				minutes ++; seconds=0;
			}
			if(minutes==60){
				hours++; minutes=0;
			}
			hoursText = hours < 10? "0" +String.valueOf(hours):String.valueOf(hours);
			minutesText = minutes < 10? "0" +String.valueOf(minutes):String.valueOf(minutes);
			secondsText = seconds < 10? "0" +String.valueOf(seconds):String.valueOf(seconds);

			// Reposting itself makes the task tick once a second for as long as it stays queued on
			// the static handler; it stops only when removed from that handler.
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Seeded with today's date in initViews and overwritten by dateSetListener; month is
	 * zero-based, as Calendar and DatePicker use it.
	 */
	private int selectedYear, selectedMonth, selectedDay;
	private String selectedDate = "";

	private TextView versionText;
	private EditText licenceIdEdit, firstNameEdit, lastNameEdit, displayNameEdit, mobileEdit, emailEdit, birthDateEdit,
	 newPasswordEdit, confirmPasswordEdit, answerEdit;
	private Spinner questionSpinner;
	private LinearLayout firstNameLayout, lastNameLayout, displayNameLayout, mobileLayout, emailLayout, birthDateLayout,
			newPasswordLayout, confirmPasswordLayout, securityQuestionLayout, answerLayout;
	private Button activateButton;
	private LicenceDbHelper database;
	/**
	 * Holds either the raw build serial or the zero-padded serial followed by a usable MAC. It is
	 * sent as both macId and pnpDeviceId in each server URL and used as a LIKE filter on device_id
	 * in local queries.
	 */
	private String deviceId = "", coursePackName = "";
	/**
	 * Filled only when a server response is parsed; the parsing paths treat null as "configuration
	 * missing". Because it is a field, a value from an earlier response survives into later ones.
	 */
	private String[] coursePacks = null;
	private ArrayList<String> coursePackList = new ArrayList<>();
	/**
	 * activationType becomes "reactivation" after a reactivation reply has been stored, and then
	 * the activate button finishes at once instead of sending a new activation.
	 * requestedCoursePack comes from the "coursepack" intent extra and scopes the course-pack
	 * queries.
	 */
	private String activationType = null, requestedCoursePack = "";
	/**
	 * upgradeMode is set by the Yes button of the upgrade prompt and sends both the key watcher
	 * and the activate button down the upgrade path. expiredFlag is raised in showExpiryAlerts and
	 * decides what Cancel in the renew dialog does; applyReactivation clears it after the last
	 * renewal.
	 */
	private boolean upgradeMode = false, expiringSoon = false, expiredFlag = false;


	/**
	 * Index 0 is a placeholder; activateNewLicence sends "no Question" when it is still selected,
	 * and reactivation selects an entry by exact text match.
	 */
	private String[] securityQuestions = new String[]{"Security Question", "What is your nick name?", "Who is your favorite player?",
			"Who is  your favorite teacher?", "Who is your best friend?", "Name of your favorite book?"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every step of setup, including the whole licence flow started in initViews, sits inside
		// one try block, so any exception is printed and the screen stays as far as it got.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		// FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
		// recent-apps list, because the form shows keys and passwords.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		try {
			// getActionBar returns null when the theme has no action bar; the resulting exception
			// skips the rest of onCreate, including initViews.
			getActionBar().setTitle("License Activation");
			getActionBar().setIcon(R.drawable.eureka_service_icon);
			database = new LicenceDbHelper(this);
			Bundle extras = getIntent().getExtras();
			if(extras!=null){
				// Bundle.getString returns null when the extra is missing, so requestedCoursePack
				// can be null here even though its field starts as an empty string.
				requestedCoursePack = extras.getString("coursepack");
			}
			initViews();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This overload only forwards to super and wires no views, so all setup depends on the
	 * single-argument onCreate above.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}


	/**
	 * Tests for root off the UI thread behind a blocking dialog, then on the UI thread either
	 * continues to the server licence check or shows an error dialog whose OK button finishes the
	 * activity.
	 */
	class RootCheckTask extends AsyncTask<Void, Void, Boolean> {

		ProgressDialog progressDialog;
		/**
		 * Holds the string resource explaining the outcome; it is shown only when the device
		 * counts as rooted.
		 */
		String rootMessage = "";


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable, so the user cannot interact with the form until showRootResult
			// dismisses it.
			progressDialog = ProgressDialog.show(ActivationActivity.this, "Verify Device", "Please wait", false, false);
		}


		/**
		 * The result is true whenever su could be launched. The later write test only chooses
		 * between the "rooted" and "permission denied" messages, and an exception while writing
		 * still leaves the result true.
		 */
		protected Boolean checkRoot(Void[] params) {
			boolean isRooted=isDeviceRooted();
			
			if(isRooted){
				try{
					Process process=Runtime.getRuntime().exec("su");
					// Autoflush makes each command reach the shell as soon as it is printed, and
					// waitFor below blocks until the shell exits, so the marker file exists before
					// it is probed.
					PrintWriter stdin=new PrintWriter(process.getOutputStream(),true);

	                stdin.println("mount -o remount,rw /");
	                stdin.println("cd /");
	                stdin.println("echo \"ABC\" > abc.txt");
	                stdin.println("exit");
	                stdin.close();

	                process.waitFor();

	                // The marker file counts as proof of write access to the root directory; if it
	                // is absent, su started but the commands were refused.
	                if(hasRootWriteAccess())
	                	rootMessage = getString(R.string.rooted);
	                else
	                	rootMessage = getString(R.string.permission_denied);

	                // A second su session removes the marker and remounts the root as read-only.
	                // This writer has no autoflush, but closing a PrintWriter flushes it, so the
	                // commands are still delivered before waitFor.
	                Process process1=Runtime.getRuntime().exec("su");
	    			PrintWriter stdin1=new PrintWriter(process1.getOutputStream());
	    			stdin1.println("cd /");
	    			stdin1.println("rm abc.txt");
	    			stdin1.println("mount -o ro,remount /");
	    			stdin1.println("exit");
	    			stdin1.close();
	    			process1.waitFor();
	    			process1.destroy();
	    		} catch (Exception e) {
	    			rootMessage = getString(R.string.permission_denied);
	    		}
			} else{
				isRooted=false;
				rootMessage = getString(R.string.not_rooted);
			}
			
			return isRooted;
		}

		@Override
		protected Boolean doInBackground(Void[] params) {
			return checkRoot(params);
		}

		protected void showRootResult(Boolean rootStatus) {
			// Calling super first keeps the base AsyncTask behaviour before the dialog is
			// dismissed and the flow branches.
			super.onPostExecute(rootStatus);
			progressDialog.dismiss();

			if(!rootStatus) {
				// Only a device without su reaches the server check, which in turn leads to local
				// licence validation.
				checkLicencesOnServer();
			}
			else {
				showErrorDialog(ActivationActivity.this, rootMessage + "\n" + getResources().getString(R.string.service_app_name) + " is not supported rooted device");
			}
		}

		@Override
		protected void onPostExecute(Boolean rootStatus) {
			showRootResult(rootStatus);
		}
	}


	/**
	 * Reached only from onRequestPermissionsResult with request code 1. A single missing
	 * permission shows a toast and closes the screen; otherwise the views are wired again.
	 */
	private void checkPermissionsAndInit() {
		if(allPermissionsGranted()) {
			initViews();
		} else {
			showToast(getString(R.string.req_permission_denied));

			finish();
		}
	}

	/**
	 * The loop checks every entry without stopping early; the result is false if any entry is not
	 * granted.
	 */
	private boolean allPermissionsGranted() {
		boolean granted = true;
		for(int i=0; i<requiredPermissions.length; i++) {
			if(!hasPermission(requiredPermissions[i]))
				granted = false;
		}
		return granted;
	}

	private boolean hasPermission(String permission) {
		// checkSelfPermission is an Activity method available only from API level 23.
		return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request codes other than 1 are ignored, so a different request never re-runs initViews.
		switch (requestCode) {
			case 1:
				checkPermissionsAndInit();
				break;
		}
	}

	/**
	 * Root is assumed exactly when Runtime.exec can start an "su" binary; a missing binary throws
	 * IOException. The started process is destroyed at once, so no shell stays open, and root is
	 * never actually granted here.
	 */
	private boolean isDeviceRooted() {
		boolean isRooted = false;

		try {
			Runtime.getRuntime().exec("su").destroy();
			isRooted = true;
		} catch (Exception e) {
			isRooted = false;
		}

		return isRooted;
	}

	/**
	 * Checks for the marker file left by checkRoot. If the file check is refused with a
	 * SecurityException, it falls back to listing the root directory and looking for the file name
	 * in the output.
	 */
	private boolean hasRootWriteAccess() throws IOException {
		boolean found = false;
		try {
			File file = new File("/abc.txt");

			found =  file.exists();
		} catch(SecurityException e) {
			String cmd = "ls /";
			Process process = Runtime.getRuntime().exec(cmd);
			Scanner scanner = new Scanner(process.getInputStream());

			// Stops at the first output line that contains the marker name; an empty listing
			// leaves found false.
			while(scanner.hasNextLine()) {
				if(scanner.nextLine().contains("abc.txt")) {
					found = true;
					break;
				}
			}

			scanner.close();
		}
		return found;
	}

	/**
	 * The device id is computed before the root task starts, because the server calls and local
	 * queries that follow the task read it. The button and watcher are wired next, and the
	 * registration fields are hidden when any licence row already exists.
	 */
	private void initViews() {
		try {
			versionText = (TextView) findViewById(R.id.activity_licence_txtVersion);

			licenceIdEdit = (EditText) findViewById(R.id.activity_licence_edtLicenceID);

			firstNameEdit = (EditText) findViewById(R.id.activity_licence_edtFirstname);

			lastNameEdit = (EditText) findViewById(R.id.activity_licence_edtLastname);

			displayNameEdit = (EditText) findViewById(R.id.activity_licence_edtDisplayname);

			mobileEdit = (EditText) findViewById(R.id.activity_licence_edtMobileNo);

			emailEdit = (EditText) findViewById(R.id.activity_licence_edtEmailid);

			birthDateEdit = (EditText) findViewById(R.id.activity_licence_edtBirthDate);

			newPasswordEdit = (EditText) findViewById(R.id.activity_licence_edtNewpassword);

			confirmPasswordEdit = (EditText) findViewById(R.id.activity_licence_edtConfirmpassword);
			answerEdit = (EditText) findViewById(R.id.activity_licence_edtAnswer);

			firstNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llFirstname);
			lastNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llLastname);
			displayNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llDisplayname);
			mobileLayout = (LinearLayout) findViewById(R.id.activity_licence_llMobileNo);
			emailLayout = (LinearLayout) findViewById(R.id.activity_licence_llEmail);
			birthDateLayout = (LinearLayout) findViewById(R.id.activity_licence_llBirthDate);
			newPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llNewPassword);
			confirmPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llConfirmPassword);
			securityQuestionLayout = (LinearLayout) findViewById(R.id.activity_licence_llSecurityQue);
			answerLayout = (LinearLayout) findViewById(R.id.activity_licence_llAnswer);
			questionSpinner = (Spinner) findViewById(R.id.activity_licence_spquestion);

			// The adapter shows securityQuestions in order, so a spinner position maps straight to
			// an array index when the answer is sent.
			ArrayAdapter<String> adapter =
					new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, securityQuestions);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			questionSpinner.setAdapter(adapter);

			versionText.setText("2.0.4");
			activateButton = (Button) findViewById(R.id.activity_licence_btnActivate);

			// The activate button stays disabled until a typed key has passed local validation and
			// the server has confirmed it.
			activateButton.setEnabled(false);
			String macId;
			try {
				// A null WifiInfo, or a null address that makes the equals call below throw, lands
				// in the catch and leaves macId empty, so the device id then falls back to the
				// serial alone.
				WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = manager.getConnectionInfo();
				macId = info.getMacAddress();
				if (macId.equals(null))
					macId = "";
			} catch(Exception ex) {
				macId = "";
			}
			deviceId = Build.SERIAL;
			String serialNo = Build.SERIAL;
			// Serials shorter than 16 characters are padded with zeros to 16; longer serials are
			// used unchanged. For example, a 6-character serial "ABC123" gets 10 zeros and becomes
			// "ABC1230000000000".
			int count = serialNo.length();
			if (count < 16) {
				int temp = 0;
				String appender = "";
				while (temp < 16 - count) {
					appender += "0";
					temp++;
				}
				serialNo += appender;
			}
			// the padded serial is only combined with a usable MAC address
			if(!macId.equals("") &&
					!macId.equalsIgnoreCase("00:00:00:00:00:00") &&
					!macId.equalsIgnoreCase("unavailable") &&
					!macId.equalsIgnoreCase("unknown") && !macId.equals(null))
				deviceId = serialNo + macId;

			// The root check runs asynchronously; the rest of initViews finishes straight away,
			// and the licence flow continues later from the task's onPostExecute.
			new RootCheckTask().execute();

			setupActivateButton();

			addLicenceKeyWatcher();


			// Any existing licence row marks a returning user, who only needs to enter a key, so
			// every profile row is hidden.
			Cursor cur = database.rawQuery("select * from licence_detail");
			if (cur.getCount() > 0) {
				firstNameLayout.setVisibility(View.GONE);
				lastNameLayout.setVisibility(View.GONE);
				displayNameLayout.setVisibility(View.GONE);
				mobileLayout.setVisibility(View.GONE);
				emailLayout.setVisibility(View.GONE);
				birthDateLayout.setVisibility(View.GONE);
				newPasswordLayout.setVisibility(View.GONE);
				confirmPasswordLayout.setVisibility(View.GONE);
				securityQuestionLayout.setVisibility(View.GONE);
				answerLayout.setVisibility(View.GONE);
			}

			// The picker opens on today; later choices are remembered only through
			// dateSetListener, not by the dialog being rebuilt.
			final Calendar c = Calendar.getInstance();
			selectedYear = c.get(Calendar.YEAR);
			selectedMonth = c.get(Calendar.MONTH);
			selectedDay = c.get(Calendar.DAY_OF_MONTH);
			final DatePickerDialog picker = new DatePickerDialog(ActivationActivity.this, dateSetListener, selectedYear, selectedMonth, selectedDay);

			birthDateEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					picker.show();
				}
			});

		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the chosen date as dd-MM-yyyy into the birth date field; DatePicker months are
	 * zero-based, hence the +1. For example, day 7 and month 2 give "07-03-" followed by the year.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			selectedYear = year;
			selectedMonth = month;
			selectedDay = dayOfMonth;
			selectedDate = formatTwoDigits(selectedDay)+"-"+formatTwoDigits(selectedMonth+1)+"-"+selectedYear;
			birthDateEdit.setText(selectedDate);
		}
	};

	/**
	 * Pads to at least two digits, so 7 becomes "07" and 12 stays "12"; Locale.US keeps ASCII
	 * digits whatever the device locale.
	 */
	private String formatTwoDigits(int twoDigits) {
		return String.format(Locale.US, "%02d", twoDigits);
	}


	/**
	 * Does nothing further if isLicenceValidToday fails, since that method has already shown its
	 * dialog. Otherwise, when licences exist but none yet for the requested course pack, it offers
	 * an upgrade; in every other case it goes to the expiry checks.
	 */
	public void verifyLicence() {
		try {
			if(isLicenceValidToday()) {
				hasMissingCoursePacks();
				if(!isNewCoursePack()) {
					checkLicenceAndProceed();
				} else {
					showUpgradePrompt(ActivationActivity.this, "Do you want to upgrade the Grade ?");
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * With unexpired local licences and a network, it asks the server about each one. A
	 * "LicenseExpired" anywhere in the combined reply marks all of those course packs as expired
	 * before local validation runs. Offline, or with no such licences, it validates locally at
	 * once.
	 */
	private void checkLicencesOnServer() {
		try {
			final ArrayList<LicenceDetail> licences = database.getUnexpiredLicences();
			if(licences!=null && licences.size()>0 && ServerConfig.isNetworkAvailable(this)) {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

					ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						if(progressDialog == null) {
							progressDialog = new ProgressDialog(ActivationActivity.this);
							progressDialog.setMessage("Please wait...");
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}

					protected String runInBackground(Void... params) {
						String statusCode = "";
						for(int i=0; i<licences.size(); i++) {
							// All parameters travel inside the single licenceId query value as
							// ';'-separated name=value pairs; macId and pnpDeviceId both carry
							// deviceId, and HardDiskId is always empty.
							String macId = "macId=" + deviceId + ";";
							String pnpDeviceId = "pnpDeviceId=" + deviceId + ";";
							String licenceId = "licenceId=" + licences.get(i).getLicenceId() + ";";
							String totalDays = "totalDays="+licences.get(i).getTotalDays()+";";
							String expiryDate = "expiryDate="+licences.get(i).getExpiryDate()+";";

							String url = "http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/checkEurekaLicenseStatus/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + licenceId + totalDays + expiryDate;
							// httpGet returns the exception message when a request fails, so a
							// failed call is appended like any other reply; only the
							// "LicenseExpired" substring matters afterwards.
							String result = httpGet(url);
							// Replies are joined with "@=@"; for example, replies "A" and "B" give
							// "A@=@B", and a single reply has no separator.
							if(statusCode.equals(""))
								statusCode += result;
							else
								statusCode += "@=@" + result;
						}
						return statusCode;
					}

					@Override
					protected String doInBackground(Void... params) {
						return runInBackground(params);
					}

					@Override
					protected void onPostExecute(final String statusCode) {
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							if (statusCode != null) {
								String[] statusList = statusCode.split("@=@");
								// The substring test covers the whole joined string, so one
								// expired reply marks the course pack of every licence that was
								// checked.
								if (statusCode.contains("LicenseExpired")) {
									for (int idx = 0; idx < licences.size(); idx++) {
										// The value 1 is the is_expiry marker that
										// hasValidCoursePack and isNewCoursePack read back.
										database.updateExpiry(licences.get(idx).getCoursePack(), 1);
									}

									// verifyLicence runs before the toast, so its dialogs can
									// appear underneath the tampering message.
									verifyLicence();
									showToast(getString(R.string.lic_or_device_appear_tempared));
								} else {
									verifyLicence();
								}
							} else {
								verifyLicence();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}
				};
				task.execute();
			} else
				verifyLicence();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Reacts only when the trimmed key is exactly 20 characters long; shorter or longer text does
	 * nothing.
	 */
	private void addLicenceKeyWatcher() {
		try {
			licenceIdEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if(licenceIdEdit.getText().toString().trim().length() == 20) {
						// Clearing the text fires this watcher again with length 0, which does
						// nothing, so there is no loop.
						if(!validateLicence(licenceIdEdit.getText().toString().trim())) {
							licenceIdEdit.setText("");
						} else {
							// In upgrade mode the key is checked against the upgrade service;
							// otherwise a plain status lookup decides between new activation and
							// reactivation.
							if(upgradeMode) {
								checkCoursePackUpgrade();
							} else {
								fetchLicenceStatus();
							}
						}
					}
				}
			});
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true when any stored row for this key expires today or later, or when the key is not
	 * stored at all and the device date has not moved back before the last launch date. A stored
	 * key whose rows have all expired returns false, and the caller then clears the field.
	 */
	private boolean validateLicence(String licenceId)
	{
		boolean flag=false;
		try
		{
			// Doubling single quotes keeps a quote inside the key from ending the SQL string
			// literal.
			final String QUERY = "select * from licence_detail where licence_id="+"'"+licenceId.replace("'", "''")+"'";
			try
			{
				Cursor cursor = database.queryCursor(QUERY);
				if(cursor != null && cursor.getCount()>0)
				{
					cursor.moveToFirst();
					for (int i = 0; i < cursor.getCount(); i++)
					{
						LicenceDetail dto = new  LicenceDetail();
						dto.setCoursePack(cursor.getString(cursor.getColumnIndex("coursepack")));
						dto.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
						dto.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
						dto.setLicenceId(cursor.getString(cursor.getColumnIndex("licence_id")));
						dto.setExpDateTime(cursor.getString(cursor.getColumnIndex("exp_date_time")));
						dto.setExSdCardId(cursor.getString(cursor.getColumnIndex("ex_sdcard_id")));
						dto.setStandardName(cursor.getString(cursor.getColumnIndex("standard_name")));
						// Both stored dates must parse as dd-MM-yyyy. A ParseException escapes to
						// the outer catch before flag is set for that row, so the method then
						// returns false.
						SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
						String currentDate = sdformat.format(new Date(System.currentTimeMillis()));
						Date d1 = sdformat.parse(dto.getDateTime());
						Date d2 = sdformat.parse(dto.getExpiryDate());
						Date d3 = sdformat.parse(currentDate);

						// A result of 0 or less means today is on or before the expiry date; the
						// loop stops at the first such row.
						int maxVal = d3.compareTo(d2);
						// the key is usable as soon as one of its licences has not expired yet
						if(maxVal <= 0)
						{
							flag=true;
							break;
						}
						cursor.moveToNext();
					}
				}
				else
				{
					// check if last launch date is swapped
					SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
					// Dropping the dashes from yyyy-MM-dd leaves an eight-digit number whose
					// numeric order is the same as calendar order, so a plain long comparison
					// detects a device date set earlier than the last launch.
					long currentDate = Long.parseLong(sdformat.format(new Date(System.currentTimeMillis())).replaceAll("-", ""));
					long lastLaunchDate = Long.parseLong(sdformat.format(database.getLastLaunchDate()).replaceAll("-", ""));
					if(currentDate < lastLaunchDate) {
						// The error dialog's OK button finishes the activity, and flag stays
						// false.
						showErrorDialog(this, getString(R.string.invalid_date));
					} else
						flag=true;
				}

				//clearing the cursor
				cursor.close();
				cursor = null;
				SQLiteDatabase.releaseMemory();
			}
			catch (Exception e) {e.printStackTrace();}
		}
		catch (Exception e) {e.printStackTrace();}
		return flag;
	}

	/**
	 * Counts whole days from today's midnight to the expiry date's midnight: 10 days ahead gives
	 * 10, an expiry of today gives 0, and a past date is negative. A missing row or a parse
	 * failure also returns 0, the same as "expires today".
	 */
	private int getRemainingDays(String coursePackCode) {
		try {
			LicenceDetail dto = getLicenceDetail(coursePackCode);
			if (dto != null) {
				SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
				String currentDate = sdformat.format(new Date(System.currentTimeMillis()));
				// Parsing the start date only confirms it is readable; a bad value throws and the
				// method returns 0.
				sdformat.parse(dto.getDateTime());
				Date expiryDate = sdformat.parse(dto.getExpiryDate());
				long today = sdformat.parse(currentDate).getTime();
				return (int) ((expiryDate.getTime() - today) / 86400000L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Each matching row overwrites dto, so the last row in query order is returned, or null when
	 * none match. Rows match when their device_id contains the current id; coursepack and
	 * standard_name are not copied into the result.
	 */
	private LicenceDetail getLicenceDetail(String coursePackCode) {
		final String QUERY = "select * from licence_detail where device_id like '%" + deviceId + "%' AND coursepack ='" + coursePackCode + "'";
		LicenceDetail dto = null;
		try {
			Cursor cursor = database.queryCursor(QUERY);
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				dto = new LicenceDetail();
				dto.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
				dto.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
				dto.setLicenceId(cursor.getString(cursor.getColumnIndex("licence_id")));
				dto.setExpDateTime(cursor.getString(cursor.getColumnIndex("exp_date_time")));
				dto.setExSdCardId(cursor.getString(cursor.getColumnIndex("ex_sdcard_id")));
				cursor.moveToNext();
			}
			cursor.close();
			SQLiteDatabase.releaseMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Sends the typed key to the status service and branches on the reply. Known error phrases
	 * become toasts. Otherwise segment 1 selects "nolicencekey", "validkey" or, through segment 2,
	 * "reactivation". The validkey path can enable the activate button; the reactivation path
	 * stores the server's profile and licences first.
	 */
	private void fetchLicenceStatus() {
		try {
			String macId = "macId=" + deviceId + ";";
			String pnpDeviceId = "pnpDeviceId=" + deviceId + ";";
			String licenceId = "licenceId=" + licenceIdEdit.getText().toString().trim() + ";";

			final String url = "http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/licenceStatus/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + licenceId;

			if (ServerConfig.isNetworkAvailable(this)) {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

					ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(ActivationActivity.this);
							progressDialog.setMessage("Please wait...");
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}

					protected String runInBackground(Void... params) {
						try {
							String result = httpGet(url);
							return result;
						} catch (Exception ex) {
							ex.printStackTrace();
							return null;
						}
					}

					@Override
					protected String doInBackground(Void... params) {
						return runInBackground(params);
					}

					@Override
					protected void onPostExecute(final String result) {
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							if (result != null) {

								// The last pair of phrases also matches messages that httpGet
								// returns when the host cannot be resolved or reached, so offline
								// failures show the internet error.
								if (result.contains("hardware info not matched")) {
									showToast(getString(R.string.lic_consumed));
								} else if (result.contains("failed due to maximum number exceed")) {
									showToast(getString(R.string.lic_max_used));
								} else if (result.contains("date info not matched")) {
									showToast(getString(R.string.invalid_date));
								} else if (result.contains("No address associated") || result.contains("failed to connect")) {
									showToast(getString(R.string.internet_error_lic));
								} else {
									// Quotes are stripped first because the reply arrives as a
									// quoted string. A reply with fewer segments than the indexes
									// below throws here, and the catch only dismisses the dialog.
									String statusCode = result.replace("\"", "");
									String[] statusList = statusCode.split("#@#");

									if(statusList[1].trim().toLowerCase().equals("nolicencekey"))	// no licence key
										showToast(getString(R.string.lic_not_exist));
									else if(statusList[1].trim().toLowerCase().equals("validkey")) {
										// An empty date segment ends handling silently, with no
										// toast and the button still disabled.
										if (statusList[0].trim().equals("")) {
											return;
										} else {
											String[] coursePackCodes = null;

											SimpleDateFormat sdformat = new SimpleDateFormat("dd-MMM-yyyy");
											Date todayDate = sdformat.parse(sdformat.format(new Date()));
											Date expiryDate = sdformat.parse(statusList[0]);
											Date twoDaysBefore = minusTwoDays(expiryDate);
											Date twoDaysAfter = plusTwoDays(expiryDate);
											// Rejects the reply unless its date in segment 0 lies
											// within two days of the device date. For example, a
											// date two days ahead passes, but three days ahead or
											// three days behind shows the invalid-date dialog.
											if (((!twoDaysBefore.before(todayDate) && twoDaysBefore.compareTo(todayDate) != 0) ||
													(!todayDate.before(twoDaysAfter) && twoDaysAfter.compareTo(todayDate) != 0)) &&
													expiryDate.compareTo(todayDate) != 0) {
												showErrorDialog(ActivationActivity.this, getString(R.string.invalid_date));
												return;
											} else {
												// Segment 3 holds comma-separated course-pack codes;
												// for example, "A,B" becomes ["A","B"] and a single
												// code becomes a one-element array.
												if(statusList[2].contains("student") && statusList.length == 3) {
													showToast(getString(R.string.invalid_lic_id));
												} else if(statusList[2].contains("coursepackname") || statusList[3].contains("coursepackname")) {
													if(statusList[3].trim().contains(",")) {
														coursePackCodes = statusList[3].toString().split(",");
													} else {
														coursePackCodes = new String[1];
														coursePackCodes[0] = statusList[3].toString().trim();
													}
													int cpAdded = 0;
													// The key is accepted only if one of its codes
													// equals the course pack this activity was opened
													// for.
													boolean validCp = false;
													for (int i = 0; i < coursePackCodes.length; i++) {
														cpAdded++;
														if(cpAdded == 1) {
															coursePackName = coursePackCodes[i];
														} else {
															coursePackName = coursePackCodes[i] + "," + coursePackCodes[i];
														}
														if(coursePackCodes[i].equals(requestedCoursePack)) {
															validCp = true;
														}
													}
													if(!validCp) {
														showToast(getResources().getString(R.string.invalid_lincense_key));
													} else {
														if(cpAdded != 0) {
															// Locking the key field stops the watcher from
															// re-validating a confirmed key before the user
															// presses activate.
															licenceIdEdit.setEnabled(false);
															activateButton.setEnabled(true);
															ServerConfig.setActivationState(ActivationActivity.this, false);
														} else {
															licenceIdEdit.setText("");
															licenceIdEdit.setEnabled(true);

															showToast(getString(R.string.configuration_missing));
														}
													}
												} else
													showToast(getString(R.string.configuration_missing));
											}
										}
									}
									else if(statusList[2].trim().toLowerCase().equals("reactivation"))	// reactivation
									{
										SimpleDateFormat sdformat = new SimpleDateFormat("dd-MMM-yyyy");
										Date todayDate = sdformat.parse(sdformat.format(new Date()));
										Date expiryDate = sdformat.parse(statusList[0]);
										Date twoDaysBefore = minusTwoDays(expiryDate);
										Date twoDaysAfter = plusTwoDays(expiryDate);
										if(((!twoDaysBefore.before(todayDate) && twoDaysBefore.compareTo(todayDate) != 0) ||
												(!todayDate.before(twoDaysAfter) && twoDaysAfter.compareTo(todayDate) != 0)) &&
												expiryDate.compareTo(todayDate) != 0) {
											showErrorDialog(ActivationActivity.this, getString(R.string.invalid_date));
											return;
										} else {
											String licenceId = "", emailId = "", password = "", displayName = "",
													firstName = "", lastName = "", userType = "", mobileNo = "",
													birthday = "", securityQuestion = "", securityAnswer = "";

											String[] coursePackArray = null;
											String courePackExpiryDate = "";
											String[] coursePackActivationDateArray = null;
											String[] coursePackExpiryDateArray = null;
											String[] totalDaysArray = null;

											// Each pair is matched by substring in a fixed order,
											// and extractValue keeps only the text after the last
											// '='. A value that itself contains '=' therefore
											// keeps only its tail: "u_emailid=a=b" yields "b".
											String[] userInfo = statusList[1].split(";");
											for(int i=0; i<userInfo.length; i++) {
												if(userInfo[i].contains("u_licenseid=")) {
													licenceId = extractValue(userInfo[i]);
													licenceIdEdit.setEnabled(false);
												} else if(userInfo[i].contains("u_emailid=")) {
													emailId = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_password=")) {
													password = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_displayname=")) {
													displayName = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_firstname=")) {
													firstName = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_lastname=")) {
													lastName = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_usertype=")) {
													userType = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_mobileno=")) {
													mobileNo = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_birthday=")) {
													birthday = extractValue(userInfo[i]);
												} else if(userInfo[i].contains("u_securityquestion=")) {
													securityQuestion = extractValue(userInfo[i]);
												}else if(userInfo[i].contains("u_securityanswer=")) {
													securityAnswer = extractValue(userInfo[i]);
												}
											}

											// Segment 3 carries the course-pack fields. Each field
											// is a '###'-separated list, and the lists are
											// parallel, so index i in each array belongs to the
											// same course pack.
											final String[] LicenceDetailArray = statusList[3].split(";");
											for(int i=0; i<LicenceDetailArray.length; i++) {
												if(LicenceDetailArray[i].contains("coursepackinfo=")) {
													String tmpCoursePacks = extractValue(LicenceDetailArray[i]);
													// Joining with commas and splitting again gives the
													// same list as the '###' split, unless a code itself
													// contains a comma; for example, "A###B" gives
													// ["A","B"] in both arrays.
													if(tmpCoursePacks.contains("###")) {
														coursePackArray = tmpCoursePacks.split("###");
														String[] strArray = tmpCoursePacks.split("###");
														if(strArray != null) {
															String coursePackString = "";
															for (int j = 0; j < strArray.length; j++) {
																if (coursePackString.equals("")) {
																	coursePackString = strArray[j];
																} else {
																	coursePackString = coursePackString + "," + strArray[j];
																}
															}
															if(coursePackString != null) {
																if (coursePackString.contains(",")) {
																	coursePacks = coursePackString.split(",");
																} else {
																	coursePacks = new String[1];
																	coursePacks[0] = coursePackString;
																}
															}
														}
													} else {
														coursePacks = new String[1];
														coursePacks[0] = tmpCoursePacks;
														coursePackArray = new String[]{tmpCoursePacks};
													}
												} else if(LicenceDetailArray[i].contains("coursepackdetail=")) {
													String coursePackDetail = extractValue(LicenceDetailArray[i]);
													if(coursePackDetail.contains("###")) {
														String[] coursePackDetailArray = coursePackDetail.split("###");
													} else {
														String[] coursePackDetailArray = new String[1];
														coursePackDetailArray[0] = coursePackDetail;
													}
												} else if(LicenceDetailArray[i].contains("coursepackactivationdate=")) {
													String coursePackActivationDate = extractValue(LicenceDetailArray[i]);
													coursePackActivationDateArray = coursePackActivationDate.contains("###") ? coursePackActivationDate.split("###") : new String[]{coursePackActivationDate};
												} else if(LicenceDetailArray[i].contains("coursepackexpirydate=")) {
													// The commas left after replacing '###' let
													// showExpiredDialog list one expiry date per key.
													courePackExpiryDate = extractValue(LicenceDetailArray[i]);
													if(courePackExpiryDate.contains("###")) {
														coursePackExpiryDateArray = courePackExpiryDate.split("###");
														courePackExpiryDate = courePackExpiryDate.replace("###", ",");
													} else {
														coursePackExpiryDateArray = new String[]{courePackExpiryDate};
													}
												} else if(LicenceDetailArray[i].contains("totaldays=")) {
													String totalDays = extractValue(LicenceDetailArray[i]);
													totalDaysArray = totalDays.contains("###") ? totalDays.split("###") : new String[]{totalDays};
												}
											}
											String[] mainStatus = statusList[4].split(";");
											for(int i=0; i<mainStatus.length; i++) {
												if(mainStatus[i].contains("lm_licensedays=")) {
													String licenseDays = extractValue(mainStatus[i]);
												} else if(mainStatus[i].contains("currentdate=")) {
													String currentDate = extractValue(mainStatus[i]);
												} else if(mainStatus[i].contains("activationdate=")) {
													String activationDate = extractValue(mainStatus[i]);
												} else if(mainStatus[i].contains("expiryDate=")) {
													String expiryDatee = extractValue(mainStatus[i]);
												} else if(mainStatus[i].contains("lm_isclient=")) {
													String lmIsClient = extractValue(mainStatus[i]);
												}
											}
											// The profile rebuilt from the server is stored as it
											// is, and the form below shows the same values.
											ProfileDetail profileDto = new ProfileDetail();
											profileDto.setLicenceId(licenceId);
											profileDto.setUserType(userType);

											profileDto.setFirstName(firstName);
											profileDto.setLastName(lastName);
											profileDto.setDisplayName(displayName);
											profileDto.setEmailId(emailId);
											profileDto.setPassword(password);
											profileDto.setMobileNo(mobileNo);
											profileDto.setSecurityQuestion(securityQuestion);
											profileDto.setSecurityAnswer(securityAnswer);
											profileDto.setBirthday(birthday);

											// The fields are filled and then disabled, so the user
											// sees the server's profile but cannot edit it before
											// finishing.
											firstNameEdit.setText(firstName);
											lastNameEdit.setText(lastName);
											displayNameEdit.setText(displayName);
											mobileEdit.setText(mobileNo);
											emailEdit.setText(emailId);
											birthDateEdit.setText(birthday);
											newPasswordEdit.setText(password);
											confirmPasswordEdit.setText(password);
											answerEdit.setText(securityAnswer);

											// Selects the first question whose text matches
											// exactly; with no match the spinner keeps its current
											// selection.
											for(int i=0; i<securityQuestions.length; i++) {
												if(securityQuestions[i].equals(securityQuestion)) {
													questionSpinner.setSelection(i);
													break;
												}
											}

											firstNameEdit.setEnabled(false);
											lastNameEdit.setEnabled(false);
											displayNameEdit.setEnabled(false);
											mobileEdit.setEnabled(false);
											emailEdit.setEnabled(false);
											birthDateEdit.setEnabled(false);
											newPasswordEdit.setEnabled(false);
											confirmPasswordEdit.setEnabled(false);
											answerEdit.setEnabled(false);
											questionSpinner.setEnabled(false);

											// Inserts the profile and each course pack whose dates
											// fall inside the accepted window; -1 means nothing
											// was inserted.
											long rowID = insertLicenceRecords(profileDto, coursePackArray, coursePackActivationDateArray, coursePackExpiryDateArray, totalDaysArray);
											if(coursePacks != null) {
												if(rowID != -1) {
													// Storing "reactivation" makes the activate button
													// finish straight away, since the licence rows are
													// already written.
													activationType = statusList[2].trim().toLowerCase();
													activateButton.setEnabled(true);
													ServerConfig.setActivationState(ActivationActivity.this, false);
												}
												else {
													// Passing -1 as the licence code makes the dialog
													// offer Close, which finishes without RESULT_OK, and
													// the key field is reopened for another try.
													showExpiredDialog(ActivationActivity.this, coursePacks[0], textOf(licenceIdEdit), courePackExpiryDate, -1, true);
													licenceIdEdit.setEnabled(true);
													licenceIdEdit.setText("");
												}
											} else {
												showToast(getString(R.string.configuration_missing));
											}
										}
									}
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}

				};
				task.execute();
			}
			else
				showToast(getResources().getString(R.string.internet_error_lic));
		}
		catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Rejects keys that are already among the unexpired licences, then asks the upgrade-check
	 * service whether this key may extend the current licence, sending the stored licence id and
	 * today's date.
	 */
	private void checkCoursePackUpgrade() {
		try {
			final String licenceKey = licenceIdEdit.getText().toString().trim();
			if (isLicenceUsed(licenceKey))
				return;
			final String gradeUpgrade = database.getLicenceId();
			String activationDate = currentDateString();

			String macId = "macId=" + deviceId + ";";
			String pnpDeviceId = "pnpDeviceId=" + deviceId + ";";
			String licenceId = "licenceId=" + licenceKey + ";";
			String gradeUp = "gradeUpgrade=" + gradeUpgrade + ";";
			String activationDateString = "activationDate=" + activationDate + ";";

			// Only spaces are escaped; every other character goes into the URL exactly as typed.
			final String url = ("http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/coursepackUpgradecheckclient/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + licenceId + gradeUp + activationDateString).replace(" ", "%20");

			if (ServerConfig.isNetworkAvailable(this)) {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

					ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(ActivationActivity.this);
							progressDialog.setMessage("Please wait...");
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}

					@Override
					protected String doInBackground(Void... params) {
						return httpGet(url);
					}

					@Override
					protected void onPostExecute(final String result) {
						super.onPostExecute(result);
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							if (result != null) {
								result.replace("\"", "").split("#@#");
								// The phrases are tested in this order, so a reply carrying both a
								// date error and a match is reported as a date error.
								if (result.contains("checkyourdate")) {
									showToast(getString(R.string.invalid_date));
								} else if (result.contains("clientnotmatch")) {
									licenceIdEdit.setText("");
									showToast(getString(R.string.proper_lic_key));
								} else if (gradeUpgrade.equals(licenceKey) || result.contains("keyalreadyconsumed")) {
									showToast(getString(R.string.lic_consumed));
									licenceIdEdit.setText("");
								} else if (result.contains("clientmatchOK#@#")) {
									SimpleDateFormat sdformat = new SimpleDateFormat("dd-MMM-yyyy");
									Date todayDate = sdformat.parse(sdformat.format(new Date()));
									// The reply holds the confirmation prefix and a date; removing
									// the prefix and the quotes leaves only the date in
									// dd-MMM-yyyy form.
									Date expiryDate = sdformat.parse(result.replace("clientmatchOK#@#", "").replace("\"", ""));
									Date twoDaysBefore = minusTwoDays(expiryDate);
									Date twoDaysAfter = plusTwoDays(expiryDate);
									// Same two-day window as the status check: the date from the
									// server must lie within two days of the device date, or the
									// invalid-date dialog closes the screen.
									if (((!twoDaysBefore.before(todayDate) && twoDaysBefore.compareTo(todayDate) != 0) ||
											(!todayDate.before(twoDaysAfter) && twoDaysAfter.compareTo(todayDate) != 0)) &&
											expiryDate.compareTo(todayDate) != 0) {
										showErrorDialog(ActivationActivity.this, getString(R.string.invalid_date));
										return;
									}
									licenceIdEdit.setEnabled(false);
									activateButton.setEnabled(true);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}
				};
				task.execute();
			}
			else
				showToast(getResources().getString(R.string.internet_error_lic));
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Repeats the moved-back clock check, then shows expiry alerts only when licence rows exist.
	 * With an empty table nothing happens and the screen stays open for a key to be entered.
	 */
	private void checkLicenceAndProceed() {
		try {
			String coursePackCode = getLastCoursePack();
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
			long currentDate = Long.parseLong(sdformat.format(new Date(System.currentTimeMillis())).replaceAll("-", ""));
			long lastLaunchDate = Long.parseLong(sdformat.format(database.getLastLaunchDate()).replaceAll("-", ""));
			if(currentDate < lastLaunchDate) {
				showErrorDialog(this, getString(R.string.invalid_date));
			} else {
				if(!isLicenceTableEmpty()) {
					showExpiryAlerts();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Walks this device's rows for the requested course pack and sorts them into expired and
	 * soon-expiring. It then shows the renew dialog, the expired dialog, or finishes with success;
	 * with no rows it reports that no activated product was found.
	 */
	private void showExpiryAlerts() {
		final String QUERY = "select * from licence_detail where device_id like '%" + deviceId + "%' AND coursepack='" + requestedCoursePack + "'";
		Cursor cursor = database.queryCursor(QUERY);
		String message;
		if (cursor != null && cursor.getCount() > 0) {
			ArrayList<String> checkedLicences = new ArrayList<String>();
			// The seed entry keeps the list non-empty, so only the contains test decides whether a
			// licence id is seen for the first time.
			checkedLicences.add("test");
			cursor.moveToFirst();
			String coursePackCode = "";
			String expiringLicenceId = "";
			String expiredCoursePack = "";
			String remainingDays = "";
			String expiredExpiryDate = "";
			String expiredLicenceId = "";
			String expiringExpiryDate = "";
			int licenceCode = 0;
			for (int i = 0; i < cursor.getCount(); i++) {
				coursePackCode = cursor.getString(cursor.getColumnIndex("coursepack"));
				cursor.getString(cursor.getColumnIndex("standard_name"));
				String licenceId = cursor.getString(cursor.getColumnIndex("licence_id"));
				String expiryDate = cursor.getString(cursor.getColumnIndex("exp_date_time"));
				// hasValidCoursePack returns true when the pack's last row is expired, so this
				// branch handles expired rows. All rows share one course pack, so every row takes
				// the same branch.
				if (hasValidCoursePack(coursePackCode)) {
					if (checkedLicences.size() > 0 && !checkedLicences.contains(licenceId) && expiredCoursePack.equals("")) {
						expiredLicenceId = licenceId;
						expiredCoursePack = coursePackCode;
					} else {
						expiryDate = expiredExpiryDate;
					}
					// Each expired row is marked with is_expiry 1 and lowers licenceCode by one;
					// for example, a single expired row leaves -1, and the expired dialog then
					// offers Close.
					database.updateExpiry(coursePackCode, 1);
					licenceCode--;
					try {
						// Stamps today's date as the last launch date on every row, the value that
						// the moved-back clock checks compare against.
						String updateQuery = "UPDATE licence_detail set lastlaunchdate='"
								+ new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis())) + "'";
						database.executeSql(updateQuery);
					} catch (Exception e) {
						e.printStackTrace();
					}
					cursor.getCount();
					expiredFlag = true;
					expiredExpiryDate = expiryDate;
				} else {
					expiredCoursePack.equals("");
					int days = getRemainingDays(coursePackCode);
					// Only the first row for each licence id that has not expired raises
					// licenceCode; for example, one valid row with 20 days left gives +1 and leads
					// to finishActivation.
					if (checkedLicences.size() > 0 && !checkedLicences.contains(licenceId) && days >= 0) {
						licenceCode++;
						try {
							String updateQuery = "UPDATE licence_detail set lastlaunchdate='"
									+ new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis())) + "'";
							database.executeSql(updateQuery);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only the first licence with 10 days or fewer is recorded for the renew
						// dialog; for example, 5 days left gives the text "5 days remaining to
						// expire license".
						if (days <= 10) {
							if (expiringLicenceId.equals("") && expiringExpiryDate.equals("")) {
								remainingDays = "" + days;
								expiringLicenceId = licenceId;
								expiringExpiryDate = expiryDate;
							}
							expiringSoon = true;
						}
					}
				}
				checkedLicences.add(licenceId);
				cursor.moveToNext();
			}
			if (!expiringLicenceId.equals("") && expiringLicenceId != null && !remainingDays.equals("")) {
				String daysText;
				if (remainingDays.contains(",")) {
					String[] daysArray = remainingDays.split(",");
					daysText = "";
					for (int i = 0; i < daysArray.length; i++) {
						if (daysArray[i].contains("0")) {
							if (daysText.equals(""))
								daysText = "license will expire today";
							else
								daysText = daysText + ",license will expire today";
						} else {
							if (daysText.equals(""))
								daysText = daysArray[i] + " days remaining to expire license";
							else
								daysText = daysText + "," + daysArray[i] + " days remaining to expire license";
						}
					}
				} else {
					// A remaining count of 0 reads as expiring today; any other number is shown as
					// a count of days.
					daysText = remainingDays.equals("0") ? "license will expire today" : remainingDays + " days remaining to expire license";
				}
				showRenewDialog(this, daysText, expiringLicenceId, remainingDays, expiringExpiryDate, expiredCoursePack, expiredLicenceId, expiredExpiryDate, licenceCode);
				return;
			}
			// With nothing expiring soon, a recorded expired pack shows the expired dialog
			// instead.
			if (!expiredCoursePack.equals("")) {
				showExpiredDialog(this, expiredCoursePack, expiredLicenceId, expiredExpiryDate, licenceCode, false);
				return;
			}
			if (!coursePackCode.equals("")) {
				// A count of -1 means a single expired row and no valid ones, so the expired
				// dialog is shown instead of finishing.
				if (licenceCode != -1 && cursor != null) {
					finishActivation();
					return;
				}
				showExpiredDialog(this, expiredCoursePack, expiredLicenceId, expiredExpiryDate, licenceCode, false);
				return;
			}
			message = getString(R.string.configuration_missing);
		} else {
			message = "Activated product not found from the Server..!";
		}
		showErrorDialog(this, message);
	}

	/**
	 * The single exit that reports success to the caller; the two services start only when
	 * skipServices is false.
	 */
	private void finishActivation() {
		if(!skipServices) {
			startService(new Intent(this, ActivationGuardService.class));
			startService(new Intent(this, LicenceCheckService.class));
		}

		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Empty input gives a prompt, and fewer than 19 trimmed characters count as invalid; the
	 * watcher itself acts only at 20. A stored reactivation finishes at once, and everything else
	 * goes to new activation or, in upgrade mode, to the course-pack upgrade.
	 */
	private void setupActivateButton() {
		try {
			activateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(licenceIdEdit.getText().toString().trim().equalsIgnoreCase(""))
						showToast(getString(R.string.enter_lic_id));
					else if(licenceIdEdit.getText().toString().trim().length() >= 19) {
						if (!upgradeMode) {
							if (activationType == null || activationType.equals("null") ||
									!activationType.equals("reactivation")){
									activateNewLicence();
							} else {
								finishActivation();
							}
						} else {	// upgradeMode
							if (activationType == null || activationType.equals("null") ||
									!activationType.equals("reactivation")){
								String licenceId = licenceIdEdit.getText().toString().trim();
								// The consumed check is repeated because the key might have been
								// stored since the watcher accepted it.
								if (isLicenceUsed(licenceId))
									return;
								applyCoursePackUpgrade();
							} else {
								finishActivation();
							}
						}
					} else
						showToast(getString(R.string.invalid_lic_id));
				}
			});
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}



	/**
	 * Validates the form in order and stops at the first failure with a toast: required fields,
	 * matching passwords, minimum lengths of 6, and email format. A birth date, if given, must not
	 * be after today. It then sends every field to the activation service.
	 */
	private void activateNewLicence() {
		try {
			String activationDate = currentDateString();
			// Defaults sent when the optional birth date and security answer are left empty.
			String birthDate = "09-11-1977", securityQuestion = "", securityAnswer = "eureka;";

			if(firstNameEdit.getText().toString().trim().length() == 0 ||
					lastNameEdit.getText().toString().trim().length() == 0 ||
					emailEdit.getText().toString().trim().length() == 0 ||
					newPasswordEdit.getText().toString().trim().length() == 0 || confirmPasswordEdit.getText().toString().trim().length() == 0 ||
					mobileEdit.getText().toString().trim().length() == 0) {
				showToast(getString(R.string.field_require));
				return;
			} else if(!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())) {
				showToast(getString(R.string.password_not_match));
				return;
			} else if(newPasswordEdit.getText().toString().length() < 6) {
				showToast(getString(R.string.password_length));
				return;
			} else if(mobileEdit.getText().toString().length() < 6) {
				showToast(getString(R.string.mobile_length));
				return;
			} else if(!ServerConfig.isValidEmail(emailEdit.getText().toString().trim())) {
				showToast(getString(R.string.valid_email_id));
				return;
			}

			if(birthDateEdit.getText().toString().trim().length() > 0) {
				birthDate = birthDateEdit.getText().toString();
				SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
				final Date currentTime = sdformat.parse(sdformat.format(new Date()));
				final Date birthdate = sdformat.parse(birthDate);
				// A negative comparison means the birth date is after today, which is rejected; a
				// birth date of today is allowed.
				if(currentTime.compareTo(birthdate) < 0) {
					showToast(getString(R.string.birthdate_invalid));
					return;
				}
			}

			if(questionSpinner.getSelectedItemPosition() == 0)
				securityQuestion = "no Question";
			else
				securityQuestion = securityQuestions[questionSpinner.getSelectedItemPosition()];

			if(answerEdit.getText().toString().trim().length() > 0)
				securityAnswer = answerEdit.getText().toString();

			String macId = "macId=" + deviceId + ";";
			String pnpDeviceId = "pnpDeviceId=" + deviceId + ";";
			String licenceId = "licenceId=" + textOf(licenceIdEdit) + ";";
			String emailId = "emailId=" + textOf(emailEdit) + ";";
			String password ="password=" + textOf(newPasswordEdit) +";";
			String displayName = "displayName=" + textOf(displayNameEdit) + ";";
			String firstName = "firstName=" + textOf(firstNameEdit) + ";";
			String lastName = "lastName=" + textOf(lastNameEdit) + ";";
			String address = "address=" + "" + ";";
			String country = "country=" + "" + ";";
			String state = "state=" + "" + ";";
			String userType1 = "userType=studentOrAdmin" + ";";
			String birthdate = "birthday=" + birthDate + ";";

			String securityQuestion1 = "securityQuestion=" + securityQuestion + ";";
			String securityAnswer1 = "securityAnswer=" + securityAnswer + ";";
			String mobileNos = "mobileNo="+"99786545664"+";";
			String activationDate1 = "activationDate=" + activationDate + ";";

			// Every value is placed raw between "name=" and ";" inside one query parameter, with
			// only spaces replaced by %20.
			final String url = ("http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/activateNewLicence/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + licenceId + emailId + password + displayName + firstName + lastName + address + birthdate + mobileNos + country + state + userType1 + securityQuestion1 + securityAnswer1 + activationDate1).replace(" ", "%20");

			if (ServerConfig.isNetworkAvailable(this)) {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

					ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(ActivationActivity.this);
							progressDialog.setMessage("Please wait...");
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}

					protected String runInBackground(Void... params) {
						String result = null;

						if (ServerConfig.isNetworkAvailable(ActivationActivity.this)) {
							result = httpGet(url);
						} else {
							showToast(getString(R.string.internet_error_lic));
						}

						return result;
					}

					@Override
					protected String doInBackground(Void... params) {
						return runInBackground(params);
					}

					// A reply starting with "succeed#@#" carries the profile in segment 0, the
					// course-pack fields in segment 1 and status pairs in segment 2. After storing
					// them, success finishes with RESULT_OK, while no inserted rows reopen the key
					// field.
					protected void showResult(final String result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						if (result != null) {
							// Any other reply becomes a toast: an unresolvable host gives the
							// internet error, and everything else gives a generic server error.
							if (result.contains("succeed#@#")) {
								String[] statusList = result.replace("succeed#@#", "").split("#@#");
								String[] licenceDetail = statusList[0].split(";");

								String licenceId = "", emailId = "", password = "", displayName = "", firstName = "",
										lastName = "", userType = "", mobileNo = "", birthday = "", securityQuestion = "",
										securityAnswer = "";
								for (int i = 0; i < licenceDetail.length; i++) {
									if (licenceDetail[i].contains("u_licenseid=")) {
										licenceId = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_emailid=")) {
										emailId = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_password=")) {
										password = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_displayname=")) {
										displayName = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_firstname=")) {
										firstName = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_lastname=")) {
										lastName = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_usertype=")) {
										userType = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_mobileno=")) {
										mobileNo = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_securityquestion=")) {
										securityQuestion = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_securityanswer=")) {
										securityAnswer = extractValue(licenceDetail[i]);
									} else if (licenceDetail[i].contains("u_birthday=")) {
										birthday = extractValue(licenceDetail[i]);
									}
								}

								final String[] LicenceDetailArray = statusList[1].split(";");
								String[] coursePackArray = null;
								String[] coursePackActivationDateArray = null;
								String[] coursePackExpiryDateArray = null;
								String[] totalDaysArray = null;
								for (int i = 0; i < LicenceDetailArray.length; i++) {
									if (LicenceDetailArray[i].contains("coursepackinfo=")) {
										String tmpCoursePacks = extractValue(LicenceDetailArray[i]);
										if (tmpCoursePacks.contains("###")) {
											coursePackArray = tmpCoursePacks.split("###");
											String[] strArray = tmpCoursePacks.split("###");
											String coursePackString;
											if (strArray != null) {
												coursePackString = "";
												for (int j = 0; j < strArray.length; j++) {
													if (coursePackString.equals("")) {
														coursePackString = strArray[j];
													} else {
														coursePackString = coursePackString + "," + strArray[j];
													}
												}
											} else {
												coursePackString = "";
											}
											if (!coursePackString.equals("") && coursePackString != null) {
												if (coursePackString.contains(",")) {
													coursePacks = coursePackString.split(",");
												} else {
													coursePacks = new String[1];
													coursePacks[0] = coursePackString;
												}
											}
										} else {
											coursePacks = new String[1];
											coursePacks[0] = tmpCoursePacks;
											coursePackArray = new String[]{tmpCoursePacks};
										}
									} else if (LicenceDetailArray[i].contains("coursepackdetail=")) {
										String coursePackDetail = extractValue(LicenceDetailArray[i]);
										if (coursePackDetail.contains("###")) {
											String[] coursePackDetailArray = coursePackDetail.split("###");
										} else {
											String[] coursePackDetailArray = new String[1];
											coursePackDetailArray[0] = coursePackDetail;
										}
									} else if (LicenceDetailArray[i].contains("coursepackactivationdate=")) {
										String coursePackActivationDate = extractValue(LicenceDetailArray[i]);
										coursePackActivationDateArray = coursePackActivationDate.contains("###") ? coursePackActivationDate.split("###") : new String[]{coursePackActivationDate};
									} else if (LicenceDetailArray[i].contains("coursepackexpirydate=")) {
										String courePackExpiryDate = extractValue(LicenceDetailArray[i]);
										coursePackExpiryDateArray = courePackExpiryDate.contains("###") ? courePackExpiryDate.split("###") : new String[]{courePackExpiryDate};
									} else if (LicenceDetailArray[i].contains("totaldays=")) {
										String totalDays = extractValue(LicenceDetailArray[i]);
										totalDaysArray = totalDays.contains("###") ? totalDays.split("###") : new String[]{totalDays};
									}
								}
								String[] mainStatus = statusList[2].split(";");
								for (int i = 0; i < mainStatus.length; i++) {
									if (mainStatus[i].contains("lm_licensedays=")) {
										String licenseDays = extractValue(mainStatus[i]);
									} else if (mainStatus[i].contains("currentdate=")) {
										String currentDate = extractValue(mainStatus[i]);
									} else if (mainStatus[i].contains("activationdate=")) {
										String activationDate = extractValue(mainStatus[i]);
									} else if (mainStatus[i].contains("expiryDate=")) {
										String expiryDatee = extractValue(mainStatus[i]);
									} else if (mainStatus[i].contains("lm_isclient=")) {
										String lmIsClient = extractValue(mainStatus[i]);
									}
								}

								ProfileDetail profileDto = new ProfileDetail();
								profileDto.setLicenceId(licenceId);
								profileDto.setUserType(userType);

								profileDto.setFirstName(firstName);
								profileDto.setLastName(lastName);
								profileDto.setDisplayName(displayName);
								profileDto.setEmailId(emailId);
								profileDto.setPassword(password);
								profileDto.setMobileNo(mobileNo);
								profileDto.setSecurityQuestion(securityQuestion);
								profileDto.setSecurityAnswer(securityAnswer);
								profileDto.setBirthday(birthday);

								try {
									long rowID = insertLicenceRecords(profileDto, coursePackArray, coursePackActivationDateArray, coursePackExpiryDateArray, totalDaysArray);
									if (coursePacks != null) {
										// The -1 case means every course pack fell outside the
										// accepted date window in insertLicenceRecords.
										if (rowID != -1) {
											finishActivation();
										} else {
											licenceIdEdit.setEnabled(true);
											licenceIdEdit.setText("");
											showToast(getString(R.string.lic_expired));
										}
									} else {
										showToast(getString(R.string.configuration_missing));
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else if (result.contains("No address associated")) {
								showToast(getString(R.string.internet_error_lic));
							} else {
								showToast(getString(R.string.server_error));
							}
						}
					}

					@Override
					protected void onPostExecute(final String result) {
						showResult(result);
					}
				};
				task.execute();
			}
			else
				showToast(getResources().getString(R.string.internet_error_lic));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The device date as yyyy-MM-dd, the form the server expects for activationDate; null only if
	 * formatting throws.
	 */
	private String currentDateString() {
		try {
			Date date = new Date();
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = dateFormat.format(date);
			return currentDate;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}


	/**
	 * Sends the typed key together with the stored licence id to the upgrade service. It saves
	 * each returned course pack whose activation and expiry dates include today, then re-runs the
	 * expiry checks if any pack was saved.
	 */
	private void applyCoursePackUpgrade() {
		try {
			final String gradeUpgrade = database.getLicenceId();
			String activationDate = currentDateString();
			String licenceId = licenceIdEdit.getText().toString().trim();

			String macId = "macId=" + deviceId + ";";
			String pnpDeviceId = "pnpDeviceId=" + deviceId + ";";
			licenceId = "licenceId=" + licenceId + ";";
			String gradeUp = "gradeUpgrade=" + gradeUpgrade + ";";
			String activationDateString = "activationDate=" + activationDate + ";";
			String cpackinfo = "coursepackinfo=;";
			String osname = "osname=ANDROID;";

			final String url = ("http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/coursepackUpgrade/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + licenceId + gradeUp + activationDateString + cpackinfo + osname).replace(" ", "%20");

			if (ServerConfig.isNetworkAvailable(this)) {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

					ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(ActivationActivity.this);
							progressDialog.setMessage("Please wait...");
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}

					protected String runInBackground(Void... params) {
						return httpGet(url);
					}

					@Override
					protected String doInBackground(Void... params) {
						return runInBackground(params);
					}

					@Override
					protected void onPostExecute(final String result) {
						super.onPostExecute(result);
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							if (result != null) {

								if (result.contains("checkyourdate")) {
									showToast(getString(R.string.invalid_date));
								} else if (result.contains("hardware info not matched")) {
									showToast(getString(R.string.lic_or_device_appear_tempared));
								} else if (gradeUpgrade.equals("date info not matched")) {
									showToast(getString(R.string.lic_expired));
								} else if (result.contains("failed")) {
									showToast(getString(R.string.book_activated));
								} else if (result.contains("No address associated")) {
									showToast(getString(R.string.server_error));
								} else {
									// After the prefix is removed, segment 1 holds the course-pack
									// fields and segment 2 the status pairs, so its first test
									// reads course-pack text.
									String statusCode = result.replace("succeed#@#", "");
									String[] statusList = statusCode.split("#@#");
									String[] coursePackArray = null;
									String[] coursePackActivationDateArray = null;
									String[] coursePackExpiryDateArray = null;
									String[] totalDaysArray = null;

									if (statusList[1].trim().toLowerCase().equals("nolicencekey")) {
										showToast(getString(R.string.invalid_lic_id));
									}
									else if (result.contains("No address associated")) {
										showToast(getString(R.string.internet_error_lic));
									}
									else if (statusList[1].trim().toLowerCase().equals("reactivation")) {
										showToast(getString(R.string.reactivation_erro));
									}
									else if(result.contains("succeed#@#")){
										String[] LicenceDetailArray = statusList[1].split(";");
										for (int i = 0; i < LicenceDetailArray.length; i++) {
											if (LicenceDetailArray[i].contains("coursepackinfo=")) {
												String tmpCoursePacks = extractValue(LicenceDetailArray[i]);
												if (tmpCoursePacks.contains("###")) {
													coursePackArray = tmpCoursePacks.split("###");
													String[] strArray = tmpCoursePacks.split("###");
													String coursePackString = null;
													if (strArray != null) {
														for (int j = 0; j < strArray.length; j++) {
															if (coursePackString == null) {
																coursePackString = strArray[j];
															} else {
																coursePackString = coursePackString + "," + strArray[j];
															}
														}
													}
													if (coursePackString != null && !coursePackString.equals("")) {
														if (coursePackString.contains(",")) {
															coursePacks = coursePackString.split(",");
														} else {
															coursePacks = new String[1];
															coursePacks[0] = coursePackString;
														}
													}
												} else {
													coursePacks = new String[1];
													coursePacks[0] = tmpCoursePacks;
													coursePackArray = new String[]{tmpCoursePacks};
												}
											} else if (LicenceDetailArray[i].contains("coursepackdetail=")) {
												String coursePackDetail = extractValue(LicenceDetailArray[i]);
												if (coursePackDetail.contains("###")) {
													String[] coursePackDetailArray = coursePackDetail.split("###");
												} else {
													String[] coursePackDetailArray = new String[1];
													coursePackDetailArray[0] = coursePackDetail;
												}
											} else if (LicenceDetailArray[i].contains("coursepackactivationdate=")) {
												String coursePackActivationDate = extractValue(LicenceDetailArray[i]);
												if (coursePackActivationDate.contains("###")) {
													coursePackActivationDateArray = coursePackActivationDate.split("###");
												} else {
													coursePackActivationDateArray = new String[1];
													coursePackActivationDateArray[0] = coursePackActivationDate;
												}
											} else if (LicenceDetailArray[i].contains("coursepackexpirydate=")) {
												String courePackExpiryDate = extractValue(LicenceDetailArray[i]);
												if (courePackExpiryDate.contains("###")) {
													coursePackExpiryDateArray = courePackExpiryDate.split("###");
												} else {
													coursePackExpiryDateArray = new String[1];
													coursePackExpiryDateArray[0] = courePackExpiryDate;
												}
											} else if (LicenceDetailArray[i].contains("totaldays=")) {
												String totalDays = extractValue(LicenceDetailArray[i]);
												if (totalDays.contains("###")) {
													totalDaysArray = totalDays.split("###");
												} else {
													totalDaysArray = new String[1];
													totalDaysArray[0] = totalDays;
												}
											}
										}
										String[] mainStatus = statusList[2].split(";");
										for (int i = 0; i < mainStatus.length; i++) {
											if (mainStatus[i].contains("lm_licensedays=")) {
												String licenseDays = extractValue(mainStatus[i]);
											} else if (mainStatus[i].contains("currentdate=")) {
												String currentDate = extractValue(mainStatus[i]);
											} else if (mainStatus[i].contains("activationdate=")) {
												String activationDate = extractValue(mainStatus[i]);
											} else if (mainStatus[i].contains("expiryDate=")) {
												String expiryDatee = extractValue(mainStatus[i]);
											} else if (mainStatus[i].contains("lm_isclient=")) {
												String lmIsClient = extractValue(mainStatus[i]);
											}
										}

										if (coursePacks != null) {
											SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
											final Date todayDate = sdformat.parse(sdformat.format(new Date()));
											long rowID = -1;

											// The loop relies on the date and day-count arrays
											// being at least as long as coursePackArray; a shorter
											// one throws, and the catch only dismisses the dialog.
											for (int idx = 0; idx < coursePackArray.length; idx++) {
												Date coursePackExpiryDate = sdformat.parse(coursePackExpiryDateArray[idx]);
												Date coursePackActivationDate = sdformat.parse(coursePackActivationDateArray[idx]);
												// Re-formatting the parsed activation date
												// normalises it to dd-MM-yyyy with two-digit day and
												// month before it is stored.
												String currentDate = sdformat.format(coursePackActivationDate);

												// from the last activation date 2 days at back validation
												final Date twoDaysBefore = minusTwoDays(coursePackActivationDate);
												// A pack is saved when today is no earlier than two
												// days before its activation and no later than its
												// expiry; for example, an activation three days
												// ahead is skipped. rowID keeps the id from the last
												// pack saved.
												if ((twoDaysBefore.before(todayDate) || twoDaysBefore.compareTo(todayDate) == 0 ||
														todayDate.after(plusTwoDays(coursePackActivationDate))) &&
														(todayDate.before(coursePackExpiryDate) || todayDate.compareTo(coursePackExpiryDate) == 0)) {
													String[] expiryDates = coursePackExpiryDateArray[idx].split(" ");
													// Splitting on a space keeps only the date part when
													// the server appends a time to the expiry.
													rowID = database.saveLicence(coursePackArray[idx], coursePackActivationDateArray[idx], textOf(licenceIdEdit), expiryDates[0], "", "", deviceId, currentDate, 0, totalDaysArray[idx]);
												}
											}
											if (rowID != -1) {
												checkLicenceAndProceed();
											} else {
												licenceIdEdit.setEnabled(true);
												licenceIdEdit.setText("");
												showToast(getString(R.string.lic_expired));
											}
										} else {
											showToast(getString(R.string.configuration_missing));
										}
									}
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}
				};
				task.execute();
			}
			else
				showToast(getResources().getString(R.string.internet_error_lic));
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Returns true when coursePackList holds a pack that no row for this device has; with no rows,
	 * or an empty list, it returns false.
	 */
	private boolean hasMissingCoursePacks() {
		ArrayList<String> addedCoursePacks = new ArrayList<String>();
		ArrayList<String> addedCoursePackSDCardIDs = new ArrayList<String>();
		boolean missed = false;

		final String QUERY = "select coursepack, ex_sdcard_id from licence_detail where device_id  like '%" + deviceId + "%'";

		Cursor cursor = database.queryCursor(QUERY);
		if(cursor != null && cursor.getCount()>0) {
			try {
				cursor.moveToFirst();
				// The do-while is safe because the count was checked above, so moveToFirst always
				// lands on a row.
				do {
					addedCoursePacks.add(cursor.getString(cursor.getColumnIndex("coursepack")));
					addedCoursePackSDCardIDs.add(cursor.getString(cursor.getColumnIndex("ex_sdcard_id")));
				} while (cursor.moveToNext());

				cursor.close();
				cursor = null;
				SQLiteDatabase.releaseMemory();
			} catch(Exception ex) {
				ex.printStackTrace();
			}

			if(!addedCoursePacks.containsAll(coursePackList))
				missed = true;
		}

		return missed;
	}

	// returns true when the last licence row of the coursepack is marked expired or past its expiry date
	private boolean hasValidCoursePack(String coursePackCode)
	{
		// With no rows the flag keeps its initial true, so an unknown course pack is treated like
		// an expired one.
		boolean flag=true;
		try
		{
			final String QUERY = "select * from licence_detail where coursepack="+"'"+coursePackCode+"'";
			try
			{
				Cursor cursor = database.queryCursor(QUERY);
				if(cursor != null && cursor.getCount()>0)
				{
					flag=true;
					for (int i = 0; i < cursor.getCount(); i++)
					{
						LicenceDetail dto = new  LicenceDetail();
						// A fresh cursor sits before the first row, so moving first and then
						// reading visits rows 0 to count-1. Each row resets the flag, so only the
						// last row decides the result.
						cursor.moveToNext();
						dto.setCoursePack(cursor.getString(cursor.getColumnIndex("coursepack")));
						dto.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
						dto.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
						dto.setLicenceId(cursor.getString(cursor.getColumnIndex("licence_id")));
						dto.setExpDateTime(cursor.getString(cursor.getColumnIndex("exp_date_time")));
						dto.setExSdCardId(cursor.getString(cursor.getColumnIndex("ex_sdcard_id")));
						dto.setStandardName(cursor.getString(cursor.getColumnIndex("standard_name")));
						int isExpiry = cursor.getInt(cursor.getColumnIndex("is_expiry"));
						if(isExpiry != 1) {
							SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
							String currentDate = sdformat.format(new Date(System.currentTimeMillis()));
							Date d1 = sdformat.parse(dto.getDateTime());
							Date d2 = sdformat.parse(dto.getExpiryDate());
							Date d3 = sdformat.parse(currentDate);
							d3.compareTo(d2);
							// A row not marked expired whose expiry is today or later sets false;
							// for example, an expiry 5 days ahead on the last row gives false.
							if(d3.before(d2) || d3.compareTo(d2) == 0) {
								flag=false;
								continue;
							}
						}
						flag=true;
					}
				}

				//clearing the cursor
				cursor.close();
				cursor = null;
				SQLiteDatabase.releaseMemory();
			}
			catch (Exception e) {e.printStackTrace();}
		}
		catch (Exception e) {e.printStackTrace();}
		return flag;
	}

	/**
	 * Returns true and shows the consumed toast when the key matches any unexpired licence id;
	 * with no unexpired licences it returns false without a message.
	 */
	private boolean isLicenceUsed(String licenceKey) {
		ArrayList<LicenceDetail> unexpiredLicences = database.getUnexpiredLicences();

		if(unexpiredLicences != null && unexpiredLicences.size()>0) {
			boolean getOut = false;
			for(int i=0; i<unexpiredLicences.size(); i++) {
				if(unexpiredLicences.get(i).getLicenceId().equals(licenceKey))
					getOut = true;
			}
			if(getOut)
				showToast(getString(R.string.lic_consumed));
			return getOut;
		}
		return false;
	}

	/**
	 * Returns true only when some licence exists, none of the requested pack's rows is marked
	 * expired, and the pack has no row at all. An empty table returns false, so a first activation
	 * is never treated as an upgrade.
	 */
	private boolean isNewCoursePack() {
		try {
			final String QUERY = "select coursepack from licence_detail";
			Cursor cursor = database.queryCursor(QUERY);
			if(cursor.getCount() != 0) {
				final String QUERYEXPIRE = "select coursepack from licence_detail where is_expiry = 1 and coursepack='"+requestedCoursePack+"'";
				Cursor cursorExpire = database.queryCursor(QUERYEXPIRE);
				if(cursorExpire.getCount() <= 0) {
					final String QUERY1 = "select coursepack from licence_detail where coursepack='"+requestedCoursePack+"'";
					Cursor cursor1 = database.queryCursor(QUERY1);

					return cursor1.getCount() <= 0;
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the text after the last '='; for example, "totaldays=30" gives "30" and "u_emailid="
	 * gives "". Text without '=' comes back whole, because lastIndexOf returns -1.
	 */
	private String extractValue(String keyValue) {
		try {
			return keyValue.substring(keyValue.lastIndexOf('=') + 1);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Stores the profile first, then inserts each course pack unless its activation is more than
	 * two days in the future or today is past its expiry. It returns the id of the last insert
	 * made, -1 when none were made, and the last id reached if an exception stops the loop.
	 */
	private long insertLicenceRecords(ProfileDetail profileDto, String[] coursePackArray, String[] coursePackActivationDateArray, String[] coursePackExpiryDateArray, String[] totalDaysArray) {
		long rowId = -1;

		try {
			database.insertProfile(profileDto);

			SimpleDateFormat sdformat1 = new SimpleDateFormat("dd-MM-yyyy");
			final Date currentDate = sdformat1.parse(sdformat1.format(new Date()));
			final Date twoDaysBefore = minusTwoDays(currentDate);
			// The date column of each inserted row gets the device date minus two days, formatted
			// as dd-MM-yyyy.
			String currentDateString = sdformat1.format(twoDaysBefore);
			if(coursePacks != null && coursePackArray != null) {
				rowId = -1;
				String skippedDates = "";
				for (int i = 0; i < coursePackArray.length; i++) {
					Date expiryDate = sdformat1.parse(coursePackExpiryDateArray[i]);
					Date activationDate = sdformat1.parse(coursePackActivationDateArray[i]);
					Date twoDaysBefore1 = minusTwoDays(activationDate);
					sdformat1.format(twoDaysBefore1);
					// The first alternative reduces to an activation more than two days after
					// today, and the second to today being after expiry; an expiry of today is
					// still inserted.
					if((!twoDaysBefore1.before(currentDate) && twoDaysBefore1.compareTo(currentDate) != 0 &&
							!currentDate.after(plusTwoDays(activationDate))) ||
							(!currentDate.before(expiryDate) && currentDate.compareTo(expiryDate) != 0)) {
						if(skippedDates.endsWith("")) {
							skippedDates = coursePackExpiryDateArray[i];
						} else {
							skippedDates += ", " + coursePackExpiryDateArray[i];
						}
					} else {
						String[] expiryDates = coursePackExpiryDateArray[i].split(" ");
						rowId = database.insertLicence(coursePackArray[i], coursePackActivationDateArray[i], profileDto.getLicenceId(), expiryDates[0], "", "", deviceId, currentDateString, 0, totalDaysArray[i]);
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return rowId;
	}

	/**
	 * Calendar.add carries across month and year ends, so 31 December plus two days gives 2
	 * January of the next year. A null date throws inside the try, and the method returns null.
	 */
	private Date plusTwoDays(Date activationDate) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(activationDate);
			c.add(Calendar.DAY_OF_YEAR, 2);
			Date dd = c.getTime();
			return dd;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Same carrying as plusTwoDays in the other direction: 1 March minus two days gives the end of
	 * February in that year.
	 */
	private Date minusTwoDays(Date activationDate) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(activationDate);
			c.add(Calendar.DAY_OF_YEAR, -2);
			Date dd = c.getTime();
			return dd;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}


	// Checks that the device date was not set back before the last launch date
	public boolean isLicenceValidToday() {
		// Returns false only when the device date is earlier than the stored last launch date; the
		// row loop below can only keep or restore true. If the dates cannot be read at all, it
		// returns true and the flow continues.
		boolean flag = true;
		boolean valid;
		long currentDate;
		long lastLaunchDate;
		try {
			String coursePackCode =  getLastCoursePack();

			SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = Long.parseLong(sdformat.format(new Date(System.currentTimeMillis())).replaceAll("-", ""));
			lastLaunchDate = Long.parseLong(sdformat.format(database.getLastLaunchDate()).replaceAll("-", ""));
			getLicenceDetail(coursePackCode);
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		// A moved-back clock shows the invalid-date dialog, whose OK button finishes the activity,
		// and skips the row loop.
		if(currentDate < lastLaunchDate) {
			try {
				showErrorDialog(this, getString(R.string.invalid_date));
				valid = false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			valid = true;
		}
		try {
			Cursor cursor = database.queryCursor("select * from licence_detail");
			if (cursor != null && cursor.getCount() > 0 && valid) {
				flag = true;
				for (int i = 0; i < cursor.getCount(); i++) {
					LicenceDetail dto = new LicenceDetail();
					// As in hasValidCoursePack, moving before reading visits each row once,
					// starting from the first.
					cursor.moveToNext();
					dto.setCoursePack(cursor.getString(cursor.getColumnIndex("coursepack")));
					dto.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
					dto.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
					dto.setLicenceId(cursor.getString(cursor.getColumnIndex("licence_id")));
					dto.setExpDateTime(cursor.getString(cursor.getColumnIndex("exp_date_time")));
					dto.setExSdCardId(cursor.getString(cursor.getColumnIndex("ex_sdcard_id")));
					dto.setStandardName(cursor.getString(cursor.getColumnIndex("standard_name")));
					SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
					String currDate = sdformat.format(new Date(System.currentTimeMillis()));
					sdformat.parse(dto.getDateTime());
					Date d2 = sdformat.parse(dto.getExpiryDate());
					Date d3 = sdformat.parse(currDate);
					int value = d3.compareTo(d2);
					if (value > 0 && !d3.after(d2)) {
						flag = false;
						valid = false;
					} else if (value <= 0) {
						flag = true;
						valid = true;
					}
				}
			}
			if (!flag) {
				showInfoDialog(this, "licence key expired");
			}

			//clearing the cursor
			cursor.close();
			SQLiteDatabase.releaseMemory();
			return valid;
		} catch (Exception e) {
			e.printStackTrace();
			return valid;
		}
	}

	/**
	 * Yes turns on upgrade mode and disables the activate button, so the next 20-character key
	 * goes to the upgrade check. No carries on with the normal expiry checks. The message is
	 * rendered as HTML.
	 */
	public void showUpgradePrompt(Context context, String message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aletdialog_retry_lms);
		dialog.setCancelable(false);

		TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_alert_eurekaTitle);
		txtTitle.setText(getResources().getString(R.string.service_app_name));
		txtTitle.setTextAppearance(this, R.style.largeText);

		ImageView alertIcon = (ImageView)dialog.findViewById(R.id.img_alert_eurekaImage);
		alertIcon.setBackgroundResource(R.drawable.eureka_service_icon);

		TextView txtMessage = (TextView)dialog.findViewById(R.id.txt_alert_eurekaMessage);
		txtMessage.setText(Html.fromHtml(message));
		txtMessage.setTextAppearance(this, R.style.normalText);

		Button closeButton = (Button) dialog.findViewById(R.id.btnRate);
		closeButton.setText("No");
		closeButton.setTextAppearance(this, R.style.normalText);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				checkLicenceAndProceed();
			}
		});

		Button okButton = (Button) dialog.findViewById(R.id.btn_Ok);
		okButton.setText("Yes");
		okButton.setTextAppearance(this, R.style.normalText);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeMode = true;
				activateButton.setEnabled(false);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Lists each expired key with its date and offers Renew or a second button. That button reads
	 * Close for licence codes -1 to -3 and only finishes; for other codes it reads Continue and
	 * finishes with success. Renew first checks the server date, then renews.
	 */
	public void showExpiredDialog(Context context, String coursePackCode, final String licenceId, String expiryDate, final int licenceCode, final boolean licenceExpPopup) {
		String[] licenceIdArray = null;
		String[] expiryDateArray = null;
		// Several entries are listed only when both the ids and the dates contain commas; for
		// example, "K1,K2" with "D1,D2" gives two blocks, while a single id with several dates
		// gives one line.
		if(licenceId.contains(",") && expiryDate.contains(",")) {
			licenceIdArray = licenceId.split(",");
			expiryDateArray = expiryDate.split(",");
		}
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aletdialog_retry_lms);
		dialog.setCancelable(false);

		TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_alert_eurekaTitle);
		txtTitle.setText(getResources().getString(R.string.service_app_name));
		txtTitle.setTextAppearance(this, R.style.largeText);

		ImageView alertIcon = (ImageView)dialog.findViewById(R.id.img_alert_eurekaImage);
		alertIcon.setBackgroundResource(R.drawable.eureka_service_icon);

		TextView txtMessage = (TextView)dialog.findViewById(R.id.txt_alert_eurekaMessage);
		txtMessage.setTextAppearance(this, R.style.normalText);
		if(licenceIdArray != null && licenceIdArray.length>1) {
			String messageString = "";
			for(int idx=0; idx<licenceIdArray.length; idx++) {

				if(messageString.equals("")) {
					messageString = "your license key is expired.\nDo you want to renew license key?\n License key: "+licenceIdArray[0]+"\n Expiry Date:"+expiryDateArray[0];
				} else {
					messageString = messageString + "\n\n License key: " + licenceIdArray[idx] + "\n Expiry Date:" + expiryDateArray[idx];
				}
			}
			txtMessage.setText(messageString);
		} else	{
			txtMessage.setText("your license key is expired.\nDo you want to renew license key?\n License key: "+licenceId+"\n Expiry Date:"+ expiryDate);
		}

		Button okButton = (Button) dialog.findViewById(R.id.btnRate);
		if(licenceCode == -1 || licenceCode == -2 || licenceCode == -3)
			okButton.setText("Close");
		else
			okButton.setText("Continue");
		okButton.setTextAppearance(this, R.style.normalText);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (licenceCode == -1 || licenceCode == -2 || licenceCode == -3) {
					finish();
				} else {
					finishActivation();
				}
			}
		});

		Button closeButton = (Button) dialog.findViewById(R.id.btn_Ok);
		closeButton.setText("Renew");
		closeButton.setTextAppearance(this, R.style.normalText);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// The licence code travels as text and is read back by renewLicence as its
				// remaining-days value, so a negative code makes the offline fallback finish
				// without success.
				syncCurrentDate(licenceId, ""+licenceCode, licenceExpPopup);
			}
		});

		dialog.show();
	}

	/**
	 * Fetches the server's current date before renewing. Renewal is refused only when the server
	 * date is more than two days behind the device date; for example, a server date three days
	 * behind shows the invalid-date dialog, while one five days ahead still renews.
	 */
	private void syncCurrentDate(final String licenceId, final String licenceCode, final boolean licenceExpPopup) {
		try {
			final String url = "http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/setCurrentDate";

			if (ServerConfig.isNetworkAvailable(this)) {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

					ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(ActivationActivity.this);
							progressDialog.setMessage("Please wait...");
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}

					protected String runInBackground(Void... params) {
						try {
							String result = httpGet(url);
							return result;
						} catch (Exception ex) {
							ex.printStackTrace();
							return null;
						}
					}

					@Override
					protected String doInBackground(Void... params) {
						return runInBackground(params);
					}

					@Override
					protected void onPostExecute(final String result) {
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							if (result != null) {
								// The reply is a quoted dd-MMM-yyyy date; an unparsable reply
								// throws, and the catch only dismisses the dialog.
								String currentDate = result.replace("\"", "").trim();
								SimpleDateFormat sdformat = new SimpleDateFormat("dd-MMM-yyyy");
								final Date todayDate = sdformat.parse(sdformat.format(new Date()));
								final Date twoDaysBefore = minusTwoDays(todayDate);
								final Date twoDaysAfter = plusTwoDays(todayDate);
								final Date serverDate = sdformat.parse(currentDate);
								if ((!twoDaysBefore.before(serverDate) && twoDaysBefore.compareTo(serverDate) != 0) &&
										(serverDate.compareTo(todayDate) != 0) &&
										(!twoDaysAfter.before(serverDate) && twoDaysAfter.compareTo(serverDate) != 0)) {
									showErrorDialog(ActivationActivity.this, getString(R.string.invalid_date));
								} else {
									renewLicence(licenceId, licenceCode, licenceExpPopup);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}
				};
				task.execute();
			}
			else
				showToast(getResources().getString(R.string.internet_error_lic));
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * A blocking message used to stop the flow: it cannot be cancelled, and its only button
	 * finishes the activity without a result.
	 */
	public void showErrorDialog(Context context, String message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aletdialog_lms);
		dialog.setCancelable(false);

		TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_alert_eurekaTitle);
		txtTitle.setText(getResources().getString(R.string.service_app_name));
		txtTitle.setTextAppearance(this, R.style.largeText);

		TextView txtMessage = (TextView)dialog.findViewById(R.id.txt_alert_eurekaMessage);
		txtMessage.setText(message);
		txtMessage.setTextAppearance(this, R.style.normalText);

		ImageView alertIcon = (ImageView)dialog.findViewById(R.id.img_alert_eurekaImage);
		alertIcon.setBackgroundResource(R.drawable.eureka_service_icon);

		Button closeButton = (Button) dialog.findViewById(R.id.btnRate);
		closeButton.setVisibility(View.GONE);

		Button okButton = (Button) dialog.findViewById(R.id.btn_Ok);
		okButton.setText("Ok");
		okButton.setTextAppearance(this, R.style.normalText);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
				finish();
			}
		});

		dialog.show();
	}

	/**
	 * Cancel finishes with success when the days value is zero or more, unless an expired pack was
	 * also found, in which case it chains to the expired dialog. Renew checks the server date and
	 * renews the expiring key through the update path.
	 */
	public void showRenewDialog(Context context, String days, final String licenceKey, final String days1, final String expiryDate, final String coursePackCode, final String licenceId, final String expiryDate1, final int licenceCode) {
		final Dialog dialog = new Dialog(this);
		String[] daysArray = null;
		String[] keyArray = null;
		String[] expiryArray = null;
		String[] daysArray1 = null;
		// Per-key blocks are built only when both the keys and the expiry dates contain commas;
		// otherwise a single line is shown and the days value is parsed whole.
		if(licenceKey.contains(",") && expiryDate.contains(",")) {
			daysArray = days.split(",");
			keyArray = licenceKey.split(",");
			expiryArray = expiryDate.split(",");
			daysArray1 = days1.split(",");
		}
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aletdialog_retry_lms);
		dialog.setCancelable(false);
		TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_alert_eurekaTitle);
		txtTitle.setText(getResources().getString(R.string.service_app_name));
		txtTitle.setTextAppearance(this, R.style.largeText);
		ImageView alertIcon = (ImageView)dialog.findViewById(R.id.img_alert_eurekaImage);
		alertIcon.setBackgroundResource(R.drawable.eureka_service_icon);
		TextView txtMessage = (TextView)dialog.findViewById(R.id.txt_alert_eurekaMessage);
		int variableZero = 0;

		txtMessage.setTextAppearance(this, R.style.normalText);
		if(daysArray != null && daysArray.length>1) {
			String messageString = "";
			for(int idx=0; idx<daysArray.length; idx++) {
				if(idx == 0) {
					messageString = daysArray[0]+"\n License key: "+keyArray[0]+"\n Expiry Date:"+expiryArray[0];
					if(daysArray1[0]!=null && !daysArray1[0].equals("")){
						variableZero = Integer.parseInt(daysArray1[0]);
					}
				} else {
					messageString = messageString + "\n\n"+daysArray[idx]+"\n License key: "+keyArray[idx]+"\n Expiry Date:"+expiryArray[idx];
					variableZero = Integer.parseInt(daysArray1[idx]);
				}
			}
			txtMessage.setText(messageString);
		}
		else	{
			txtMessage.setText(days+"\n License key: "+licenceKey+"\n Expiry Date:"+ expiryDate);
			// The days value must be a plain integer here, because a non-numeric value throws
			// before the dialog is shown.
			variableZero = Integer.parseInt(days1);
		}

		// When several blocks are shown this holds the last parsed day count, and that count
		// decides what Cancel does.
		final int variableFirst = variableZero;

		Button closeButton = (Button) dialog.findViewById(R.id.btnRate);
		closeButton.setText("Cancel");
		closeButton.setTextAppearance(this, R.style.normalText);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if(variableFirst >= 0) {
					if(!expiredFlag) {
						finishActivation();
					} else {
						showExpiredDialog(ActivationActivity.this, coursePackCode, licenceId, expiryDate1, licenceCode, false);
					}
				}
			}
		});

		Button okButton = (Button) dialog.findViewById(R.id.btn_Ok);
		okButton.setText("Renew");
		okButton.setTextAppearance(this, R.style.normalText);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				syncCurrentDate(licenceKey, days1, false);
			}
		});

		dialog.show();
	}

	/**
	 * Renews one key or each of a comma-separated list through the renewal service and hands each
	 * successful reply to applyReactivation. Offline, it finishes with success when the last days
	 * value is zero or more, and otherwise just finishes.
	 */
	private void renewLicence(final String licenceId, String days, final boolean licenceExpPopup) {
		try {
			int daysRemaining = 0;
			if(days.contains(",")) {
				String[] daysArray = null;
				daysArray = days.split(",");
				for (int idx = 0; idx < daysArray.length; idx++) {
					// With several values, each parse overwrites the previous one, so only the
					// last number is kept.
					daysRemaining = Integer.parseInt(daysArray[idx]);
				}
			} else {
				daysRemaining = Integer.parseInt(days);
			}
			final int variableFirst = daysRemaining;
			if (ServerConfig.isNetworkAvailable(this)) {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

					ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(ActivationActivity.this);
							progressDialog.setMessage("Please wait...");
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}

					protected String runInBackground(Void... params) {
						if (licenceId.contains(",")) {
							String[] licenceIdArray = null;
							String resultString = "";
							licenceIdArray = licenceId.split(",");
							for (int i = 0; i < licenceIdArray.length; i++) {
								String macId = "macId=" + deviceId + ";";
								String pnpDeviceId = "pnpDeviceId=" + deviceId + ";";
								String licenceId1 = "licenceId=" + licenceIdArray[i] + ";";

								String url = "http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/licenseRenewal/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + licenceId1;
								url = url.replace(" ", "%20");

								if (resultString.equals("")) {
									resultString = httpGet(url);
								} else {
									// Replies for several keys are joined with "@=@=@", which the
									// result handler splits apart again.
									resultString = resultString + "@=@=@" + httpGet(url);
								}
							}
							return resultString;
						} else {
							String macId = "macId=" + deviceId + ";";
							String pnpDeviceId = "pnpDeviceId=" + deviceId + ";";
							String licenceId1 = "licenceId=" + licenceId + ";";

							String url = "http://" + ServerConfig.host + ":" + ServerConfig.port + "/api/LicenceDetails/licenseRenewal/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + licenceId1;
							url = url.replace(" ", "%20");
							String result = httpGet(url);
							return result;
						}
					}

					@Override
					protected String doInBackground(Void... params) {
						return runInBackground(params);
					}

					@Override
					protected void onPostExecute(final String result) {
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							if (result != null) {
								String[] resultString = null;
								if(result.contains("@=@=@") ) {
									resultString = result.split("@=@=@");
								} else {
									resultString = new String[1];
									resultString[0] = result;
								}
								if (resultString != null) {
									// Counts the replies applied so far, starting at -1. A failure
									// dialog shown after at least one success therefore finishes
									// with success, while one shown before any success just
									// finishes.
									int msgIdx = -1;
									for (int i = 0; i < resultString.length; i++) {
										resultString[i] = resultString[i].replace("\"", "");
										String[] licenceResult = resultString[i].split("#@#");
										// A reply containing only "contact_support" fails both
										// tests and is skipped without any message.
										if (resultString[i].contains("contact_dm") || resultString[i].contains("failed")) {
											if (resultString[i].contains("contact_dm") || resultString[i].contains("contact_support")) {
												if(!alertShown)
													showFinalDialog(getString(R.string.contact_dm), msgIdx);
											} else if (resultString[i].contains("failed")) {
												if(!alertShown)
													showFinalDialog(getString(R.string.failed_renew_licese), msgIdx);
											}
										} else if (!resultString[i].contains("contact_support")) {
											if (resultString != null) {
												// Passing the reply's position and the total lets
												// applyReactivation re-run the expiry checks only
												// once, after the last reply.
												applyReactivation(licenceResult, i + 1, resultString.length, licenceExpPopup);

												msgIdx += 1;
											}
										}
									}
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}
				};
				task.execute();
			}
			else {
				if(variableFirst >= 0) {
					finishActivation();
				} else {
					finish();
				}
				showToast(getResources().getString(R.string.internet_error_lic));
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Applies one renewal reply only if segment 2 says reactivation. The date in segment 0 must
	 * lie within two days of the device date. It then stores the profile and each course pack in
	 * the accepted window, inserting new rows when the expiry popup started the renewal and
	 * updating them otherwise.
	 */
	private void applyReactivation(String[] licenceResult, int size, int length, final boolean licenceExpPopup) {
		try {
			if (licenceResult[2].trim().toLowerCase().equals("reactivation")) {

				SimpleDateFormat sdformats = new SimpleDateFormat("dd-MMM-yyyy");
				final Date todayDate = sdformats.parse(sdformats.format(new Date()));
				final Date expiryDate = sdformats.parse(licenceResult[0]);
				Date twoDaysBefore = minusTwoDays(expiryDate);
				Date twoDaysAfter = plusTwoDays(expiryDate);
				if(((!twoDaysBefore.before(todayDate) && twoDaysBefore.compareTo(todayDate) != 0) ||
						(!todayDate.before(twoDaysAfter) && twoDaysAfter.compareTo(todayDate) != 0)) &&
						expiryDate.compareTo(todayDate) != 0) {
					// Setting alertShown here keeps renewLicence from showing a second failure
					// dialog for later replies in the same batch.
					alertShown = true;
					showErrorDialog(this, getString(R.string.invalid_date));
				} else {
					String licenceId = "", emailId = "", password = "", displayName = "",
							firstName = "", lastName = "", userType = "", mobileNo = "",
							birthday = "", securityQuestion = "", securityAnswer = "";

					String[] userInfo = licenceResult[1].split(";");
					for(int i=0; i<userInfo.length; i++) {
						if(userInfo[i].contains("u_licenseid=")) {
							licenceId = extractValue(userInfo[i]);
							licenceIdEdit.setEnabled(false);
						} else if(userInfo[i].contains("u_emailid=")) {
							emailId = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_password=")) {
							password = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_displayname=")) {
							displayName = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_firstname=")) {
							firstName = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_lastname=")) {
							lastName = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_usertype=")) {
							userType = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_mobileno=")) {
							mobileNo = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_securityquestion=")) {
							securityQuestion = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_securityanswer=")) {
							securityAnswer = extractValue(userInfo[i]);
						} else if(userInfo[i].contains("u_birthday=")) {
							birthday = extractValue(userInfo[i]);
						}
					}

					final String[] LicenceDetailArray = licenceResult[3].split(";");
					String[] coursePackArray = null;
					String[] coursePackActivationDateArray = null;
					String[] coursePackExpiryDateArray = null;
					String[] totalDaysArray = null;
					for(int i=0; i<LicenceDetailArray.length; i++) {
						if(LicenceDetailArray[i].contains("coursepackinfo=")) {
							String tmpCoursePacks = extractValue(LicenceDetailArray[i]);
							if(tmpCoursePacks.contains("###")) {
								coursePackArray = tmpCoursePacks.split("###");
								String[] strArray = tmpCoursePacks.split("###");
								if(strArray != null) {
									String coursePackString = null;
									for (int j = 0; j < strArray.length; j++) {
										if (coursePackString == null) {
											coursePackString = strArray[j];
										} else {
											coursePackString = coursePackString + "," + strArray[j];
										}
									}
									if(coursePackString != null) {
										if (coursePackString.contains(",")) {
											coursePacks = coursePackString.split(",");
										} else {
											coursePacks = new String[1];
											coursePacks[0] = coursePackString;
										}
									}
								}
							} else {
								coursePacks = new String[1];
								coursePacks[0] = tmpCoursePacks;
								coursePackArray = new String[]{tmpCoursePacks};
							}
						} else if(LicenceDetailArray[i].contains("coursepackdetail=")) {
							String coursePackDetail = extractValue(LicenceDetailArray[i]);
							if(coursePackDetail.contains("###")) {
								String[] coursePackDetailArray = coursePackDetail.split("###");
							} else {
								String[] coursePackDetailArray = new String[1];
								coursePackDetailArray[0] = coursePackDetail;
							}
						} else if(LicenceDetailArray[i].contains("coursepackactivationdate=")) {
							String coursePackActivationDate = extractValue(LicenceDetailArray[i]);
							if(coursePackActivationDate.contains("###")) {
								coursePackActivationDateArray = coursePackActivationDate.split("###");
							}
							else {
								coursePackActivationDateArray = new String[]{coursePackActivationDate};
							}
						} else if(LicenceDetailArray[i].contains("coursepackexpirydate=")) {
							String courePackExpiryDate = extractValue(LicenceDetailArray[i]);
							if(courePackExpiryDate.contains("###")) {
								coursePackExpiryDateArray = courePackExpiryDate.split("###");
							} else {
								coursePackExpiryDateArray = new String[]{courePackExpiryDate};
							}
						} else if(LicenceDetailArray[i].contains("totaldays=")) {
							String totalDays = extractValue(LicenceDetailArray[i]);
							if(totalDays.contains("###")) {
								totalDaysArray = totalDays.split("###");
							} else {
								totalDaysArray = new String[]{totalDays};
							}
						}
					}
					String[] mainStatus = licenceResult[4].split(";");
					for(int i=0; i<mainStatus.length; i++) {
						if(mainStatus[i].contains("lm_licensedays=")) {
							String licenseDays = extractValue(mainStatus[i]);
						} else if(mainStatus[i].contains("currentdate=")) {
							String currentDate = extractValue(mainStatus[i]);
						} else if(mainStatus[i].contains("activationdate=")) {
							String activationDate = extractValue(mainStatus[i]);
						} else if(mainStatus[i].contains("expiryDate=")) {
							String expiryDatee = extractValue(mainStatus[i]);
						} else if(mainStatus[i].contains("lm_isclient=")) {
							String lmIsClient = extractValue(mainStatus[i]);
						}
					}
					ProfileDetail profileDto = new ProfileDetail();
					profileDto.setLicenceId(licenceId);
					profileDto.setUserType(userType);

					profileDto.setFirstName(firstName);
					profileDto.setLastName(lastName);
					profileDto.setDisplayName(displayName);
					profileDto.setEmailId(emailId);
					profileDto.setPassword(password);
					profileDto.setMobileNo(mobileNo);
					profileDto.setSecurityQuestion(securityQuestion);
					profileDto.setSecurityAnswer(securityAnswer);
					profileDto.setBirthday(birthday);

					database.insertProfile(profileDto);
					database.getLicenceId();

					SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
					String currentDate = sdformat.format(new Date());
					Date todayDate1 = sdformat.parse(currentDate);
					long rowID = -1;

					if (coursePacks != null) {
						String skippedDates = "";
						for (int i = 0; i < coursePackArray.length; i++) {
							Date coursePackExpiryDate = sdformat.parse(coursePackExpiryDateArray[i]);
							Date coursePackActivationDate = sdformat.parse(coursePackActivationDateArray[i]);
							String activationDate = sdformat.format(coursePackActivationDate);
							// from the last activation date 2 days at back validation
							Date twoDaysBefore1 = minusTwoDays(coursePackActivationDate);
							// Same window as insertLicenceRecords: a pack is skipped when its
							// activation is more than two days after today or its expiry is before
							// today.
							if ((!twoDaysBefore1.before(todayDate1) && twoDaysBefore1.compareTo(todayDate1) != 0 &&
									!todayDate1.after(plusTwoDays(coursePackActivationDate))) ||
									(!todayDate1.before(coursePackExpiryDate) && todayDate1.compareTo(coursePackExpiryDate) != 0)) {
								if (skippedDates.equals("")) {
									skippedDates = coursePackActivationDateArray[i];
								} else {
									skippedDates = skippedDates + ", " + coursePackActivationDateArray[i];
								}
							} else {
								String[] expiryDates = coursePackExpiryDateArray[i].split(" ");
								// An expired-dialog renewal inserts rows stamped with today's
								// date, while a renew-dialog renewal updates the existing rows
								// with their activation date; the update returns no id, so success
								// is recorded as 1.
								if (licenceExpPopup) {
									rowID = database.insertLicence(coursePackArray[i], coursePackActivationDateArray[i], licenceId, expiryDates[0], "", "", deviceId, currentDate, 0, totalDaysArray[i]);
								} else {
									database.updateLicence(coursePackArray[i], coursePackActivationDateArray[i], licenceId, expiryDates[0], "", "", deviceId, activationDate, 0, totalDaysArray[i]);
									rowID = 1;
								}
							}
						}
					}
					if (coursePacks != null) {
						if (rowID != -1) {
							showToast(getString(R.string.lic_renew_success));
							// Earlier replies in a batch only show a toast; the last one clears
							// expiredFlag and re-runs the expiry checks.
							if (size == length) {
								expiredFlag = false;
								checkLicenceAndProceed();
							}
						} else {
							showToast(getString(R.string.lic_expired));
							// A renewal in which no pack fell inside the window closes the screen
							// without a result.
							finish();
						}
					}
					else {
						showToast(getString(R.string.configuration_missing));
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the coursepack of the last row in query order, or an empty string when the table has
	 * no rows.
	 */
	public String getLastCoursePack() {
		final String QUERY =  "SELECT coursepack, standard_name FROM licence_detail";

		Cursor cursor = database.queryCursor(QUERY);
		String coursePackCode = "";
		if (cursor != null && cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToNext();
				coursePackCode = cursor.getString(cursor.getColumnIndex("coursepack"));
			}
		}
		return coursePackCode;
	}

	private boolean isLicenceTableEmpty() {
		try {
			final String QUERY =  "select * from licence_detail";
			Cursor cursor = database.queryCursor(QUERY);
			// An exception returns false, so a table that cannot be read is treated as having
			// rows.
			boolean flag = cursor.getCount() <= 0;

			cursor.close();
			cursor = null;
			SQLiteDatabase.releaseMemory();

			return flag;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Marks alertShown once the dialog is on screen. OK finishes with success when idx is zero or
	 * more, and otherwise finishes without a result; the return value is always true.
	 */
	public boolean showFinalDialog(String errorMessage, final int idx) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aletdialog_lms);
		dialog.setCancelable(false);

		TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_alert_eurekaTitle);
		txtTitle.setText(getResources().getString(R.string.service_app_name));
		txtTitle.setTextAppearance(this, R.style.largeText);

		ImageView alertIcon = (ImageView)dialog.findViewById(R.id.img_alert_eurekaImage);
		alertIcon.setBackgroundResource(R.drawable.eureka_service_icon);

		TextView txtMessage = (TextView)dialog.findViewById(R.id.txt_alert_eurekaMessage);
		txtMessage.setText(errorMessage);
		txtMessage.setTextAppearance(this, R.style.normalText);

		Button closeButton = (Button) dialog.findViewById(R.id.btnRate);
		closeButton.setVisibility(View.GONE);

		Button okButton = (Button) dialog.findViewById(R.id.btn_Ok);
		okButton.setText("Ok");
		okButton.setTextAppearance(ActivationActivity.this, R.style.normalText);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
				if(idx >= 0) {
					finishActivation();
				} else {
					finish();
				}
			}
		});

		dialog.show();
		alertShown = true;

		return true;
	}

	/**
	 * Unlike the other dialogs this one stays cancelable by default, and its OK button only closes
	 * it without finishing the activity.
	 */
	public void showInfoDialog(Context context, String message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aletdialog_lms);

		TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_alert_eurekaTitle);
		txtTitle.setText(getResources().getString(R.string.service_app_name));
		txtTitle.setTextAppearance(this, R.style.largeText);

		TextView txtMessage = (TextView)dialog.findViewById(R.id.txt_alert_eurekaMessage);
		txtMessage.setText(message);
		txtMessage.setTextAppearance(this, R.style.normalText);

		Button closeButton = (Button) dialog.findViewById(R.id.btnRate);
		closeButton.setVisibility(View.GONE);

		Button okButton = (Button) dialog.findViewById(R.id.btn_Ok);
		okButton.setText("Ok");
		okButton.setTextAppearance(this, R.style.normalText);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
			}
		});

		dialog.show();
	}

	private void showToast(String message) {
		// Uses the base context, so a toast can still be shown while the activity itself is
		// finishing.
		Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
	}

	private String textOf(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * Performs a plain GET and returns the whole body. On any failure, including HTTP error
	 * statuses, where getInputStream throws, it returns the exception message instead. Callers
	 * match phrases such as "No address associated" or "failed to connect" against that text, and
	 * a null message reaches them as null.
	 */
	private String httpGet(String urlStr) {
		String response;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			try {
				InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
				try {
					response = readStream(inputStream);
				} finally {
					inputStream.close();
				}
			} finally {
				urlConnection.disconnect();
			}
		} catch(Exception e) {
			e.printStackTrace();
			response = e.getMessage();
		}
		return response;
	}

	/**
	 * Joins the lines without separators, so "a\nb" becomes "ab"; the stream is decoded with the
	 * platform default charset, and a read error returns what was read so far.
	 */
	private String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = null;
		String response = "";
		try {
			while ((line=reader.readLine()) != null) {
				response += line;
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
}
