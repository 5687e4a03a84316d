package com.evvalor.educomp.smartclasspro.ajussal.challengeactivities;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.db.dao.Audit;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.AuditHandler;
import com.evvalor.educomp.smartclasspro.ajussal.keyderivations.DerivedKeys;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

/**
 * Initialises the software key set-up of the device: asks the validation server over SOAP with the
 * device id and IMEI. The reply's layout is not known here, so nothing is stored from it; the failure
 * is audited and false is returned.
 */
public class InitSWHandler {

	private static final String TAG = "InitSWHandler";
	private static final String NAMESPACE = "http://ws.server.educomp.java.com/schemas/educomp";
	private static final String METHOD_NAME_INITSWDEVICE = "InitSWDeviceRequest";
	private static final String SOAP_ACTION_INITSWDEVICE = NAMESPACE + "/" + METHOD_NAME_INITSWDEVICE;

	private final Context context;
	private final String serverUrl;
	private final AuditHandler auditHandler;

	public InitSWHandler(Context context, String serverUrl, AuditHandler auditHandler) {
		this.context = context;
		this.serverUrl = serverUrl;
		this.auditHandler = auditHandler;
	}

	public boolean initSWDevice() {
		String imei = SecurityUtility.getDeviceIMEI(context);
		String uniqueAppId = SecurityUtility.encodeBase16(DerivedKeys.getAppUniqueID(context));
		try {
			SoapClient client = new SoapClient(SOAP_ACTION_INITSWDEVICE, METHOD_NAME_INITSWDEVICE,
					NAMESPACE, serverUrl, false);
			client.addParameter("deviceId", uniqueAppId);
			client.addParameter("IMEINumber", imei);
			client.executeCallResponse();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}
		auditHandler.audit(new Audit("InitSWDevice failed", imei, uniqueAppId, serverUrl));
		return false;
	}
}
