package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Patterns;

import com.dm.eurekacontainerservice.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings and helpers shared by the container screens.
 */
public class ServerConfig {

	// Host of the container's licence and content server (api/LicenceDetails, LicMgt, ValidateRequest,
	// the HLS player and downloads). This setting points it at this machine.
	public static String host = "127.0.0.1";
	// Port of the licence server, as the LicMgt URLs use.
	public static int port = 5252;
	// Content server ("ip:port/") and download server ("ip:5252/"), set from the launching URI.
	public static String baseUrl = "";
	public static String downloadBaseUrl = "";
	// Keep the content screens out of screenshots and screen recording.
	public static boolean flagSecure = true;
	public static boolean secureWindow = true;

	// Port VideoActivity plays the downloaded videos from (http://localhost:4646/).
	private static final int LOCAL_SERVER_PORT = 4646;
	private static ServerSocket localServer;

	private static final String PREFS_NAME = "container_prefs";
	private static final String ACTIVATION_STATE = "activation_state";

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	// Looks at the active network only; no outside host is contacted.
	public static boolean isInternetAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isValidEmail(CharSequence email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	// User ids are e-mail addresses (as AllContentLoadActivity checks them).
	public static boolean isValidUserId(String userId) {
		return isValidEmail(userId);
	}

	// A content path has at least three parts: course pack / unit / file.
	public static boolean isValidPath(String path) {
		if (path == null) return false;
		String[] segments = path.split("/");
		if (segments.length < 3) return false;
		for (String segment : segments) {
			if (segment.trim().equals("")) return false;
		}
		return true;
	}

	public static void setActivationState(Context context, boolean activated) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(ACTIVATION_STATE, activated).apply();
	}

	// A course pack is activated while the licence database holds an unexpired licence for it.
	public static boolean isCoursePackActivated(Context context, String coursePack) {
		LicenceDbHelper database = new LicenceDbHelper(context);
		Cursor cursor = null;
		try {
			cursor = database.getReadableDatabase().rawQuery(
					"select exp_date_time from licence_detail where coursepack = ? and is_expiry = 0",
					new String[] { coursePack });
			SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
			Date today = sdformat.parse(sdformat.format(new Date()));
			while (cursor.moveToNext()) {
				Date expiryDate = sdformat.parse(cursor.getString(0));
				if (!today.after(expiryDate)) return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
			database.close();
		}
		return false;
	}

	// Temporary file for a download under the storage directory; its folders are created.
	public static String prepareFilePath(Context context, String storageDir, String relativePath) {
		File file = new File(storageDir, relativePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) parent.mkdirs();
		return file.getAbsolutePath();
	}

	// Serves the downloaded content folder on localhost:4646 (started once).
	public static synchronized void startLocalServer(Context context) {
		if (localServer != null) return;
		final File root = new File(Environment.getExternalStorageDirectory(),
				context.getString(R.string.service_app_name));
		try {
			localServer = new ServerSocket(LOCAL_SERVER_PORT, 10, InetAddress.getByName("127.0.0.1"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						serveFile(localServer.accept(), root);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static void serveFile(Socket socket, File root) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String[] request = reader.readLine().split(" ");
			String path = URLDecoder.decode(request[1].split("\\?")[0], "UTF-8");
			File file = new File(root, path).getCanonicalFile();
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			if (!file.getPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
			} else {
				out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes());
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
				} finally {
					in.close();
				}
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { socket.close(); } catch (Exception e) { }
		}
	}
}
