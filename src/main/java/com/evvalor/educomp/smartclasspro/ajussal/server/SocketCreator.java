package com.evvalor.educomp.smartclasspro.ajussal.server;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketCreator {

	/**
	 * Logging Tag.
	 */
	private static final String LOG_TAG = "CreatorTag";


	/**
	 * Constant to send blank path.
	 */
	private static final String BLANK_PATH = "";
	/**
	 * Port Number.
	 */
	private final int portNo;
	/**
	 * Context.
	 */
	private final Context context;

	@SuppressWarnings("FieldCanBeLocal")
	boolean isHardwareBased = false;

	/**
	 * Constants.
	 */
	private ServerConstants cons = null;

	/**
	 * Constructor.
	 * @param context the context of the application.
	 * @param portNo the port number to create a socket at.
	 * @param isHardwareBased whether decryption is hardware based.
	 */
	protected SocketCreator(final Context context, final int portNo, boolean isHardwareBased) {
		cons = new ServerConstants();
		this.portNo = portNo;
		this.context = context;
		this.isHardwareBased = isHardwareBased;
	}

	void createSocket(final String ranStr, final String fileName, final boolean isHtml, final byte[] currentDate) {
		try {
			final Socket socket = getSocket();
			start(new HttpServer(context, socket, ranStr, fileName, isHtml, currentDate, BLANK_PATH, isHardwareBased));
		} catch (final IOException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}

	private Socket getSocket() throws IOException {
		final ServerSocket serverSocket = new ServerSocket(portNo, 1, InetAddress.getByName(cons.getLocalAddress()));
		try {
			final Socket socket = serverSocket.accept();
			return socket;
		} finally {
			serverSocket.close();
		}
	}

	private void start(final HttpServer httpServer) {
		new Thread(httpServer).start();
	}
}
