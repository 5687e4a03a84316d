/*
 * Common request fields that every subclass inherits. At construction time, the constructor fills
 * device details from Utils and user identity from the UserAgent singleton.
 */
package com.evvalor.educomp.learn.model.request;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.util.Utils;

public class SmartClassBaseRequest {

	public String uuid;
	public String schoolId;
	public String ayid;
	public String macAddress;
	public String imeiNumber;
	public String deviceName;
	public String osVersion;
	public String accessingApp;
	public String roleId;
	public String osName;
	public String fliplearnCode;
	public String appVersion;
	public String productType;
	
	/**
	 * A user role must already be set on UserAgent before any request is constructed. imeiNumber,
	 * fliplearnCode, appVersion and productType stay null unless a caller sets them.
	 */
	public SmartClassBaseRequest(){

		macAddress = Utils.getMacAddr();
		deviceName = Utils.getDeviceName();
		osVersion = Utils.getDeviceOperatingSystemVersion();
		osName = Utils.getDeviceOperatingSystemName();
		accessingApp = "Android";
		uuid = UserAgent.getInstance().getUserRole().uuid;
		schoolId = UserAgent.getInstance().getUserRole().schoolCode;
		ayid = UserAgent.getInstance().getUserRole().ayid;
		roleId = "1";
	}
}
