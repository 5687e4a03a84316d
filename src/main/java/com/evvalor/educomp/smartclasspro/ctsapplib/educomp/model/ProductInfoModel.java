/*
 * A plain holder filled through setters, with no checks or parsing. The version and date values
 * stay in whatever text form the caller sets.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

/**
 * The product entry of the content card's manifest: app, product, updater version and the licensed
 * dates.
 */
public class ProductInfoModel {
	private String appName;
	private String appVersion;
	private String productName;
	private String updaterVersion;
	private String burnDate;
	/**
	 * fromDate and toDate are stored as given, and nothing here compares them with each other or
	 * with the current date.
	 */
	private String fromDate;
	private String toDate;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUpdaterVersion() {
		return updaterVersion;
	}

	public void setUpdaterVersion(String updaterVersion) {
		this.updaterVersion = updaterVersion;
	}

	public String getBurnDate() {
		return burnDate;
	}

	public void setBurnDate(String burnDate) {
		this.burnDate = burnDate;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
}
