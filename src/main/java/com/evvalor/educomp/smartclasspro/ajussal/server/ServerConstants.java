package com.evvalor.educomp.smartclasspro.ajussal.server;

public class ServerConstants {

	
	/**
	 * Default Local Address.
	 */
	private String LOCAL_ADDRESS = "127.0.0.1";

	/**
	 * 
	 * @return LOCAL IP
	 */
	protected String getLocalAddress() {
		return LOCAL_ADDRESS;
	}
	
}
