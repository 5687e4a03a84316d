/*
 * A plain holder for one licence record's eight string fields, with no checks. Some fields have
 * only a setter, and expDateTime is read back through getExpiryDate, not a getter named like its
 * setter.
 */
package unnamed;

public class LicenceDetail {
	private String licenceId;
	private String coursePack;
	private String deviceId;
	/**
	 * Dates and the day count are kept as text; nothing here parses or checks them.
	 */
	private String dateTime;
	private String expDateTime;
	private String exSdCardId;
	private String standardName;
	private String totalDays;

	public String getLicenceId() {
		return licenceId;
	}

	public void setLicenceId(String licenceId) {
		this.licenceId = licenceId;
	}

	public String getCoursePack() {
		return coursePack;
	}

	public void setCoursePack(String coursePack) {
		this.coursePack = coursePack;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	// expiry date (dd-MM-yyyy) of the licence, column exp_date_time
	public String getExpiryDate() {
		return expDateTime;
	}

	public void setExpDateTime(String expDateTime) {
		this.expDateTime = expDateTime;
	}

	public void setExSdCardId(String exSdCardId) {
		this.exSdCardId = exSdCardId;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public String getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(String totalDays) {
		this.totalDays = totalDays;
	}
}
