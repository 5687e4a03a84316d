/*
 * Re-encrypts the key stored in a backup file's header, using the retailer key held in the
 * database. The constructor hex-decodes the stored retailer key and picks a SAM or software
 * MigrationCipherProvider. migrateWhiteListFile reads 16 key bytes starting at offset 6, lets the
 * provider migrate them, and writes the result from offset 0. It then asks the provider to purge
 * the retailer key.
 */
package com.evvalor.educomp.smartclasspro.ajussal.challengeactivities;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.MigrationSAMCipherProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.MigrationSWCipherProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.MigrationCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.RetailerKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WhiteListFileMigrator {

	MigrationCipherProvider provider = null;
	/**
	 * Starts as false and is passed to whichever provider the constructor creates.
	 */
	boolean isInit = false;
	private Context context = null;
	private static final String MIGRATOR_TAG = "WhiteListMigrator";

	public WhiteListFileMigrator(Context context, boolean isSamPresent)
			throws SecurityException {

		this.context = context;
		byte[] retailerKey = getRetailerKey();
		if (isSamPresent) {
			provider = new MigrationSAMCipherProviderImpl(this.context,
					retailerKey, isInit);

		} else {
			provider = new MigrationSWCipherProviderImpl(this.context,
					retailerKey, isInit);

		}

	}

	private byte[] getRetailerKey() {
		RetailerKeyHandler rkHandler = new RetailerKeyHandler(context,
				"educomp.db", null, 1);
		// The stored retailer key is Base16 text and is decoded to raw bytes for the provider.
		return SecurityUtility.decodeBase16(rkHandler.getRetailerKey()
				.getRetailerKey());
	}

	public boolean migrateWhiteListFile(String backupPath)
			throws SecurityException {

		// The purge runs after the migration whether the write succeeded or not. An exception from
		// startMigration skips the purge.
		boolean success = startMigration(backupPath);
		purgeRatailerKey();
		return success;
	}

	private boolean startMigration(String backupPath) throws SecurityException {
		boolean status = false;
		File backupOut = null;
		backupOut = new File(backupPath);
		byte[] encKeyData = null;

		encKeyData = getEncKeyData(backupOut);

		byte[] migratedKey = provider.migrateKey(encKeyData);

		status = replaceKeyData(backupOut, migratedKey);

		return status;
	}

	private void purgeRatailerKey() throws SecurityException {
		provider.purgeRetailerKey();
	}

	/**
	 * Reads the 16-byte encrypted key that follows the 6-byte prefix of the
	 * file header.
	 */
	private byte[] getEncKeyData(File backupOut) throws SecurityException {
		// The header is 22 bytes: bytes 0 to 5 are skipped, and bytes 6 through 21 become
		// encKeyData[0] through encKeyData[15].
		byte[] encKeyData = new byte[16];
		byte[] fileHeader = new byte[22];
		FileInputStream is = null;
		try {
			is = new FileInputStream(backupOut);
			is.read(fileHeader, 0, 22);
			System.arraycopy(fileHeader, 6, encKeyData, 0,
					16);

		} catch (IOException e) {
			Log.e(MIGRATOR_TAG, e.getMessage(), e);
			// Only the message is kept when the IOException is wrapped in a SecurityException.
			throw new SecurityException(e.getMessage());
		} finally {
			SecurityUtility.closeInputStream(is);
		}

		return encKeyData;
	}

	private boolean replaceKeyData(File backupOut, byte[] migratedKey) {
		RandomAccessFile rs = null;
		try {
			rs = new RandomAccessFile(backupOut, "rw");
			rs.seek(0);
			// The whole migrated key is written from offset 0, overwriting that many leading bytes
			// of the file. An IOException is logged and makes the method return false.
			rs.write(migratedKey, 0, migratedKey.length);
			return true;
		} catch (IOException e) {
			Log.e(MIGRATOR_TAG, e.getMessage(), e);

		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (IOException e) {
					Log.e(MIGRATOR_TAG, e.getMessage(), e);
				}
			}

		}
		return false;
	}

}
