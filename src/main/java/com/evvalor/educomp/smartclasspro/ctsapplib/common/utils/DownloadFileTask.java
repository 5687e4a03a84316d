/*
 * Downloads one URL to a file in the background and reports the outcome to a listener.
 * doInBackground streams the response into filePath/fileName in 1024-byte chunks and returns true
 * only if at least one byte arrived with no exception. Progress updates lazily create a horizontal
 * progress dialog when a Context is set. onPostExecute then calls downloadSuccessful, or shows a
 * Retry/Cancel dialog whose buttons call downloadFailed with retry true or false. attach and
 * detach swap the Context so the task can outlive one screen.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileTask extends AsyncTask<String, Integer, Boolean> {

	private Context mContext;
	private String mDownloadUrl;
	private String mFileName;
	private String mFilePath;

	private ProgressDialog mProgressDialog;
	private DownloadFileListener mDownloadListener;

	public interface DownloadFileListener {
		void downloadSuccessful(DownloadFileTask task);
		void downloadFailed(DownloadFileTask task, Boolean retry);
	}

	public DownloadFileTask(Context context, String downloadUrl, String filePath, String fileName, DownloadFileListener downloadListener) {
		mContext = context;
		mDownloadUrl = downloadUrl;
		mFileName = fileName;
		mFilePath = filePath;
		mDownloadListener = downloadListener;
	}

	public void attach(Context context) {
		mContext = context;
	}

	/**
	 * The old dialog is not dismissed here, and a later progress update builds a new one once
	 * attach supplies a Context.
	 */
	public void detach() {
		mContext = null;
		mProgressDialog = null;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	protected Boolean doInBackground(String... url) {

		InputStream input = null;
		OutputStream output = null;
		try {

			URLConnection urlConn = new URL(mDownloadUrl).openConnection();
			// Asks the server to close the connection after this response.
			urlConn.setRequestProperty("connection", "close");

			// getting file length
			urlConn.connect();
			int lengthOfFile = urlConn.getContentLength();

			File dir = new File(mFilePath);
			// The mkdirs result is ignored, so if the directory is missing the FileOutputStream
			// below throws and the task returns false.
			dir.mkdirs();
			File file = new File(dir, mFileName);

			 // input stream to read file - with 8k buffer
			input = new BufferedInputStream(urlConn.getInputStream());

			// Output stream to write file
			output = new FileOutputStream(file);

			byte data[] = new byte[1024];

			long total = 0;

			int count;
			while ((count = input.read(data)) != -1) {
				total += count;
				// publishing the progress....
				// After this onProgressUpdate will be called
				if (lengthOfFile > 0) {
					// Example: 524288 bytes read of 2097152 gives 524288*100/2097152 = 25; total
					// is a long, so the product does not overflow.
					publishProgress((int) (total * 100 / lengthOfFile));
				}

				// writing data to file
				output.write(data, 0, count);
			}

			// flushing output
			output.flush();

			// closing streams
			output.close();
			input.close();

			// An empty body counts as failure even though the file was created.
			return (total > 0);

		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// Closing again after the explicit closes is harmless; this covers the exception path.
			closeQuietly(output);
			closeQuietly(input);
		}

		// Reached only after an exception.
		return false;

	}

	/**
	 * Updating progress bar
	 * */
	@Override
	protected void onProgressUpdate(Integer... progress) {
		// setting progress percentage
		if (mProgressDialog == null) {
			// While detached, progress is dropped instead of building a dialog.
			if (mContext == null) {
				return;
			}
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		mProgressDialog.setProgress(progress[0]);
	}

	/**
	 * After completing background task
	 * **/
	@Override
	protected void onPostExecute(Boolean result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (result) {
			mDownloadListener.downloadSuccessful(this);
		} else {
			// If building or showing the dialog throws, neither listener callback runs.
			try {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
				alertBuilder.setTitle("Download Failed");
				alertBuilder.setMessage("Required data is not downloaded. Would you like to try again?");
				// Cancel passes retry false and Retry passes true, so the listener decides whether
				// to start a new task.
				alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDownloadListener.downloadFailed(DownloadFileTask.this, false);
					}
				});
				alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDownloadListener.downloadFailed(DownloadFileTask.this, true);
					}
				});
				AlertDialog alert = alertBuilder.create();
				alert.show();
			} catch (Exception e) {
			}
		}
	}
}
