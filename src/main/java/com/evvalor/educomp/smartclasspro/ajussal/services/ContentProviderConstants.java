package com.evvalor.educomp.smartclasspro.ajussal.services;

/**
 *         This tells the Constants needed for changing the path for local host,
 *         like HTTP protocol, Local Address, Path Separator and Port number
 *         separator.
 */
public class ContentProviderConstants {

	/** Localhost address. */
	private String LOCAL_ADDR = "127.0.0.1";

	/**
	 * Protocol of the server. We would be creating HTTP server and hence using http://.
	 */
	private String LOCAL_PROTOCOL = "http://";

	/** Slash char. */
	private String PATH_SEPARATOR = "/";

	/** Colon char. */
	private String COLON_CONST = ":";

	protected String getLocalAddress() {
		return LOCAL_ADDR;
	}

	protected String getLocalProtocol() {
		return LOCAL_PROTOCOL;
	}

	protected String getPathSeparator() {
		return PATH_SEPARATOR;
	}

	protected String getColonConst() {
		return COLON_CONST;
	}

}
