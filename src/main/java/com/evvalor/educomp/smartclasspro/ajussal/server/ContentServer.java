package com.evvalor.educomp.smartclasspro.ajussal.server;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

public class ContentServer implements Runnable {

	/**
	 * Random string expected in the request.
	 */
	private final String ranStr;
	
	/**
	 * File name to serve.
	 */
	private final String fileName;
	
	/**
	 * Socket Creating Instance.
	 */
	private SocketCreator creator = null;
	
	/**
	 * Encoded Current Date.
	 */
	private byte[] currentDate = null;
	/**
	 * Content Server constructor.
	 * @param context		the context of the application.
	 * @param portNo		the port to listen for connection.
	 * @param ranStr		random string to secure playback.
	 * @param filePath		the file to serve.
	 * @param isHardwareBased	whether decryption is hardware based.
	 */
	public ContentServer(final Context context, final int portNo, final String ranStr, final String filePath, boolean isHardwareBased) {
		this.ranStr = ranStr;
		this.fileName = filePath;
		creator = new SocketCreator(context, portNo, isHardwareBased);
		currentDate = SecurityUtility.getCurrentDateBytes();
	}
	@Override
	public void run() {
		creator.createSocket(ranStr, fileName, false, currentDate);
	}

}
