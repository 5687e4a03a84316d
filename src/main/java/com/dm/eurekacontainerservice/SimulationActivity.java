/*
 * Takes a course path from the launching intent's data URI and gets the matching package running.
 * If ServerConfig rejects the course pack's activation, it hands off to ActivationActivity; if the
 * package is installed, it launches it; if not, it installs a local APK, downloading it first when
 * needed. onCreate picks the branch. openOrInstall is shared by the local-file path and
 * DownloadTask's completion, and onResume launches the package once the installer has returned.
 * The steps share state through fields set in onCreate: packageName, localApkPath, storageDir,
 * courseType, segments and the launched, installPending and coursePackValid flags.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import unnamed.ServerConfig;

public class SimulationActivity extends Activity {

	/**
	 * Stays null when the intent has no data, and then onResume does nothing.
	 */
	private Uri dataUri = null;
	/**
	 * Set true right after the package is started; onResume then only finishes instead of
	 * launching again.
	 */
	private boolean launched = false;
	/**
	 * Set after the installer is started; onResume clears it when the package is still not
	 * installed on return.
	 */
	private boolean installPending = false;
	private boolean coursePackValid = false;
	String localApkPath = "";
	String downloadUrl = "";
	/**
	 * Starts true and is not reassigned in this class, so onCreate builds paths under storageDir
	 * and derives packageName from the path rather than reading the archive.
	 */
	private boolean cleanupEnabled = true;
	private String packageName = "";
	private String storageDir = "";
	private boolean paused = false;
	/**
	 * The full service path split on "/", kept before servicePath is cut down. Element 0 is the
	 * course pack passed to activation and element 2 forms the package name.
	 */
	String [] segments;
	private String courseType;
	private String servicePath;
	private String encryptionParam;
	/**
	 * Passes the course pack as the "coursepack" extra, then finishes so this activity is not left
	 * on the back stack.
	 */
	private void launchActivation() {
        Intent intToActivation = new Intent(this, ActivationActivity.class);

 		intToActivation.putExtra("coursepack", segments[0]);
		startActivity(intToActivation);

		finish();
	}

	/**
	 * Depth-first delete: children go before their directory, because File.delete does not remove
	 * a non-empty directory.
	 */
	private void deleteRecursively(File target) {
		if (target.isDirectory()) {
			for (File child : target.listFiles()) {
				deleteRecursively(child);
			}
		}
		target.delete();
	}

	/**
	 * Reads courseType from the fourth "_" part of the APK file name; for example,
	 * "a_b_c_052_d.apk" gives "052". Both branches install when the package is missing and launch
	 * it otherwise; they differ only in which name builder fills the extra.
	 */
	private void openOrInstall() {
		String fileName = localApkPath.substring(localApkPath.lastIndexOf("/") + 1,
				localApkPath.length());
		String[] parts = fileName.split("_");
		courseType = parts[3];
		Intent intent;
		Uri view;
		if (courseType.equals("052")
				) {
			if (!isPackageInstalled(packageName)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					view = FileProvider.getUriForFile(this, "com.dm.eurekacontainerservice.provider", new File(localApkPath));
				} else {
					view = Uri.fromFile(new File(localApkPath));
				}
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(view, "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// Request code 112 is the one onActivityResult checks.
				startActivityForResult(intent, 112);
				finish();
				installPending = true;
			} else {
				// The downloaded files are removed only once the package is confirmed installed,
				// since the APK is then no longer needed.
				if (cleanupEnabled) {
					if (new File(storageDir).exists()) {
						deleteRecursively(new File(storageDir));
					}
				}
				// The target is the eureka_uri string followed by the package name. The dm extra
				// carries the scrambled name and lang_id carries the default language value.
				view = Uri.parse(getString(R.string.eureka_uri) + packageName);
				intent = new Intent(Intent.ACTION_VIEW, view);
				intent.putExtra(getString(R.string.dm), buildDottedName(packageName));
				intent.putExtra(getString(R.string.lang_id),getString(R.string.lang_default_value));
				startActivity(intent);
				launched = true;
			}
		} else {
			if (!isPackageInstalled(packageName)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					view = FileProvider.getUriForFile(this, "com.dm.eurekacontainerservice.provider", new File(localApkPath));
				} else {
					view = Uri.fromFile(new File(localApkPath));
				}
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(view, "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(intent, 112);
				finish();
				installPending = true;
			} else {
				if (cleanupEnabled) {
					if (new File(storageDir).exists()) {
						deleteRecursively(new File(storageDir));
					}
				}
				view = Uri.parse(getString(R.string.eureka_uri) + packageName);
				intent = new Intent(Intent.ACTION_VIEW, view);
				intent.putExtra(getString(R.string.dm), buildUnderscoredName(packageName));
				intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
				startActivity(intent);
				launched = true;
			}
		}
	}

	/**
	 * Returns "" for a null path or when getPackageArchiveInfo fails. An unparseable file yields
	 * null info, whose field access throws and is caught here.
	 */
	private String readArchivePackageName(String archivePath) {
		if (archivePath == null) {
			return "";
		}
		try {
			PackageInfo info = getPackageManager().getPackageArchiveInfo(archivePath,
					0);
			return info.packageName;
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is absent, which maps to
	 * false.
	 */
	private boolean isPackageInstalled(String targetPackage) {
		try {
			if (getPackageManager().getPackageInfo(targetPackage,
					PackageManager.GET_ACTIVITIES) != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}


	/**
	 * Prefixes the third path segment with "temp_", so "p/u/f.apk" becomes "p/u/temp_f.apk".
	 * String.replace changes every occurrence of that text in the path.
	 */
	private String buildTempPath(String sourcePath) {
		return sourcePath.replace(sourcePath.split("/")[2], "temp_" + sourcePath.split("/")[2]);
	}

	// Reorders the name parts, swaps two of them at random and appends the swapped indices.
	public String buildDottedName(String input) {
		String result = "";
		// After "com.", "air." and ".apk" are stripped and the remaining dots become "_", every
		// part splits on one separator. At least ten parts are needed, or the indexing below
		// throws.
		String cleaned = input.replace("com.", "").replace("air.", "").replace(".apk", "").replace(".", "_");
		String[] parts = cleaned.split("_");
		// Ten slots hold the reordered parts, each ending in "."; slot 10 holds the two swap
		// digits.
		String[] segments = new String[11];

		// The first part picks one of five fixed orders, and in each of them it lands in slot 6.
		// For any other first part the slots stay null and concatenate as "null".
		if (parts[0].equals("b")) {
			segments[0] = parts[7] + ".";
			segments[1] = parts[9] + ".";
			segments[2] = parts[8] + ".";
			segments[3] = parts[2] + ".";
			segments[4] = parts[3] + ".";
			segments[5] = parts[4] + ".";
			segments[6] = parts[0] + ".";
			segments[7] = parts[1] + ".";
			segments[8] = parts[5] + ".";
			segments[9] = parts[6] + ".";
		} else if (parts[0].equals("c")) {
			segments[0] = parts[8] + ".";
			segments[1] = parts[2] + ".";
			segments[2] = parts[3] + ".";
			segments[3] = parts[7] + ".";
			segments[4] = parts[9] + ".";
			segments[5] = parts[1] + ".";
			segments[6] = parts[0] + ".";
			segments[7] = parts[4] + ".";
			segments[8] = parts[5] + ".";
			segments[9] = parts[6] + ".";
		} else if (parts[0].equals("m")) {
			segments[0] = parts[5] + ".";
			segments[1] = parts[6] + ".";
			segments[2] = parts[1] + ".";
			segments[3] = parts[9] + ".";
			segments[4] = parts[7] + ".";
			segments[5] = parts[8] + ".";
			segments[6] = parts[0] + ".";
			segments[7] = parts[3] + ".";
			segments[8] = parts[4] + ".";
			segments[9] = parts[2] + ".";
		} else if (parts[0].equals("p")) {
			segments[0] = parts[4] + ".";
			segments[1] = parts[2] + ".";
			segments[2] = parts[3] + ".";
			segments[3] = parts[7] + ".";
			segments[4] = parts[1] + ".";
			segments[5] = parts[6] + ".";
			segments[6] = parts[0] + ".";
			segments[7] = parts[5] + ".";
			segments[8] = parts[8] + ".";
			segments[9] = parts[9] + ".";
		} else if (parts[0].equals("k")) {
			segments[0] = parts[5] + ".";
			segments[1] = parts[6] + ".";
			segments[2] = parts[7] + ".";
			segments[3] = parts[1] + ".";
			segments[4] = parts[9] + ".";
			segments[5] = parts[8] + ".";
			segments[6] = parts[0] + ".";
			segments[7] = parts[4] + ".";
			segments[8] = parts[2] + ".";
			segments[9] = parts[3] + ".";
		}
		// Draws two different indices from 0 to 9; the loop redraws the second until it differs
		// from the first.
		Random random = new Random();
		int swapIndex1 = random.nextInt(10);
		int swapIndex2;

		do {
			swapIndex2 = random.nextInt(10);
		} while (swapIndex2 == swapIndex1);

		String temp = segments[swapIndex2];
		segments[swapIndex2] = segments[swapIndex1];
		segments[swapIndex1] = temp;

		// Appends the swapped indices as digits with no separator. Swapping slots 3 and 8 ends the
		// result with "38", which is enough to undo the swap.
		segments[10] = "" + swapIndex1 + "" + swapIndex2;

		for (int i = 0; i < segments.length; i++) {
			result = result + segments[i];
		}
		return result;
	}

	// Same scheme as buildDottedName, with "_" separators and another part order.
	public String buildUnderscoredName(String input) {
		String result = "";
		// Only "com." and ".apk" are stripped and dots are left as they are, so the name's parts
		// must already be "_"-separated.
		String cleaned = input.replace("com.", "").replace(".apk", "");
		String[] parts = cleaned.split("_");
		String[] segments = new String[11];

		// The first part always lands in slot 5 here, and each slot ends in "_" instead of ".".
		if (parts[0].equals("b")) {
			segments[0] = parts[8] + "_";
			segments[1] = parts[9] + "_";
			segments[2] = parts[2] + "_";
			segments[3] = parts[3] + "_";
			segments[4] = parts[1] + "_";
			segments[5] = parts[0] + "_";
			segments[6] = parts[4] + "_";
			segments[7] = parts[5] + "_";
			segments[8] = parts[7] + "_";
			segments[9] = parts[6] + "_";
		} else if (parts[0].equals("c")) {
			segments[0] = parts[9] + "_";
			segments[1] = parts[8] + "_";
			segments[2] = parts[3] + "_";
			segments[3] = parts[1] + "_";
			segments[4] = parts[2] + "_";
			segments[5] = parts[0] + "_";
			segments[6] = parts[6] + "_";
			segments[7] = parts[7] + "_";
			segments[8] = parts[5] + "_";
			segments[9] = parts[4] + "_";
		} else if (parts[0].equals("m")) {
			segments[0] = parts[6] + "_";
			segments[1] = parts[5] + "_";
			segments[2] = parts[7] + "_";
			segments[3] = parts[4] + "_";
			segments[4] = parts[3] + "_";
			segments[5] = parts[0] + "_";
			segments[6] = parts[2] + "_";
			segments[7] = parts[9] + "_";
			segments[8] = parts[1] + "_";
			segments[9] = parts[8] + "_";
		} else if (parts[0].equals("p")) {
			segments[0] = parts[3] + "_";
			segments[1] = parts[4] + "_";
			segments[2] = parts[5] + "_";
			segments[3] = parts[7] + "_";
			segments[4] = parts[6] + "_";
			segments[5] = parts[0] + "_";
			segments[6] = parts[1] + "_";
			segments[7] = parts[8] + "_";
			segments[8] = parts[2] + "_";
			segments[9] = parts[9] + "_";
		} else if (parts[0].equals("k")) {
			segments[0] = parts[8] + "_";
			segments[1] = parts[5] + "_";
			segments[2] = parts[6] + "_";
			segments[3] = parts[7] + "_";
			segments[4] = parts[9] + "_";
			segments[5] = parts[0] + "_";
			segments[6] = parts[2] + "_";
			segments[7] = parts[1] + "_";
			segments[8] = parts[3] + "_";
			segments[9] = parts[4] + "_";
		}
		Random random = new Random();
		int swapIndex1 = random.nextInt(10);
		int swapIndex2;

		do {
			swapIndex2 = random.nextInt(10);
		} while (swapIndex2 == swapIndex1);

		String temp = segments[swapIndex2];
		segments[swapIndex2] = segments[swapIndex1];
		segments[swapIndex1] = temp;

		segments[10] = "" + swapIndex1 + "" + swapIndex2;

		for (int i = 0; i < segments.length; i++) {
			result = result + segments[i];
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 112 is the installer request started in openOrInstall.
		if (requestCode == 112) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Downloaded APKs live under a folder named by service_app_name on external storage; this
		// folder is what gets deleted after installation.
		storageDir = Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.service_app_name);
		launched = false;
		dataUri = getIntent().getData();

		if (dataUri != null) {
			servicePath = dataUri.getQueryParameter(getString(R.string.service_path));
			encryptionParam = dataUri.getQueryParameter(getString(R.string.service_Isenc));
			courseType = dataUri.getQueryParameter(getString(R.string.service_type));
			// Split before servicePath is shortened below, so segments still indexes the full
			// path.
			segments = servicePath.split("/");
			if (ServerConfig.isValidPath(servicePath)) {
				String[] pathSegments = servicePath.split("/");
				// Keeps the last three segments; for example, "x/p/u/l/f.apk" becomes "u/l/f.apk".
				servicePath = pathSegments[pathSegments.length - 3] + "/" + pathSegments[pathSegments.length - 2] + "/" + pathSegments[pathSegments.length - 1];
				File localFile;
				if (cleanupEnabled) {
					// The package name comes from the third segment of the original, unshortened
					// path.
					packageName = "com." + segments[2];
					localFile = new File(storageDir, servicePath);
					localApkPath = localFile.getAbsolutePath();
				} else {
					localFile = new File(servicePath);
					localApkPath = localFile.getAbsolutePath();
					packageName = readArchivePackageName(localApkPath);
				}
				coursePackValid = ServerConfig.isCoursePackActivated(SimulationActivity.this, segments[0]);
				String fileName = localApkPath.substring(localApkPath.lastIndexOf("/") + 1,
						localApkPath.length());
				String[] parts = fileName.split("_");
				// Replaces the type read from the query parameter with the fourth "_" part of the
				// APK file name.
				courseType = parts[3];
				if (!coursePackValid) {
					launchActivation();
				} else {
					if (cleanupEnabled) {
						// If the package is already installed, the app launches directly and no
						// file is needed.
						if (isPackageInstalled(packageName)) {
							if (cleanupEnabled) {
								if (new File(storageDir).exists()) {
									deleteRecursively(new File(storageDir));
								}
							}
							Intent intent;
							Uri view;
							if (courseType.equals("052")) {
								view = Uri.parse(getString(R.string.eureka_uri) + packageName);
								intent = new Intent(Intent.ACTION_VIEW, view);
								intent.putExtra(getString(R.string.dm), buildDottedName(packageName));
								intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
								startActivity(intent);
								launched = true;
							} else {
								view = Uri.parse(getString(R.string.eureka_uri) + packageName);
								intent = new Intent(Intent.ACTION_VIEW, view);
								intent.putExtra(getString(R.string.dm),
										buildUnderscoredName(packageName));
								intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
								startActivity(intent);
								launched = true;
							}
						} else {
							// Returns before the finish below: openOrInstall finishes on its own
							// when it starts the installer.
							if (localFile.exists()) {
								openOrInstall();
								return;
							}
							// Fetches the shortened path from ServerConfig.host on port 9191.
							downloadUrl = "http://" + ServerConfig.host + ":9191/" + servicePath;
							if (ServerConfig.isNetworkAvailable(SimulationActivity.this)) {
								// Returns so the activity stays alive while DownloadTask runs; its
								// result handler either continues with openOrInstall or finishes.
								new DownloadTask().execute(new String[0]);
								return;
							}
							String errorMsg = getString(R.string.internet_error);
							Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
						}
					} else {
						if (localFile.exists()) {
							openOrInstall();
							return;
						}
						String errorMsg = servicePath + " is not exist";
						Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
					}
					// Reached after a direct launch or after an error toast.
					finish();
				}
			} else {
				Toast.makeText(SimulationActivity.this, getString(R.string.invalid_topic_url),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (dataUri != null) {
			Intent intent;
			Uri view;
			// When already launched, only the finish at the end runs. An unlaunched type other
			// than "052" uses the underscored name; an unlaunched "052" uses the dotted name in
			// the else branch.
			if ((!courseType.equals("052") || launched)
					) {
				if (!launched) {
					if (!coursePackValid) {
						Toast.makeText(this, "This course pack is not activated or invalid",
								Toast.LENGTH_SHORT).show();
					} else {
						if (isPackageInstalled(packageName)) {
							if (cleanupEnabled) {
								if (new File(storageDir).exists()) {
									deleteRecursively(new File(storageDir));
								}
							}
							view = Uri.parse(getString(R.string.eureka_uri) + packageName);
							intent = new Intent(Intent.ACTION_VIEW, view);
							intent.putExtra(getString(R.string.dm), buildUnderscoredName(packageName));
							intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
							startActivity(intent);
						} else {
							// The package is still missing, so the installer was left or refused.
							// The flag is cleared and the activity stays open.
							if (installPending) {
								installPending = false;
							}
							return;
						}
					}
				}
			} else {
				if (!coursePackValid) {
					Toast.makeText(this, "This course pack is not activated or invalid",
							Toast.LENGTH_SHORT).show();
				} else {
					if (isPackageInstalled(packageName)) {
						if (cleanupEnabled) {
							if (new File(storageDir).exists()) {
								deleteRecursively(new File(storageDir));
							}
						}
						view = Uri.parse(getString(R.string.eureka_uri) + packageName);
						intent = new Intent(Intent.ACTION_VIEW, view);
						intent.putExtra(getString(R.string.dm), buildDottedName(packageName));
						intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
						startActivity(intent);
					} else {
						if (installPending) {
							installPending = false;
						}
						return;
					}
				}
			}
			// Finishes after a launch, an activation toast, or when the package was already
			// launched.
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Downloads the APK on a background thread, reports percentages to a progress dialog, and
	 * passes 1 for success or 0 for failure to showDownloadResult on the main thread.
	 */
	class DownloadTask extends AsyncTask<String, String, Integer> {
		ProgressDialog progressDialog;
		int progress = 0;
		String targetPath = "";

		protected Integer downloadFile(String... params) {
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(downloadUrl);
				URLConnection connection = url.openConnection();
				connection.connect();
				int totalSize = connection.getContentLength();
				// Reads through a second stream from url.openStream, buffered by 10240 bytes; the
				// first connection is used only for the length.
				input = new BufferedInputStream(url.openStream(), 10240);
				// Writes to a temp_ path first, so the final path that onCreate checks with
				// exists() appears only after a complete download is renamed.
				targetPath = ServerConfig.prepareFilePath(SimulationActivity.this, storageDir,
						buildTempPath(servicePath));
				output = new FileOutputStream(new File(targetPath));
				byte[] buffer = new byte[1024];
				long bytesRead = 0;
				int bytesCount;
				while ((bytesCount = input.read(buffer)) != -1) {
					output.write(buffer, 0, bytesCount);
					bytesRead += bytesCount;
					// bytesRead is a long, so multiplying by 100 does not overflow; 512000 of
					// 1024000 bytes reports "50". A reported length of 0 makes the division throw,
					// which the catch turns into 0.
					publishProgress("" + (int) ((bytesRead * 100) / totalSize));
				}
				output.flush();
				output.close();
				input.close();
				File tempFile = new File(targetPath);
				File finalFile = new File(storageDir, servicePath);
				tempFile.renameTo(finalFile);
				// Points openOrInstall at the renamed file.
				localApkPath = finalFile.getAbsolutePath();
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				// Closes both streams again on every exit, ignoring close errors, so a failure
				// mid-copy still releases them.
				try {
					if (output != null) {
						output.close();
					}
				} catch (Exception e) {
				}
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception e) {
				}
			}
		}

		/**
		 * Runs on the main thread. Success continues to install-or-launch, and failure finishes
		 * the activity.
		 */
		protected void showDownloadResult(Integer result) {
			progressDialog.dismiss();
			if (result == 1) {
				Toast.makeText(getApplicationContext(), "Download successfully",
						Toast.LENGTH_LONG).show();
				openOrInstall();
			} else {
				Toast.makeText(getApplicationContext(), "Download error, Please try again",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}

		protected void updateProgress(String... progressValues) {
			progressDialog.setProgress(Integer.parseInt(progressValues[0]));
		}

		@Override
		protected Integer doInBackground(String... params) {
			return this.downloadFile(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.showDownloadResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SimulationActivity.this);
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Downloading Simulation");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Not cancelable, with a maximum of 100, so the published percentages map straight
			// onto the bar.
			progressDialog.setCancelable(false);
			progressDialog.setMax(100);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(String... progressValues) {
			this.updateProgress(progressValues);
		}
	}
}
