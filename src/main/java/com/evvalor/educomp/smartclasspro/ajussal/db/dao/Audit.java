/*
 * Audit is a plain record of one audited event: the context text, device identifiers, an address
 * and a date string. Callers fill it directly, optionally stamping the current time, or it is
 * rebuilt row by row from the audit table.
 */
package com.evvalor.educomp.smartclasspro.ajussal.db.dao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Audit {

	/**
	 * These placeholder values stay until a constructor or setter replaces them. Constructors that
	 * take no id leave audit_id at 1.
	 */
	private int audit_id = 1;
	private String context = "context";
	private String imei = "imei";
	private String deviceId = "deviceId";
	private String ip = "ip";
	private String date = "date";

	
	
	public Audit() {
	}

	// used when fetching data from DB
	public Audit(int id, String context, String imei, String deviceId, String ip, String date){
		super();
		this.audit_id = id;
		this.context=context;
		this.imei=imei;
		this.deviceId=deviceId;
		this.ip=ip;
		this.date=date+"";
	}
	
	public Audit(String context, String imei, String deviceId, String ip){
		super();
		// Uses the abbreviated month name, unlike the numeric month in RetailerKeys, and formats
		// in the default locale and time zone.
		String format = "MMM/dd/yyyy HH:mm:ss";
		SimpleDateFormat formatter =  new SimpleDateFormat(format);
		Date date1 = new Date();
		String date = formatter.format(date1);
		this.context=context;
		this.imei=imei;
		this.deviceId=deviceId;
		this.ip=ip;
		this.date=date+"";
	}
	
	public Audit(String context, String imei, String deviceId, String ip, String date){
		super();
		this.context=context;
		this.imei=imei;
		this.deviceId=deviceId;
		this.ip=ip;
		// Concatenating with an empty string turns a null date into the text "null" instead of
		// keeping null.
		this.date=date+"";
	}
	
	public int getAudit_id() {
		return audit_id;
	}

	public void setAudit_id(int audit_id) {
		this.audit_id = audit_id;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return "Context: " + getContext() + " Device " + getDeviceId()+ " IMEI: " + getImei()+ "Date:" + getDate();
	}

}
