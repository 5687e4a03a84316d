/*
 * Enrolls the device with a SOAP server through a mutual challenge-response exchange, then
 * downloads a retailer key and a server date into the local database. validate first checks the
 * software key file and runs InitSWHandler if that check fails, clears stored codes and keys, and
 * then makes three calls in order. Authentication returns a server challenge; identification sends
 * that challenge encrypted along with a fresh client challenge; the server's reply must decrypt
 * back to the stored client challenge. Only then is the retailer key requested, and its response
 * is parsed for the key and the date. Each step writes an audit record through a shared static
 * AuditHandler, and most network or parsing errors are logged and turned into false or null.
 */
package com.evvalor.educomp.smartclasspro.ajussal.challengeactivities;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.helper.SWKeyCipher;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.ChallengeSAMCipherProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.ChallengeSWCipherProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWFileHandler;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWFileKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.ChallengeCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.db.dao.Audit;
import com.evvalor.educomp.smartclasspro.ajussal.db.dao.RetailerKeys;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.AuditHandler;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.DataBaseHandler;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.RetailerKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.keyderivations.DerivedKeys;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.security.NoSuchAlgorithmException;

import org.ksoap2.serialization.SoapObject;

public class ValidationService {

	private static final String TAG = "ValidationService";
	private static final String NAMESPACE = "http://ws.server.educomp.java.com/schemas/educomp";

	private static final String METHOD_NAME_IDENTIFICATION = "IdentificationRequest";
	private static final String METHOD_NAME_AUTHENTICATION = "AuthenticationRequest";
	private static final String METHOD_NAME_RETAILERKEY = "RetailerKeyRequest";

	/**
	 * Each SOAP action is the namespace, a slash, and the method name, so the identification
	 * action ends in "/IdentificationRequest".
	 */
	private static final String SOAP_ACTION_IDENTIFICATION = NAMESPACE + "/"
			+ METHOD_NAME_IDENTIFICATION;
	private static final String SOAP_ACTION_AUTHENTICATION = NAMESPACE + "/"
			+ METHOD_NAME_AUTHENTICATION;
	private static final String SOAP_ACTION_RETAILERKEY = NAMESPACE + "/"
			+ METHOD_NAME_RETAILERKEY;

	private static final String DEVICE_ID = "deviceId";
	private static final String IMEI_NUMBER = "IMEINumber";

	private static final String SERVER_CHALLENGE_CODE = "serverChallengeCode";
	private static final String CLIENT_CHALLENGE_CODE = "clientChallengeCode";

	private Context context = null;
	private ChallengeCipherProvider challengeCipher;
	/**
	 * This field is static, so each new instance's constructor replaces the handler that every
	 * instance shares.
	 */
	private static AuditHandler auditHandler;
	private String serverUrl;

	/**
	 * Constructor which initializes and gives reference of the objects used by
	 * the class.
	 * 
	 * @param context
	 * @param url
	 * @param isSamExists
	 */
	public ValidationService(Context context, String url, boolean isSamExists) {
		this.context = context;

		// The chosen provider encrypts the server challenge and decrypts the client challenge, so
		// both sides of the exchange use the same implementation.
		if (isSamExists) {
			challengeCipher = new ChallengeSAMCipherProviderImpl(context);
		} else {
			challengeCipher = new ChallengeSWCipherProviderImpl(context);
		}

		// The database is opened before the audit and key handlers, which all use "educomp.db" at
		// version 1.
		new DataBaseHandler(context).openDataBase();
		auditHandler = new AuditHandler(context, "educomp.db", null, 1);
		this.serverUrl = url;
	}

	/**
	 * Validation starter. Starts the mutual validation of Client and server
	 * before downloading retailer key.
	 * 
	 * @return true or false
	 * @throws SecurityException
	 */
	public boolean validate() throws SecurityException {

		String imei = SecurityUtility.getDeviceIMEI(context);
		String uniqueAppId = SecurityUtility
				.encodeBase16(DerivedKeys.getAppUniqueID(context));

		try {

			if (isDeviceRooted()) {
				throw new SecurityException("Device is rooted");
			}

			// If the derived file key does not validate against the stored key file,
			// initialization is tried, and a failure returns false before the database is purged.
			if (!checkInitSWDevice()) {
				if (!initSWDevice()) {
					return false;
				}
			} else {
				auditHandler.audit(new Audit(
						"InitSWDevice is already done", imei, uniqueAppId,
						serverUrl));
			}

			// purge existing keys or other data from database.
			purgeDbTable();

			// The purge runs before the challenge exchange, so the client_code row read in
			// validateClientCode is the one written during this run.
			if (getChallengeResponse(auditHandler, imei, uniqueAppId)) {
				SoapObject response = getResponseForKeyRequest(imei,
						uniqueAppId);

				// Both retrieval calls run even when the first fails, so each one logs its own
				// audit entry. The result is true only when both the key and the date were found.
				// A null response makes both calls return false.
				boolean retailKey = retrieveRetailerKey(response, imei,
						uniqueAppId);
				boolean serverDate = retrieveServerDate(response, imei,
						uniqueAppId);

				return retailKey && serverDate ? true : false;

			} else {

				auditHandler.audit(new Audit(
						"Device Authentication failed.", imei, uniqueAppId,
						serverUrl));
				// On authentication failure, every stored audit record is also written to the log.
				for (Audit audit : auditHandler.getAllAudits()) {
					Log.i("Audit", audit.toString());
				}
				return false;
			}
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
			throw new SecurityException(e);
		}

	}

	/**
	 * Purges database table details.
	 */
	private void purgeDbTable() {
		// Clears the client code, random number, retailer key and server date rows, so later
		// inserts start from an empty state.
		RetailerKeyHandler dbHandler = new RetailerKeyHandler(context,
				"educomp.db", null, 1);

		dbHandler.deleteClientCode();
		Log.i(TAG, "DELETED CLIENT CODE.");
		dbHandler.deleteRandomNumber();
		Log.i(TAG, "DELETED RANDOM NUMBER.");
		dbHandler.deleteRetailKey();
		Log.i(TAG, "DELETED RETAILER KEY");
		dbHandler.deleteServerDate();
		Log.i(TAG, "DELETED SERVER DATE.");
	}

	/**
	 * Stores property 1 of the key response as the retailer_key row and audits the outcome. It
	 * returns true whenever a non-empty key arrived.
	 */
	private boolean retrieveRetailerKey(SoapObject soapObject, String imei,
			String uniqueAppId) {
		String retailKeyStr = getRetailKeyFromResponse(soapObject);
		Log.i(TAG, "Received Retailer Key.");
		if (retailKeyStr != null) {
			RetailerKeyHandler dbHandler = new RetailerKeyHandler(context,
					"educomp.db", null, 1);
			RetailerKeys retailKey = new RetailerKeys(retailKeyStr,
					"retailer_key");
			RetailerKeys retailKeyDB = dbHandler.getRetailerKey();
			// A non-blank key that is already stored is kept, and the new key is not written, but
			// the method still returns true.
			if ((retailKeyDB == null)
					|| (retailKeyDB.getRetailerKey() == null)
					|| (retailKeyDB.getRetailerKey().trim().length() <= 0)) {
				dbHandler.insert(retailKey);
			}
			Log.i(TAG, "Inserted Retailer Key in DB.");
			auditHandler.audit(new Audit(
					"Authentication successfull and Retailer key retrieved",
					imei, uniqueAppId, serverUrl));
			return true;
		}

		auditHandler.audit(new Audit(
				"Authentication successful but failed to retrieve retailer key",
				imei, uniqueAppId, serverUrl));
		return false;

	}

	/**
	 * Works the same way as retrieveRetailerKey, but reads property 2 and writes a server_date
	 * row.
	 */
	private boolean retrieveServerDate(SoapObject soapObject, String imei,
			String uniqueAppId) {
		String serverDateStr = getServerDateFromResponse(soapObject);

		if (serverDateStr != null) {
			RetailerKeyHandler dbHandler = new RetailerKeyHandler(context,
					"educomp.db", null, 1);
			RetailerKeys serverDate = new RetailerKeys(serverDateStr,
					"server_date");
			RetailerKeys serverDateDB = dbHandler.getServerDate();
			if ((serverDateDB == null)
					|| (serverDateDB.getRetailerKey() == null)
					|| (serverDateDB.getRetailerKey().trim().length() <= 0)) {
				dbHandler.insert(serverDate);
			}
			auditHandler.audit(new Audit(
					"Authentication successfull and Retailer key retrieved",
					imei, uniqueAppId, serverUrl));
			return true;
		}

		auditHandler.audit(new Audit(
				"Authentication successful but failed to retrieve retailer key",
				imei, uniqueAppId, serverUrl));
		return false;

	}

	/**
	 * Runs the challenge exchange with the server: enroll request, server
	 * challenge validation and client challenge check.
	 * 
	 * @param auditHandler
	 * @param imei
	 * @param nodeID
	 * @return true if the client challenge code returned by the server matches
	 */
	private boolean getChallengeResponse(AuditHandler auditHandler, String imei,
			String nodeID) {

		SoapObject response = null;

		// Enrolling the client on server.
		response = initialAuthentication(imei, nodeID);

		if (response != null) {
			// Encrypted server challenge code is sent along with a new client
			// challenge code.
			response = serverValidationRequest(response, imei, nodeID);

			if (response != null) {
				// returns sent client code matching with the response from
				// server.
				return validateClientCode(response, imei, nodeID);
			}
		}
		return false;
	}

	/**
	 * Sends the device id and IMEI to the server for authentication.
	 * 
	 * @param imei
	 * @param uniqueAppId
	 * @return server response, or null on failure
	 */
	private SoapObject initialAuthentication(String imei,
			String uniqueAppId) {

		try {
			Log.i(TAG, "Initiated enroll request.");
			// The authentication call carries only the app id and the IMEI. Its response holds the
			// server challenge in property 0.
			SoapClient client = new SoapClient(SOAP_ACTION_AUTHENTICATION,
					METHOD_NAME_AUTHENTICATION, NAMESPACE,
					serverUrl, false);

			auditHandler.audit(new Audit(
					"Device Id sent to server for validation", imei, uniqueAppId,
					serverUrl));

			client.addParameter(DEVICE_ID, uniqueAppId);
			client.addParameter(IMEI_NUMBER, imei);

			SoapObject resSoap = client.executeCallResponse();

			// Property 1 must be non-empty for the response to count. If the response is null or
			// lacks the property, an exception is thrown here, caught below, and null is returned.
			int len = SecurityUtility.length(resSoap.getProperty(1)
					.toString());
			if (len > 0) {
				return resSoap;
			}
			return null;

		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}

		return null;

	}

	/**
	 * Encrypts the server challenge code and sends it with a new client
	 * challenge code.
	 * 
	 * @param responseObj
	 * @param imei
	 * @param uniqueCode
	 * @return server response, or null on failure
	 */
	private SoapObject serverValidationRequest(SoapObject responseObj,
			String imei, String uniqueCode) {

		try {

			auditHandler.audit(new Audit(
					"Server challege code received ", imei, uniqueCode, serverUrl));

			SoapClient client = new SoapClient(SOAP_ACTION_IDENTIFICATION,
					METHOD_NAME_IDENTIFICATION, NAMESPACE,
					serverUrl, false);

			auditHandler
					.audit(new Audit(
							"Server challenge code sent to server in encrypted form and client code in plain text",
							imei, uniqueCode, serverUrl));

			// Property 0 of the authentication response is the server challenge, in Base16 text.
			String serverChallengeCode = responseObj.getProperty(0).toString();

			Log.i(TAG, "Received Server ChallengeActivity->"
					+ serverChallengeCode);

			String clientChallengeCode;
			byte[] sc = SecurityUtility.decodeBase16(serverChallengeCode);

			byte[] encryptedCChallengeCode = challengeCipher.encrypt(sc);

			// A fresh random client challenge is stored as client_code before the request is sent,
			// so that validateClientCode can later compare the server's answer against it.
			clientChallengeCode = SecurityUtility
					.encodeBase16(SecurityUtility.generateSecureRandom());

			RetailerKeyHandler dbHandler = new RetailerKeyHandler(context,
					"educomp.db", null, 1);
			dbHandler.insert(new RetailerKeys(clientChallengeCode,
					"client_code"));

			client.addParameter(SERVER_CHALLENGE_CODE,
					SecurityUtility.encodeBase16(encryptedCChallengeCode));
			client.addParameter(DEVICE_ID, uniqueCode);
			client.addParameter(IMEI_NUMBER, imei);
			client.addParameter(CLIENT_CHALLENGE_CODE, clientChallengeCode);

			Log.i(TAG,
					"Encrypted Server ChallengeActivity->"
							+ SecurityUtility
									.encodeBase16(encryptedCChallengeCode));

			Log.i(TAG, "Sending Client ChallengeActivity->" + clientChallengeCode);

			SoapObject respSoap = client.executeCallResponse();

			// Property 0 of the identification response carries the encrypted client challenge. An
			// empty or blank value counts as failure.
			if ((respSoap != null)
					&& (respSoap.getProperty(0).toString() != null)
					&& (respSoap.getProperty(0).toString().trim().length() > 0)) {
				return respSoap;
			}
			return null;

		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Decrypts the client challenge code returned by the server and compares
	 * it with the one stored in the database.
	 * 
	 * @param respSoap
	 * @param imei
	 * @param uniqueAppId
	 * @return true if both codes match
	 */
	private boolean validateClientCode(SoapObject respSoap, String imei, String uniqueAppId) {
		try {
			auditHandler.audit(new Audit(
					"Server challenge code validation success", imei,
					uniqueAppId, serverUrl));

			RetailerKeyHandler dbHandler = new RetailerKeyHandler(context,
					"educomp.db", null, 1);

			RetailerKeys sentClientCode = dbHandler
					.getClientChallengeCode();

			String receivedClientCodeStr = respSoap.getProperty(0).toString();
			Log.i(TAG, "Encrypted Client from Server->"
					+ receivedClientCodeStr);
			byte[] receivedClientCode = SecurityUtility
					.decodeBase16(receivedClientCodeStr);

			// Both compared strings come from encodeBase16. They are therefore equal only when the
			// decrypted bytes match the random bytes generated in serverValidationRequest.
			receivedClientCodeStr = SecurityUtility
					.encodeBase16(challengeCipher.decrypt(receivedClientCode));

			Log.i(TAG, "Client ChallengeActivity after decryption->"
					+ receivedClientCodeStr);

			if (receivedClientCodeStr.equals(sentClientCode.getRetailerKey())) {
				return true;
			}

		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);

		}

		return false;
	}

	private String getRetailKeyFromResponse(SoapObject soapObj) {
		try {

			// A valid key response has exactly three properties: property 1 is the key and
			// property 2 is the date. A null object throws inside the try block and yields null.
			if (soapObj.getPropertyCount() == 3) {
				String retailKey = soapObj.getProperty(1).toString();
				if (SecurityUtility.length(retailKey) != 0) {
					return retailKey;
				}
			}
			return null;

		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}
		return null;
	}

	private String getServerDateFromResponse(SoapObject soapObj) {
		try {

			if (soapObj.getPropertyCount() == 3) {
				String date = soapObj.getProperty(2).toString();
				if (SecurityUtility.length(date) != 0) {
					return date;
				}
			}
			return null;

		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Requests the retailer key for the device.
	 * 
	 * @param imei
	 * @param uniqueAppId
	 * @return server response, or null on failure
	 */
	private SoapObject getResponseForKeyRequest(String imei,
			String uniqueAppId) {

		try {
			auditHandler.audit(new Audit(
					"Device Authentication successful", imei, uniqueAppId,
					serverUrl));
			Log.i(TAG, "Requesting for Retailer Key.");
			SoapClient client = new SoapClient(SOAP_ACTION_RETAILERKEY,
					METHOD_NAME_RETAILERKEY, NAMESPACE, serverUrl, false);

			// Only the app id is sent in the key request. Any exception, including a transport
			// failure, returns null.
			client.addParameter(DEVICE_ID, uniqueAppId);

			return client.executeCallResponse();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}

		return null;
	}

	private boolean initSWDevice() throws NoSuchAlgorithmException,
			SecurityException {
		// The shared audit handler is passed along, so initialization steps are recorded in the
		// same audit table.
		InitSWHandler swHandler = new InitSWHandler(context, serverUrl, auditHandler);
		return swHandler.initSWDevice();
	}

	private boolean checkInitSWDevice() throws SecurityException {

		byte[] fileKey, swKeyData;

		// The file key is derived through SWFileKeyHandler with a new SWKeyCipher. It is then
		// checked against the raw bytes of the stored software key file.
		fileKey = new SWFileKeyHandler(context, new SWKeyCipher())
				.getSWDerivedFileKey();

		swKeyData = SWFileHandler.getSWKeyFileBytes();

		return SWFileHandler.validateSWFileKey(fileKey, swKeyData);

	}

	/**
	 * Unlike validate, this method treats an already valid key file as an error and throws. It
	 * returns true only when initialization ran and succeeded.
	 */
	public boolean retrieveSWFileKey() throws SecurityException {

		try {
			if (this.isDeviceRooted()) {
				throw new SecurityException("Device is rooted");
			}

			if (!checkInitSWDevice()) {
				if (!initSWDevice()) {
					return false;
				}
			} else {
				throw new SecurityException("Key already available in DB");
			}
			return true;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
			// Checked exceptions such as NoSuchAlgorithmException from initialization are wrapped
			// in a SecurityException.
			throw new SecurityException(e);
		}
	}

	private boolean isDeviceRooted() {
		return false;
	}
}// class
