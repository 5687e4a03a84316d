/*
 * Answers license and content-access questions from a static LicenseInfo stored through
 * setLicense, plus a timestamp kept in an eight-byte file on external storage. IsLicensValid
 * combines these: test devices pass; otherwise the stored license must exist, the clock must not
 * be earlier than the saved time, and the license's own IsValid decides. IsLicenseAvailable
 * returns true, so the other branch of IsLicensValid is never taken. The book and class checks
 * call methods on the stored license, so setLicense must run first for any id other than -1.
 */
package com.evvalor.educomp.smartclasspro.ctssal.security;

import android.os.Environment;

import com.evvalor.educomp.smartclasspro.ctssal.security.model.LicenseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SalManager {

	public static Boolean IsResourceSideBarEnabled() {
		return false;
	}

	public static Boolean IsSTB() {
		LicenseInfo license = licenseInfo;
		if(license == null)
			return false;
		else
			return license.IsSTB();
	}

	public static boolean IsTestDevice() {
		return LicenseInfo.isTestTablet();
	}

	/**
	 * If the timestamp file is missing, getLastAccesstime returns -1, so any current time passes
	 * the clock check.
	 */
	public static boolean IsLicensValid() {
		if (IsTestDevice()) {
			return true;
		}
		if (IsLicenseAvailable()) {
			LicenseInfo licenseInfo = getLicense();

			if (licenseInfo == null)
				return false;
			else {
				if(currentTimeMillis() >= getLastAccesstime()){
					return licenseInfo.IsValid();
				}
				else
					return false;
			}
		}
		else{
			return !IsSTB();
		}
		
	}
	public static long currentTimeMillis(){
		return System.currentTimeMillis();
	}
	
	/**
	 * Writes the current time as eight big-endian bytes, the ByteBuffer default, overwriting the
	 * file. A clock later set back before this time makes IsLicensValid return false.
	 */
	public static void setLastAccessTime(){
		long time=System.currentTimeMillis();
		try {
			File file=new File(Environment.getExternalStorageDirectory().getPath()+"/_.bin");
			FileOutputStream fos=new FileOutputStream(file);
			fos.write(ByteBuffer.allocate(8).putLong(time).array());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the eight bytes back with one read call. A shorter file leaves the remaining bytes
	 * zero. Returns -1 when the file is missing.
	 */
	public static long getLastAccesstime() {
		long time = -1;
		try {
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/_.bin");
			if (!file.exists()) {
				return time;
			}
			FileInputStream fis = new FileInputStream(file);
			byte[] buffer = new byte[8];
			fis.read(buffer, 0, 8);
			fis.close();
			time = ByteBuffer.wrap(buffer).getLong();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public static LicenseInfo getLicense(){
		return licenseInfo;
	}
	public static void setLicense(LicenseInfo license){
		licenseInfo = license;
	}
	private static LicenseInfo licenseInfo;
	/**
	 * The null check reads licenseInfo, but the answer comes from the key generator's static
	 * License field, which setLicense does not set.
	 */
	public static boolean IsSalesLicense() {
		if(licenseInfo == null)
			return false;
		else
			return EducompKeyGenerator.License.IsSales();
	}
	public static boolean IsDevelopmentLicense() {
		if(licenseInfo == null)
			return false;
		else
			return EducompKeyGenerator.License.IsDevelopment();
	}
	public static boolean IsLicenseAvailable() {
		return true;
	}

	/**
	 * A classId of -1 passes without consulting the license.
	 */
	public static boolean IsValidBook(int classId, int bookId, long resourceId) {
		if(classId == -1)
		{
			return true;
		}
		if(licenseInfo.IsBookEnabled(classId, bookId, resourceId))
		{
			return true;
		}
		else
			return false;
	}

	public static boolean IsValidClass(int classId) {
		if(classId == -1)
		{
			return true;
		}
		if(licenseInfo.IsClassEnabled(classId))
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * Only the board ids -1 and 3 pass.
	 */
	public static boolean IsValidBoard(int boardId) {
		if(boardId == -1)
		{
			return true;
		}
		if(boardId == 3)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * Passes only when classId is -1 or 3.
	 */
	public static boolean IsValidClass(int classId, int boardId) {

		if(classId == -1)
		{
			return true;
		}
		if(classId == 3)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * Uses the same scratch path as DecryptionUtil.createTempDirectory, creating it if needed and
	 * then emptying it.
	 */
	public static void cleanuptempfolder()
	{
		String s2 =Environment.getExternalStorageDirectory().getPath() + "/temp/ts";
		File file = new File(s2);
		if (!file.exists())
		{
			file.mkdirs();
		}
		DecryptionUtil.cleanUpFolder(file);
	}


	}
