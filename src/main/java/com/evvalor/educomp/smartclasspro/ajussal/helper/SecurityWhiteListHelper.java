package com.evvalor.educomp.smartclasspro.ajussal.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.services.WhiteListProcessFileDecryptorService;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

public class SecurityWhiteListHelper {
	
	private final static String SECURITY_WHITE_LIST_TAG = "WhiteListTag";
	private Context context;
	
	private WhiteListProcessFileDecryptorService decryptorService;
	private static final String LINE_SEPARATOR = "line.separator";
	private String separator;
	
	public SecurityWhiteListHelper(Context context, boolean isWhiteListERT) {
		this.context = context;
		this.decryptorService = new WhiteListProcessFileDecryptorService(context, isWhiteListERT);
		// StringTokenizer treats every character of this separator as a delimiter. With "\r\n"
		// either character splits the text, and blank lines yield no entries.
		this.separator = System.getProperty(LINE_SEPARATOR);
	}
	
	/**
	 * The path is read only when the private copy processesList.txt does not exist yet. Later
	 * calls ignore it.
	 */
	public List<String> getWhiteListProcesses(String path)
			throws SecurityException {
		List<String> processes = this.getWhiteListProcessesFromFile(path);
		return this.getWhiteListProcesses(processes);
	}
	
	public List<String> getWhiteListProcesses(String[] whiteList) throws SecurityException {
		List<String> list = Arrays.asList(whiteList);
		return this.getWhiteListProcesses(list);
	}
	
	/**
	 * Contains the logic to generate the list of processes which are not on
	 * white list list. This list has to removed out when some restricted
	 * operation is performed.
	 * 
	 * @throws SecurityException
	 */
	private List<String> getWhiteListProcesses(Collection<String> whiteList) throws SecurityException {
		// The returned list holds the running processes that are not on the whitelist, not the
		// whitelisted ones.
		List<String> processes = new ArrayList<String>();
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
				
		for (int ii = 0; ii < procInfos.size(); ii++) {
			ActivityManager.RunningAppProcessInfo procInfo = procInfos.get(ii);
			processes.add(procInfo.processName);
		}
		
		// Remove the white listed Processes from the running list of
		// processes. Entries left in the list are the restricted processes.
		processes.removeAll(whiteList);
		
		Log.i(SECURITY_WHITE_LIST_TAG, processes.toString());
		return processes;
	}
	
	/**
	 * Gets the file from the given path, copies it to context path if not exists and decrypt and return the contents within the file..
	 * @param path
	 * @return
	 */
	private List<String> getWhiteListProcessesFromFile(String path) throws SecurityException {
		byte[] plainData = this.getDecryptedBytesFromFile(path);
		
		// The bytes are decoded with the platform default charset.
		String data = new String(plainData);
		StringTokenizer stringTokenizer = new StringTokenizer(data, separator);
		List<String> whiteListProcesses = new ArrayList<String>();
		while(stringTokenizer.hasMoreElements()) {
			String extractedProcess = stringTokenizer.nextToken();
			whiteListProcesses.add(extractedProcess);
		}
		
		return whiteListProcesses;
	}
	
	/**
	 * Get the input stream of the file here. If file does not exist on context path, copy it from the given path
	 * first, then return the decrypted data.
	 * 
	 * @param path
	 * @return
	 * @throws SecurityException
	 */
	private byte[] getDecryptedBytesFromFile(String path) throws SecurityException {
		// This stream only checks whether the private copy exists. When it is missing, the copy
		// from path is made before getDecryptedData is called.
		FileInputStream stream = this.getFileStreamFromContextPath();
		if (stream == null) {
			Log.i(SECURITY_WHITE_LIST_TAG, "File Does not exists.");
			this.copyToContextPath(path);
		}
		SecurityUtility.closeInputStream(stream);
		return this.decryptorService.getDecryptedData();
	}
	
	/**
	 * Returns the file from the context path if exists or else null
	 * @return
	 */
	private FileInputStream getFileStreamFromContextPath() {
		FileInputStream stream;
		try {
			// FileNotFoundException here just means the copy has not been made yet, and null
			// reports that to the caller.
			stream = context.openFileInput("processesList.txt");
		} catch (FileNotFoundException e) {
			Log.e(SECURITY_WHITE_LIST_TAG, e.getMessage());
			stream = null;
		}
		return stream;
	}
	
	/**
	 * Copy the file from SD card to the data directory of the context
	 * 
	 * @param path
	 */
	private void copyToContextPath(String path) throws SecurityException {
		// Copy it to context path. This has to be done only once otherwise it
		// would be time consuming.
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(path);
			// MODE_PRIVATE replaces any existing file with this name.
			fos = context.openFileOutput("processesList.txt", Context.MODE_PRIVATE);
			byte[] buffer = new byte[256];
			int noOfBytesRead = 0;
			// Only the bytes actually read are written, so the last partial chunk is not padded.
			while ((noOfBytesRead = fis.read(buffer, 0, buffer.length)) != -1) {
				fos.write(buffer, 0, noOfBytesRead);
			}
			fos.flush();
		} catch (IOException e1) {
			Log.e(SECURITY_WHITE_LIST_TAG, e1.getMessage());
			// Only the message is kept here, not the original IOException as cause. A missing
			// source file ends up here too.
			throw new SecurityException(e1.getMessage());
		} finally {
			// Both closers run even after a failure, when either stream may still be null.
			SecurityUtility.closeInputStream(fis);
			SecurityUtility.closeOutputStream(fos);
		}
	}	
	
	// Util Methods
	public String[] splitProcesses(String data) {
		// String.split drops trailing empty entries, so "a;b;" gives {"a","b"}.
		String[] processes = data.split(";");
		return processes;
	}
	
	public String concatProcesses(String[] processes) {
		StringBuilder concatenatedStringBuilder = new StringBuilder();
		// This local variable shadows the line-separator field. Leaving it empty for the first
		// pass means {"a","b"} gives "a;b" and an empty array gives "".
		String separator = "";
		for(String process : processes) {
			concatenatedStringBuilder.append(separator);
			concatenatedStringBuilder.append(process);
			separator = ";";
		}
		return concatenatedStringBuilder.toString();
	}
}
