/*
 * Shows a simulation item that is delivered as an Android package. onCreateView reads the file
 * path and server from the fragment arguments; if the package is already installed it launches it,
 * otherwise it installs a cached copy or downloads one first. resolveStorageDir picks baseDir,
 * which is joined with relativePath into targetPath, and that field is shared by the download
 * task, the installer and the launch code. After a download, openDownloadedApk either launches the
 * app or starts the installer, asking for the unknown-sources permission on Android 8.0+ through a
 * settings screen whose result comes back in onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dm.eurekacontainerservice.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class SimulationFragment extends Fragment { 
	private View rootView;
	private Uri apkUri = null;
	private boolean pending = false;
	/**
	 * Set once the installer has been started; onResume checks it, launches the package if it is
	 * now installed, and clears it.
	 */
	private boolean installPending = false;
	private boolean isReady = false;
	String placeholder = "";
	/**
	 * Full address the download task reads; onCreateView builds it just before starting the task,
	 * because the task ignores its own arguments.
	 */
	String downloadUrl = "";
	private boolean enabled = true;
	/**
	 * baseDir is the storage folder chosen by resolveStorageDir and ends in a slash; filePath is
	 * the server-side path taken from the fragment arguments.
	 */
	private String sourceName = "", filePath = "",baseDir = "";
	/**
	 * targetPath is the local package file, baseDir plus relativePath, shared by the download,
	 * install and launch steps; relativePath is the last three segments of filePath.
	 */
	private String targetPath = "", relativePath = "";
	private String serverIp = "";
	private String port = "";
	/**
	 * Fourth underscore-separated field of the third path segment; "052" selects the custom-scheme
	 * launch, and any other value selects the string-resource launch with extras.
	 */
	private String contentType;
		
	/**
	 * Chooses baseDir by comparing targetPath with the storage roots of the app's external files
	 * folders. Each root is the part of the path before its first "Android", e.g.
	 * /storage/emulated/0/ from /storage/emulated/0/Android/data/... With a secondary volume, a
	 * targetPath under it selects that volume's app folder, one under the primary root keeps
	 * targetPath itself, and anything else falls back to the primary app folder. Below KitKat
	 * baseDir is left unchanged, and any error is printed and also leaves it unchanged.
	 */
	private void resolveStorageDir() {
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {	
				File[] filePaths = getActivity().getExternalFilesDirs("");
				// Index 0 is the primary volume; index 1, when present, is a secondary volume and
				// is null if that volume is unavailable.
				if(filePaths.length > 1){
					File path_sdcard = filePaths[0];
					File path_external = filePaths[1];
					if(path_external != null){
						if(targetPath.contains(path_external.getAbsolutePath().split("Android")[0].toString())){
							baseDir = path_external.getAbsolutePath() + "/";
						}
						else if(targetPath.contains(path_sdcard.getAbsolutePath().split("Android")[0].toString())){
							baseDir = targetPath+"/";
						}
						else{
							baseDir = path_sdcard.getAbsolutePath()+"/";
						}
					}
					else{
						if(targetPath.contains(path_sdcard.getAbsolutePath().split("Android")[0].toString()))
							baseDir = targetPath+"/";
							else{
								baseDir = path_sdcard.getAbsolutePath()+"/";
							}
					}						
				}
				else{
					// Only one volume: just the primary root is tested.
					File path_sdcard = new File(getActivity().getExternalFilesDir("").getAbsolutePath());
					if(targetPath.contains(path_sdcard.getAbsolutePath().split("Android")[0].toString()))
						baseDir = targetPath+"/";
					else{
						baseDir = path_sdcard.getAbsolutePath()+"/";
					}						
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs downloadFile off the main thread behind a non-cancelable progress dialog scaled 0 to
	 * 100, then hands the 1/0 result to onDownloadFinished on the main thread. Its parameters are
	 * raw Object arrays, so the casts below depend on the String[] values passed by execute and
	 * publishProgress and on the Integer returned by downloadFile.
	 */
	class DownloadTask extends AsyncTask {
		ProgressDialog progressDialog;
		int progress = 0;
		String label = "";

		private DownloadTask() {}

		@Override
		protected Object doInBackground(Object[] args) {
			return downloadFile(((String[]) args));
		}

		@Override
		protected void onPostExecute(Object result) {
			onDownloadFinished(((Integer) result).intValue());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Downloading Simulation");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setMax(100);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Object[] progress){
			updateProgress((String[]) progress);
		}

		/**
		 * Streams downloadUrl into targetPath and returns 1 on success, or 0 if any step throws;
		 * the arguments are not read. targetPath is reassigned here from baseDir and relativePath,
		 * and the parent folders are created first so that FileOutputStream can open the file.
		 */
		protected Integer downloadFile(String... arg){
			int success = 0;
			try {
				URL url = new URL(downloadUrl);

					// This connection is used only to read the content length; the bytes
					// themselves come from a second stream opened by url.openStream.
					URLConnection connection = url.openConnection();
				connection.connect();
				int fileLength = connection.getContentLength();
				InputStream input = new BufferedInputStream(url.openStream(),
						10 * 1024);
				targetPath = baseDir + relativePath;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					targetPath = baseDir;
					File rootFile = new File(targetPath);
					if (!rootFile.exists()) {
						rootFile.mkdirs();
					}
					targetPath = targetPath + relativePath;
					if (!(new File(targetPath)).exists()) {
						File mediafile = new File(targetPath);
						mediafile.getParentFile().mkdirs();
					}
				} else {
					if (!(new File(targetPath)).exists()) {
						File mediafile = new File(targetPath);
						mediafile.getParentFile().mkdirs();
					}
				}
				OutputStream output = new FileOutputStream(new File(targetPath));
				byte data[] = new byte[1024];
				long total = 0;
				int count = 0;

				while ((count = input.read(data)) != -1){
					total += count;
					output.write(data, 0, count);
					// Percent done as an integer string, e.g. 51200 of 102400 bytes gives
					// 51200*100/102400 = 50; the long product keeps large files from overflowing
					// int.
					publishProgress(new String[] { "" + (int) (total * 100 / fileLength) });
				}
				output.flush();
				output.close();
				input.close();
				success = 1;
			} catch (Exception e) {
				e.printStackTrace();
				success = 0;
			}
			return success;
		}

		/**
		 * On 1 it opens the package. On 0 it deletes whatever was written at targetPath, so a
		 * later visit to onCreateView does not mistake a partial file for a cached download.
		 */
		protected void onDownloadFinished(Integer result) {
			progressDialog.dismiss();
			if (result.intValue() == 1) {
				Toast.makeText(getActivity(), "Download successfully", Toast.LENGTH_LONG).show();
				openDownloadedApk();
			} else {
				if (new File(targetPath).exists()) {
					new File(targetPath).delete();
				}
				Toast.makeText(getActivity(), "Content not found on server.", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Receives the percentage strings from publishProgress and parses them back to int for the
		 * dialog.
		 */
		protected void updateProgress(String... progress) {
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}

	}

	/**
	 * Reads the package name from the archive at targetPath. If that package is installed it is
	 * launched the same way as in openInstalledApp. Otherwise installation starts; on Android 8.0+
	 * without the install-unknown-apps permission, the settings screen opens instead with request
	 * code 234, so that onActivityResult can call this method again. A missing file only shows a
	 * toast.
	 */
	private void openDownloadedApk(){
		String packageName = "";
		if(new File(targetPath).exists()){
			packageName = readPackageName(targetPath);				
			if(isPackageInstalled(packageName)){
				if(contentType.equals("052")){
				Uri dataurl = Uri.parse("com://eureka/" + packageName + ",dm=" + shuffleSegments(packageName) + ",102");      	
				startActivity(new Intent(Intent.ACTION_VIEW, dataurl));
				}else{
					Uri dataurl = Uri.parse(getString(R.string.eureka_uri)+ packageName);      	
	              	Intent callNewIntent = new Intent(Intent.ACTION_VIEW, dataurl);    
	              	callNewIntent.putExtra(getString(R.string.dm), shuffleSegmentsAlt(packageName));
	              	callNewIntent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
	              	startActivity(callNewIntent);
				}
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (getActivity().getPackageManager().canRequestPackageInstalls()) {
						installApk();
					} else {
						startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
								   .setData(Uri.parse(String.format("package:%s", getActivity().getPackageName()))), 234);
					}
				} else {
					installApk();
				}
			}
		}else{
			showToast(targetPath + " is not exist");
		}
	}

	/**
	 * Starts the system package installer on targetPath and sets installPending so onResume can
	 * launch the app after the user returns. Android 7.0+ needs a FileProvider content URI because
	 * file URIs cannot be shared with other apps there, and the authority must match this app's
	 * declared provider; the read-permission flag lets the installer open the file.
	 */
	private void installApk(){
		try{
			Uri apkUri = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				apkUri = FileProvider.getUriForFile(getActivity(), "com.dm.eurekacontainerservice.provider", new File(targetPath));
		    }else{
		    	apkUri = Uri.fromFile(new File(targetPath));
		    }	

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		
			startActivity(intent);
			installPending = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Launches an installed package. Content type 052 uses a custom-scheme URI carrying the
	 * shuffleSegments form of the name; any other type uses a URI from string resources, with the
	 * shuffleSegmentsAlt form and the default language as extras. Any exception, including a
	 * failed launch, is only printed.
	 */
	private void openInstalledApp(String packageName){
		try{
			if(contentType.equals("052")){
				Uri dataurl = Uri.parse("com://eureka/" + packageName + ",dm=" + shuffleSegments(packageName) + ",102");      	
				startActivity(new Intent(Intent.ACTION_VIEW, dataurl));
				}else{
					Uri dataurl = Uri.parse(getString(R.string.eureka_uri)+ packageName);      	
	              	Intent callNewIntent = new Intent(Intent.ACTION_VIEW, dataurl);    
	              	callNewIntent.putExtra(getString(R.string.dm), shuffleSegmentsAlt(packageName));
	              	callNewIntent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
	              	startActivity(callNewIntent);
				}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void showToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the package name declared inside the archive file. It returns "" for a null path, or
	 * when the file cannot be parsed: getPackageArchiveInfo then yields null, and the exception
	 * from reading its name is swallowed.
	 */
	private String readPackageName(String targetPath){
		String packageName = "";
		if(targetPath == null){
			return packageName = "";
		}
		try {
			final PackageManager pm = getActivity().getPackageManager();
			PackageInfo packageInfo = pm.getPackageArchiveInfo(targetPath, 0);
			packageName = packageInfo.packageName;
		}
		catch (final Exception e) {
		}
		return packageName;
	}

	/**
	 * True only when the package manager knows the name; an unknown name throws
	 * NameNotFoundException, which maps to false.
	 */
	private boolean isPackageInstalled(String pkg){
		try {
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) return true;
		}
		catch (PackageManager.NameNotFoundException ex) {}
		return false;
	}

	// Reorders the dot-separated parts of the package name and appends the two swapped indices.
	public String shuffleSegments(String temp_packageName){
		String[] res = null;
		String modPackageName = "";
		// Strips "air." and ".apk", turns dots into underscores and splits, so the name must give
		// at least ten parts (indexes 0 to 9) or an ArrayIndexOutOfBoundsException is thrown. E.g.
		// "air.b.q1.q2.q3.q4.q5.q6.q7.q8.q9" gives [b, q1, ..., q9].
		res = temp_packageName.replace("air.", "").replace(".apk", "").replace(".", "_").split("_");
		String[] segments = new String[11];
		// The first part picks one of five fixed orders; for "b" the example becomes
		// q7.q9.q8.q2.q3.q4.b.q1.q5.q6., with every part ending in a dot. If the first part is
		// none of the five letters, slots 0 to 9 stay null and concatenate as the text null.
		if(res[0].equals("b")){
			segments[0] = res[7] + ".";
			segments[1] = res[9] + ".";
			segments[2] = res[8] + ".";
			segments[3] = res[2] + ".";
			segments[4] = res[3] + ".";
			segments[5] = res[4] + ".";
			segments[6] = res[0] + ".";
			segments[7] = res[1] + ".";
			segments[8] = res[5] + ".";
			segments[9] = res[6] + ".";
		}else if(res[0].equals("c")){
			segments[0] = res[8] + ".";
			segments[1] = res[2] + ".";
			segments[2] = res[3] + ".";
			segments[3] = res[7] + ".";
			segments[4] = res[9] + ".";
			segments[5] = res[1] + ".";
			segments[6] = res[0] + ".";
			segments[7] = res[4] + ".";
			segments[8] = res[5] + ".";
			segments[9] = res[6] + ".";
		}else if(res[0].equals("m")){
			segments[0] = res[5] + ".";
			segments[1] = res[6] + ".";
			segments[2] = res[1] + ".";
			segments[3] = res[9] + ".";
			segments[4] = res[7] + ".";
			segments[5] = res[8] + ".";
			segments[6] = res[0] + ".";
			segments[7] = res[3] + ".";
			segments[8] = res[4] + ".";
			segments[9] = res[2] + ".";
		}else if(res[0].equals("p")){
			segments[0] = res[4] + ".";
			segments[1] = res[2] + ".";
			segments[2] = res[3] + ".";
			segments[3] = res[7] + ".";
			segments[4] = res[1] + ".";
			segments[5] = res[6] + ".";
			segments[6] = res[0] + ".";
			segments[7] = res[5] + ".";
			segments[8] = res[8] + ".";
			segments[9] = res[9] + ".";
		}else if(res[0].equals("k")){
			segments[0] = res[5] + ".";
			segments[1] = res[6] + ".";
			segments[2] = res[7] + ".";
			segments[3] = res[1] + ".";
			segments[4] = res[9] + ".";
			segments[5] = res[8] + ".";
			segments[6] = res[0] + ".";
			segments[7] = res[4] + ".";
			segments[8] = res[2] + ".";
			segments[9] = res[3] + ".";
		}
		// Swaps two distinct random slots from 0 to 9 and records them as two digits in slot 10.
		// E.g. num1 = 2 and num2 = 5 swap q8. and q4., and the result ends in 25, so the output
		// differs between calls for the same name.
		Random rand = new Random();
		int num1 = rand.nextInt(10);
		int num2 = rand.nextInt(10);
		while(num2 == num1){
			num2 = rand.nextInt(10);
		}
		String temp = segments[num2];
		segments[num2] = segments[num1];
		segments[num1] = temp;
		segments[10] = "" + num1 + num2;
		for(int x=0;x<segments.length;x++){
			modPackageName += segments[x];
		}
		return modPackageName;
	}


	// Reorders the underscore-separated parts of the package name and appends the two swapped indices.
	public String shuffleSegmentsAlt(String temp_packageName){
		String[] res = null;
		String modPackageName = "";
		// Strips "com." and ".apk" and splits on underscores only, leaving any dots in place, so
		// at least ten underscore parts are needed. E.g. "com.b_r1_r2_r3_r4_r5_r6_r7_r8_r9" gives
		// [b, r1, ..., r9].
		res = temp_packageName.replace("com.", "").replace(".apk", "").split("_");
		String[] segments = new String[11];
		// Same scheme as shuffleSegments, but with its own five orders and underscore terminators;
		// for "b" the example becomes r8_r9_r2_r3_r1_b_r4_r5_r7_r6_.
		if(res[0].equals("b")){
			segments[0] = res[8] + "_";
			segments[1] = res[9] + "_";
			segments[2] = res[2] + "_";
			segments[3] = res[3] + "_";
			segments[4] = res[1] + "_";
			segments[5] = res[0] + "_";
			segments[6] = res[4] + "_";
			segments[7] = res[5] + "_";
			segments[8] = res[7] + "_";
			segments[9] = res[6] + "_";
		}
		else if(res[0].equals("c")){
			segments[0] = res[9] + "_";
			segments[1] = res[8] + "_";
			segments[2] = res[3] + "_";
			segments[3] = res[1] + "_";
			segments[4] = res[2] + "_";
			segments[5] = res[0] + "_";
			segments[6] = res[6] + "_";
			segments[7] = res[7] + "_";
			segments[8] = res[5] + "_";
			segments[9] = res[4] + "_";
		}
		else if(res[0].equals("m")){
			segments[0] = res[6] + "_";
			segments[1] = res[5] + "_";
			segments[2] = res[7] + "_";
			segments[3] = res[4] + "_";
			segments[4] = res[3] + "_";
			segments[5] = res[0] + "_";
			segments[6] = res[2] + "_";
			segments[7] = res[9] + "_";
			segments[8] = res[1] + "_";
			segments[9] = res[8] + "_";
		}
		else if(res[0].equals("p")){
			segments[0] = res[3] + "_";
			segments[1] = res[4] + "_";
			segments[2] = res[5] + "_";
			segments[3] = res[7] + "_";
			segments[4] = res[6] + "_";
			segments[5] = res[0] + "_";
			segments[6] = res[1] + "_";
			segments[7] = res[8] + "_";
			segments[8] = res[2] + "_";
			segments[9] = res[9] + "_";
		}
		else if(res[0].equals("k")){
			segments[0] = res[8] + "_";
			segments[1] = res[5] + "_";
			segments[2] = res[6] + "_";
			segments[3] = res[7] + "_";
			segments[4] = res[9] + "_";
			segments[5] = res[0] + "_";
			segments[6] = res[2] + "_";
			segments[7] = res[1] + "_";
			segments[8] = res[3] + "_";
			segments[9] = res[4] + "_";
		}
		// Random swap with the two indexes appended, as in shuffleSegments; e.g. num1 = 0 and num2
		// = 9 give r6_r9_r2_r3_r1_b_r4_r5_r7_r8_09.
		Random rand = new Random();
		int num1 = rand.nextInt(10);
		int num2 = rand.nextInt(10);
		while(num2 == num1){
		num2 = rand.nextInt(10);
		}
		String temp = segments[num2];
		segments[num2] = segments[num1];
		segments[num1] = temp;
		segments[10] = "" + num1 + num2;

		for(int x=0;x<segments.length;x++){
			modPackageName += segments[x];
		}
		return modPackageName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any request code other than 234 shows this default message.
		String msg = "error";
		try{
			// The settings screen returns "cancelled" even when the user allows installs, so the permission itself is checked.
			if(requestCode == 234){
				if (getActivity().getPackageManager().canRequestPackageInstalls()) {
					openDownloadedApk();
					return;
				}
				msg = "Permission denied";
			}
			showToast(msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads the path, server and port arguments. Only when all three are non-empty and the path
	 * has more than two segments does it choose between launching, installing and downloading. For
	 * content/pack/x_y_z_052/topic/file, relativePath is x_y_z_052/topic/file and contentType is
	 * 052. resolveStorageDir runs first so that baseDir is set before targetPath is built.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.simulation_layout_lms, container, false);
        resolveStorageDir();
        filePath = getArguments().getString("TOPIC_SIMULATION_FILEPATH");
        serverIp = getArguments().getString("SERVERIP");
        port = getArguments().getString("PORT");
        if((!filePath.equals(""))&&(!serverIp.equals(""))&&(!port.equals(""))){
			String[] res = filePath.split("/");
			String packageName = "";
			if(res.length>2){
				relativePath = res[res.length - 3] + "/" + res[res.length - 2] + "/" + res[res.length - 1];
				String[] contentTypes = res[2].split("_");
				contentType = contentTypes[3];
				// The last path segment is tried as a package name, first with a "com." prefix and
				// then as-is. When either is installed, the cached download at targetPath is
				// deleted and the app is launched directly.
				if(isPackageInstalled("com." + res[res.length - 1])){
					targetPath = baseDir + relativePath;
		        	if(new File(targetPath).exists()){
		        		new File(targetPath).delete();
		        	}
		        	packageName = "com." + res[res.length - 1];
					openInstalledApp(packageName);
				}else if(isPackageInstalled(res[res.length - 1])){
					targetPath = baseDir + relativePath;
		        	if(new File(targetPath).exists()){
		        		new File(targetPath).delete();
		        	}
					openInstalledApp(res[res.length - 1]);
				}else{
					// Not installed: a file already at the cached location is opened or installed
					// without downloading it again.
					if(new File(baseDir + relativePath).exists()){
						targetPath = baseDir + relativePath;
						openDownloadedApk();
					}else{
						// Downloads only when ServerConfig reports connectivity. The address joins
						// serverIp, ServerConfig.port and the full filePath, and the task gets an
						// empty argument array because it reads downloadUrl itself.
						// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
						// instead of queueing on the shared serial executor.
						if (ServerConfig.isOnline(getActivity())) {
			                downloadUrl = serverIp+":"+ServerConfig.port+"/" + filePath;
				            new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);			
						}else {
			                showToast(getString(R.string.internet_error));
			            }	                   
					}
				}
			}
        }
        return rootView;
    }

	/**
	 * Completes the install flow. After the installer returns, the package name is read again from
	 * targetPath, and if that package is now installed, openDownloadedApk takes its launch branch.
	 * The flag is cleared either way, so a cancelled install is not retried on later resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(installPending == true){
			String pkg = readPackageName(targetPath);
			if(isPackageInstalled(pkg)){
				openDownloadedApk();
			}
			installPending = false;
		}
	}
}
