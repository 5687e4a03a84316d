/*
 * RetailerKeys holds one stored retailer key together with its identifier and a creation date
 * string, which is either stamped now or supplied when the record is rebuilt from stored data.
 */
package com.evvalor.educomp.smartclasspro.ajussal.db.dao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RetailerKeys {
	/**
	 * Stays 1 unless setId is called, since no constructor takes an id.
	 */
	private int id = 1;
	private String retailerKey;
	private String createdDate;
	private String identifier;

	public RetailerKeys() {
	}

	// created date is set to the current time
	public RetailerKeys(String retailerKey, String identifier) {
		super();
		// Numeric month, day and year with 24-hour time, in the default time zone.
		String format = "MM/dd/yyyy HH:mm:ss";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = new Date();
		String date1 = formatter.format(date);
		this.retailerKey = retailerKey;
		this.createdDate = date1 + "";
		this.identifier = identifier;
	}

	public RetailerKeys(String retailerKey, String identifier, String createdDate) {
		super();

		// The given date is stored as is, so a null stays null here.
		this.retailerKey = retailerKey;
		this.createdDate = createdDate;
		this.identifier = identifier;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRetailerKey() {
		return retailerKey;
	}

	public void setRetailerKey(String retailerKey) {
		this.retailerKey = retailerKey;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
