/*
 * Provides key material and device identifiers from static state. The decryption key is parsed
 * from a comma-separated string in the app's private preferences. The device-key and MAC helpers
 * read the Wi-Fi MAC address through WifiManager, switching Wi-Fi on briefly if it is off, and
 * return fixed strings when AppContext is null. AppContext must be set before these calls give
 * device-specific results. getDeviceKey and getSecurityCode keep their first result in static
 * fields for the life of the process.
 */
package com.evvalor.educomp.smartclasspro.ctssal.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.evvalor.educomp.smartclasspro.ctssal.ClientKeyInfo;
import com.evvalor.educomp.smartclasspro.ctssal.security.model.LicenseInfo;
import com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeDES;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EducompKeyGenerator {
	
	public static LicenseInfo License;
	
    private static String wifi_address = "";
	public static Context AppContext;
	/**
	 * Parses the "decryptByteArray" preference as comma-separated decimal ints and narrows each
	 * one to a byte, so "200" becomes -56. When the preference is absent, splitting "" yields one
	 * empty element, and parseInt throws a NumberFormatException that this method does not catch.
	 */
	public static byte[] getEncryptionDecrytionKey(){
		if(AppContext!=null)
		{
			SharedPreferences prefs = AppContext.getSharedPreferences("decryptKey", Context.MODE_PRIVATE);
			String valuesT = prefs.getString("decryptByteArray", "");
	        
			String [] values = valuesT.split(",");
			
			int [] ba=new int[values.length];
			byte[] bt=new byte[values.length];
			for (int i=0; i<bt.length; i++) { 
				bt[i]=(byte)Integer.parseInt(values[i]);
			}
			
			return bt;
		}
		else
		{
			return null;
		}
		
	}
	
	/**
	 * Returns the last eight hex digits of the MAC address in upper case, as bytes, and caches
	 * them in wifi_address. Example: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", then "ccddeeff",
	 * then "CCDDEEFF". If any step throws, the key is empty; an empty value is not treated as
	 * cached, so the next call tries again.
	 */
	public static byte[] getDeviceKey()
	{
		if(AppContext==null)
			return "F43ADA51".getBytes();
		if(wifi_address.length()>0)
			return wifi_address.getBytes();
	    try
	    {
	        WifiManager wifiMan = (WifiManager) AppContext.getSystemService(
	            AppContext.WIFI_SERVICE);
	        if(wifiMan.isWifiEnabled()){
	        wifi_address = wifiMan.getConnectionInfo().getMacAddress();
	        }
	        else
	        {
	        wifiMan.setWifiEnabled(true);
	        wifi_address = wifiMan.getConnectionInfo().getMacAddress();
	        wifiMan.setWifiEnabled(false);
	        }
	        wifi_address=wifi_address.replace(":", "");
	        wifi_address=wifi_address.substring(wifi_address.length()-8);
	    }
	    catch(Exception ex)
	    {
	    	wifi_address="";
	        ex.printStackTrace();
	    }        
        wifi_address=wifi_address.toUpperCase(Locale.US);        
        return wifi_address.getBytes();
    }
	
	private static String securitycode = "";
	
	/**
	 * Appends Integer.toHexString of each device-key byte. Upper-case hex characters are positive
	 * ASCII values, so 'C' (67) gives "43". The result is cached after the first call.
	 */
	public static String getSecurityCode()
	{
		String hex="";
		if(securitycode=="")
		{
		byte[] dKey=getDeviceKey();
		
		for(int i=0;i<dKey.length;i++){
			
			hex+=Integer.toHexString(dKey[i]);   
		
		}
		
		securitycode=hex.trim();
		}
		
		return securitycode;
	}
	
	/**
	 * Writes each signed byte in decimal followed by one space, so {1,-2} gives "1 -2". The String
	 * overload reverses this and throws a NumberFormatException for a token outside -128..127 or
	 * an empty token.
	 */
	public static String recodeKey(byte[] key)
	{
		String securitycode = "";
			
		for(int i = 0; i < key.length; i++)
			securitycode += String.valueOf(key[i])+" ";
		
		return securitycode.trim();
	}
	
	public static byte[] recodeKey(String value)
	{
		String[] vArr=value.split(" ");
		byte[] byArr=new byte[vArr.length];
		
		for(int i=0;i<vArr.length;i++){
			
			byArr[i]=Byte.parseByte(vArr[i]);   		
		}
		
		return byArr;
	}
	
	/**
	 * Returns the full MAC address without colons, in upper case. Returns "" if the lookup throws,
	 * or a fixed string when AppContext is null.
	 */
	public static String getMACAdress() {
        
		String address= "";
		try
		{
			if (AppContext == null) {
				return "A1A2A3A4A5A6";
			}

			WifiManager wifiManager = (WifiManager) AppContext.getSystemService(AppContext.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				address = wifiManager.getConnectionInfo().getMacAddress();
			} else {
				wifiManager.setWifiEnabled(true);
				address = wifiManager.getConnectionInfo().getMacAddress();
				wifiManager.setWifiEnabled(false);
			}
			address = address.replace(":", "");

		}
		catch(Exception  ex)
		{
			ex.printStackTrace();
		}
		address = address.toUpperCase(Locale.US);
		
		return address;
	}
	
	/**
	 * Builds ClientKeyInfo before the early check and returns its GetClientKey result. When the
	 * check holds, it returns a three-element array of nulls instead.
	 */
	public static String[] getClientKey(String[] clientKey)
	{
		String[] key = new String[3]; //pass empty array for clientkey argument to get actual clientkey of a system
		String macid = getMACAdress();
		ClientKeyInfo kinfo = new ClientKeyInfo(macid, clientKey);
		
		if((macid == "" || clientKey == null) && clientKey.length == 0)
			return key;
		
		key = kinfo.GetClientKey();
		return key;
	}

	/**
	 * Decrypts the file with a new DES mode and a fixed key. Returns null on any of the listed
	 * exceptions.
	 */
	public static byte[] getDecryptedStudentInfo(String filepath){
		byte[] data=null;
		byte[] keyArray = "*ctsapp*".getBytes();
		ChiperModeDES chiperMode = new ChiperModeDES();

		try {
			data = chiperMode.getData(filepath, keyArray);
			return data;

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	
}
