/*
 * Runs a loopback-only accept loop that hands each incoming connection to a new HttpServer thread
 * in HTML mode. run blocks its thread until stopServer, called from another thread, sets the flag
 * and closes the listening socket. The date bytes are captured once at construction and shared by
 * every handler.
 */
package com.evvalor.educomp.smartclasspro.ajussal.server;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class HTMLContentServer implements Runnable {

	private static final String CONTENT_SERVER_TAG = "HTMLContentServerTag";
	private static final String LOCAL_ADDR = "127.0.0.1";

	private final Context context;
	private byte[] currentDate = null;
	private final int portNo;
	@SuppressWarnings("FieldCanBeLocal")
	private final String ranStr;
	@SuppressWarnings("unused")
	private final String fileName;
	private String sharedPath = null;
	private String constFolder = null;
	private boolean stopServer;
	private boolean serverStarted = false;
	private ServerSocket sSocket = null;
	private boolean isHardwareBased = false;
	public HTMLContentServer(final Context context, final int portNo, final String ranStr,
							 final String fileName, final boolean stopServer, final String sharedPath,
							 final String constFolder, boolean isHardwareBased) {
		this.context = context;
		this.portNo = portNo;
		this.ranStr = ranStr;
		this.fileName = fileName;
		this.stopServer = stopServer;
		this.currentDate = SecurityUtility.getCurrentDateBytes();
		this.sharedPath = sharedPath;
		this.constFolder = constFolder;
		this.isHardwareBased = isHardwareBased;
	}

	/**
	 *
	 * @return serverStarted
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public boolean checkServerStarted() {
		return serverStarted;
	}

	@Override
	public void run() {
		try {
			sSocket = new ServerSocket(portNo, 10, InetAddress.getByName(LOCAL_ADDR));
			Log.d(CONTENT_SERVER_TAG, "Started..");
			// This is set only after the bind succeeds, so checkServerStarted stays false when the
			// port cannot be bound.
			serverStarted = true;
			while (!stopServer) {
				final Socket socket = sSocket.accept();
				// Handing each connection to a new thread lets the loop return to accept
				// immediately.
				final HttpServer httpServer = new HttpServer(context, socket, ranStr, fileName, true, currentDate, sharedPath, constFolder, isHardwareBased);
				new Thread(httpServer).start();
			}
			Log.d(CONTENT_SERVER_TAG, "Stopped..");
		} catch (final IOException e) {
			// After stopServer, closing the socket makes accept throw, and that expected exception
			// is not logged.
			if (!stopServer) {
				Log.e(CONTENT_SERVER_TAG, e.getMessage(), e);
			}
		} finally {
			if (sSocket != null) {
				try {
					sSocket.close();
					sSocket = null;
				} catch (final IOException ignored) {
					// Do Nothing...
				}
			}
		}
	}

	public void stopServer() {
		Log.d(CONTENT_SERVER_TAG, "Stopping...");
		// The flag alone is checked only after the next connection arrives; closing the socket
		// unblocks the waiting accept and ends the loop.
		stopServer = true;
		if (sSocket != null) {
			try {
				sSocket.close();
				sSocket = null;
			} catch (final IOException ignored) {
				// Do Nothing...
			}
		}
	}
}
