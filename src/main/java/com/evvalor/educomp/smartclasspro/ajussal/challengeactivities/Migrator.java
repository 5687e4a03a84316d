/*
 * Converts the key block at the start of each file under a folder tree from the retailer key to a
 * new key, and records each file's outcome in the "educomp.db" database. The constructor reads and
 * decodes the retailer key, passes it to a cipher provider, then deletes the stored key and server
 * date. migrate walks the tree and either retries failed records or processes the whole list. It
 * then compares the success, failure and invalid counts with the file total, and on success writes
 * a fully-done marker so later calls return at once. Each file's 22-byte header holds a status
 * byte at index 5 and 16 bytes of key data at indexes 6 to 21.
 */
package com.evvalor.educomp.smartclasspro.ajussal.challengeactivities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.MigrationSAMCipherProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.MigrationSWCipherProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.MigrationCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.db.dao.FileMigration;
import com.evvalor.educomp.smartclasspro.ajussal.db.dao.RetailerKeys;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.DataBaseHandler;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.FileMigrationHandler;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.RetailerKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Migrator {

	private static final String MIGRATOR_TAG = "Migrator";

	/**
	 * Separator placed between the processed count and the file path in the per-file log line.
	 */
	private static final String PATH_CONT = "<--FILE_NAME-->";

	MigrationCipherProvider provider = null;

	private Context context = null;

	/**
	 * Shared buffer that getEncKeyData overwrites for every file, so each returned array is the
	 * same object.
	 */
	private static final byte[] KEY_DATA = new byte[16];

	/**
	 * Shared buffer that getEncKeyBlock reads each file header into; setMigrationStatus then
	 * changes this same array in place.
	 */
	private static final byte[] KEY_BLOCK = new byte[22];

	/**
	 * One record object reused for every insert in migrateFileList; its path, date and status are
	 * set again before each insert.
	 */
	private static final FileMigration fileMigration = new FileMigration();

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"MM/dd/yyyy_HHmmss");

	private List<String> fileNamesList;

	/**
	 * Static counter that only migrateFileList increases, so it builds up across calls and
	 * instances; it is only logged.
	 */
	private static int processedFileCount = 0;

	private static int totalFileCount = 0;

	private String sharedFolder = null;

	private FileMigrationHandler handler = null;

	private RetailerKeyHandler keyHandler = null;

	/**
	 * True when the migration table already holds records; it is passed to the cipher provider.
	 */
	boolean isInit = false;

	private static final String PERFORM = "PERFORMANCE_TEST_";

	/**
	 * Throws when the path is empty. The retailer key must be read before deleteRetailerKey runs,
	 * because the constructor removes it from the database once the provider holds it.
	 */
	public Migrator(Context context, String fullAbsolutePath, boolean isHardware)
			throws SecurityException {

		if (SecurityUtility.length(fullAbsolutePath) == 0) {
			throw new SecurityException(
					"Shared Folder path has to be provided.");
		}

		this.context = context;

		sharedFolder = fullAbsolutePath;

		DataBaseHandler databasehandler = new DataBaseHandler(context);
		databasehandler.openDataBase();

		handler = new FileMigrationHandler(context, "educomp.db",
				null, 1);

		keyHandler = new RetailerKeyHandler(context, "educomp.db",
				null, 1);

		isInit = getInitializedFlag();

		byte[] retailKey = getRetailerKey();

		// The hardware flag selects the provider implementation; both receive the same decoded key
		// and init flag.
		if (isHardware) {
			provider = new MigrationSAMCipherProviderImpl(this.context,
					retailKey, isInit);
		} else {
			provider = new MigrationSWCipherProviderImpl(this.context,
					retailKey, isInit);
		}
		deleteRetailerKey();

		deleteServerDate();
	}

	/**
	 * Takes the stored key string and turns it from base-16 text into bytes.
	 */
	private byte[] getRetailerKey() {
		byte[] encodedKey = SecurityUtility.decodeBase16(keyHandler
				.getRetailerKey().getRetailerKey());

		return encodedKey;
	}

	private void deleteRetailerKey() {
		keyHandler.deleteRetailKey();
	}
	private void deleteServerDate(){
			keyHandler.deleteServerDate();
	}

	private boolean getInitializedFlag() throws SecurityException {
		boolean isInit;

		isInit = handler.getTotalMigrationCount() > 0;

		return isInit;
	}

	/**
	 * Returns true when no file failed and every listed file has a success, failure or invalid
	 * record. For example, 10 files with 7 successes, 3 invalid and 0 failed gives true, while 6
	 * successes, 3 invalid and 1 failed gives false.
	 */
	public boolean migrate(File file) throws SecurityException {

		System.currentTimeMillis();
		FileMigrationHandler fmHadler = new FileMigrationHandler(context,
				"educomp.db", null,
				1);

		this.fileNamesList = new ArrayList<String>();

		boolean isMigrationSuccess = false;

		// Fills fileNamesList, which must happen before totalFileCount is taken from its size.
		getFileNamesFromPath(file);

		totalFileCount = fileNamesList.size();

		// A stored marker equal to "1" skips all work, including the count checks.
		if (isMigrationFullyDone()) {
			isMigrationSuccess = true;
			return isMigrationSuccess;
		}

		// When the record count matches the file count, only records marked failed are retried.
		// Otherwise failed and invalid records are removed and every file is processed again,
		// while success records are kept.
		if ((this.handler.getTotalMigrationCount()) == totalFileCount) {
			migrateFailedFiles();
		} else {
			fmHadler.deleteFailureMigrations();
			fmHadler.deleteInvalidFileMigrations();
			migrateFileList(fileNamesList);
		}

		int failedFileCount = handler.getFailedMigrationCount();
		int successFileCount = handler.getSuccessMigrationCount();
		int invalidFileCount = handler.getInvalidFileMigrationCount();

		isMigrationSuccess = (failedFileCount == 0)
				&& ((successFileCount + invalidFileCount + failedFileCount) == totalFileCount);

		// The key is purged and the fully-done marker written only after a full success, so a
		// later call either retries or returns early.
		if (isMigrationSuccess) {
			this.purgeRatailerKey();
			
			createMigrationFullyDoneEntry();
			
			deleteRetailerKey();
			
			deleteServerDate();

		}

		Log.i(MIGRATOR_TAG, "Total fileCount-->" + totalFileCount);

		Log.i(MIGRATOR_TAG, "Processed fileCount-->" + processedFileCount);

		Log.i(MIGRATOR_TAG, "Success fileCount-->" + successFileCount);

		Log.i(MIGRATOR_TAG, "Failed fileCount-->" + failedFileCount);

		Log.i(MIGRATOR_TAG, "Invalid fileCount-->" + invalidFileCount);

		handler.getWritableDatabase().close();
		System.currentTimeMillis();
		
		return isMigrationSuccess;
	}

	/**
	 * Records with status 0 are migrated again and set to 1 on success. Records whose file already
	 * shows status 1 are set to 1 without rewriting, and any other header status leaves the record
	 * unchanged.
	 */
	private void migrateFailedFiles() throws SecurityException {

		FileMigrationHandler handler = new FileMigrationHandler(this.context,
				"educomp.db", null,
				1);

		List<FileMigration> fileMigrations = handler.getFailedFiles();

		Iterator<FileMigration> migrations = fileMigrations.iterator();

		while (migrations.hasNext()) {
			FileMigration fileMigration = migrations.next();

			File file = new File(fileMigration.getFilePath());

			byte[] encKeyBlock = getEncKeyBlock(file);

			byte migrationStatus = getMigrationStatus(encKeyBlock);

			// 0: block not yet migrated, 1: block already migrated
			if (migrationStatus == 0) {

				boolean isMigrationSuccess = migrateFile(file, encKeyBlock);

				if (isMigrationSuccess) {

					fileMigration
							.setStatus(String.valueOf(1));

					this.handler.update(fileMigration);

				}
			} else if (migrationStatus == 1) {

				fileMigration
						.setStatus(String.valueOf(1));

				this.handler.update(fileMigration);
			}
		}
	}

	private void migrateFileList(List<String> fileNames)
			throws SecurityException {

		// Success paths are loaded once so that files already migrated on disk are not recorded
		// twice.
		List<String> successFileNames = this.handler.getSuccessFileNames();

		byte migrationStatus;

		boolean isMigrationSuccess = false;

		// One writable database is shared by every insert in the loop.
		SQLiteDatabase database = handler.getWritableDatabase();
		for (String filePath : fileNames) {

			File file = new File(filePath);

			byte[] encKeyBlock = getEncKeyBlock(file);

			migrationStatus = getMigrationStatus(encKeyBlock);

			Log.i(MIGRATOR_TAG, processedFileCount + PATH_CONT
					+ file.getAbsolutePath());

			// status values stored: 1 success, 0 failed, -1 invalid file
			if (migrationStatus == 0) {

				isMigrationSuccess = migrateFile(file, encKeyBlock);

				fileMigration.setFilePath(file.getAbsolutePath());
				fileMigration.setDate(DATE_FORMAT.format(new Date()));

				if (isMigrationSuccess) {
					fileMigration
							.setStatus(String.valueOf(1));
					handler.insert(fileMigration, database);
				} else {
					fileMigration
							.setStatus(String.valueOf(0));
					handler.insert(fileMigration, database);
				}

			} else if (migrationStatus == 1) {
				// Status 1 on disk with no success record means the header was rewritten earlier
				// but never recorded, so only a record is added.
				if (!successFileNames.contains(filePath)) {

					Log.i(MIGRATOR_TAG,
							"This file is already migrated, but it is not present in db. filename: "
									+ filePath);

					fileMigration.setFilePath(file.getAbsolutePath());
					fileMigration.setDate(DATE_FORMAT.format(new Date()));
					fileMigration
							.setStatus(String.valueOf(1));
					handler.insert(fileMigration, database);
				}

			} else {
				// Any header status other than 0 or 1, including the -1 set for short files, is
				// recorded as an invalid file.
				fileMigration.setFilePath(file.getAbsolutePath());
				fileMigration.setDate(DATE_FORMAT.format(new Date()));
				fileMigration
						.setStatus(String.valueOf(-1));

				handler.insert(fileMigration, database);
			}

			processedFileCount++;
		}
	}

	/**
	 * Migrate the File with the key Block
	 */
	private boolean migrateFile(File file, byte[] encKeyBlock)
			throws SecurityException {

		// Passes the 16 key bytes to the provider, which returns the replacement key data.
		byte[] encKey = getEncKeyData(encKeyBlock);

		byte[] migratedKeyBlock = provider.migrateKey(encKey);

		// Status 1 is set in the header before writing, so a rewritten file reads as migrated on
		// the next run.
		byte[] newKeyBlock = setMigrationStatus(encKeyBlock,
				(byte) 1);

		boolean isSuccess = replaceKeyData(file, migratedKeyBlock, newKeyBlock);

		return isSuccess;
	}

	private void purgeRatailerKey() throws SecurityException {
		provider.purgeRetailerKey();
	}

	/**
	 * Copies bytes 6 to 21 of the header into indexes 0 to 15 of KEY_DATA.
	 */
	private byte[] getEncKeyData(byte[] encKeyBlock) throws SecurityException {

		System.arraycopy(encKeyBlock, 6, KEY_DATA, 0, 16);

		return KEY_DATA;
	}

	private byte getMigrationStatus(byte[] encKeyBlock) throws SecurityException {

		return	encKeyBlock[5];
	}

	private byte[] setMigrationStatus(byte[] encKeyBlock, byte status)
			throws SecurityException {

		encKeyBlock[5] = status;

		return encKeyBlock;
	}

	/**
	 * Reads up to 22 header bytes into the shared KEY_BLOCK. A file that cannot be opened or read
	 * raises SecurityException, and the stream is closed in every case.
	 */
	private byte[] getEncKeyBlock(File file) throws SecurityException {

		FileInputStream fis = null;
		try {

			try {
				fis = new FileInputStream(file);

				int total = 0;
				int count;
				// Loops because one read may return fewer bytes than asked. It stops when 22 bytes
				// are read or the stream ends.
				while (total < KEY_BLOCK.length
						&& (count = fis.read(KEY_BLOCK, total, KEY_BLOCK.length - total)) > 0) {
					total += count;
				}

				// A file shorter than the key block is marked invalid through its status byte.
				if (total < KEY_BLOCK.length) {
					// Bytes past the end of a short file keep values from the previous file, but
					// the -1 status leads migrateFileList to record the file as invalid.
					KEY_BLOCK[5] = (byte) -1;
				}

			} catch (IOException e) {
				Log.e(MIGRATOR_TAG, e.getMessage(), e);
				throw new SecurityException(e.getMessage());
			}

			return KEY_BLOCK;
		} finally {
			SecurityUtility.closeInputStream(fis);
		}
	}

	/**
	 * Overwrites the file start in place without changing its length. On an I/O error it returns
	 * false after logging.
	 */
	private boolean replaceKeyData(File file, byte[] migratedKeyBlock,
			byte[] newKeyBlock) {
		RandomAccessFile raf = null;

		// An empty result from the provider counts as failure, and the file is left untouched.
		if (SecurityUtility.length(migratedKeyBlock) == 0) {
			return false;
		}

		try {
			raf = new RandomAccessFile(file, "rw");
			raf.seek(0);

			// 6-byte block header, then the migrated key data
			raf.write(newKeyBlock, 0, 6);

			// Migrated data starts at offset 6, directly after the header. A 16-byte result fills
			// the slot read by getEncKeyData.
			raf.write(migratedKeyBlock, 0, migratedKeyBlock.length);

			// A close failure in finally is only logged, so the method still returns true.
			return true;
		} catch (IOException e) {
			Log.e(MIGRATOR_TAG, e.getMessage(), e);
		} finally {
			if (raf != null)
				try {
					raf.close();
				} catch (IOException e) {
					Log.e(MIGRATOR_TAG, e.getMessage(), e);
				}
		}

		return false;
	}

	private void createMigrationFullyDoneEntry() {

		RetailerKeys rKeys = new RetailerKeys(
				"1",
				"migration_fully_done");

		RetailerKeys fetchedKeys = keyHandler.getMigrationFullyDoneEntry();

		// Inserts the marker only when no entry exists or its value is null or blank, so an
		// existing non-blank value is kept.
		if ((fetchedKeys == null)
				|| ((fetchedKeys != null)
						&& (fetchedKeys.getRetailerKey() == null) || ((fetchedKeys != null)
						&& (fetchedKeys.getRetailerKey() != null) && (fetchedKeys
						.getRetailerKey().trim().length() <= 0)))) {
			keyHandler.insert(rKeys);
		}
	}

	private boolean isMigrationFullyDone() {
		RetailerKeys fetchedKeys = keyHandler.getMigrationFullyDoneEntry();

		// The blank check uses the trimmed value, but the equality test compares the untrimmed
		// value with "1".
		if ((fetchedKeys != null) && (fetchedKeys.getRetailerKey() != null)
				&& (fetchedKeys.getRetailerKey().trim().length() > 0)
				&& (fetchedKeys.getRetailerKey()
						.equals("1"))) {
			return true;
		}

		return false;
	}

	/**
	 * Counts files into totalFileCount with the same rule as getFileNamesFromPath: a directory
	 * whose absolute path matches the shared folder, ignoring case, is not entered.
	 */
	private void getFileCountFromPath(File file) {
		if (file.isDirectory()) {
			if (!file.getAbsolutePath().equalsIgnoreCase(this.sharedFolder)) {
				File[] files = file.listFiles();

				for (File f : files) {
					getFileCountFromPath(f);
				}
			}
		} else if (file.isFile()) {
			totalFileCount += 1;
		}
	}

	/**
	 * Walks the tree depth-first and adds each regular file's absolute path. The shared folder
	 * itself is skipped, so passing it as the root adds nothing.
	 */
	private void getFileNamesFromPath(File file) {
		if (file.isDirectory()) {
			if (!file.getAbsolutePath().equalsIgnoreCase(this.sharedFolder)) {
				File[] files = file.listFiles();

				for (File f : files) {
					getFileNamesFromPath(f);
				}
			}
		} else if (file.isFile()) {
			fileNamesList.add(file.getAbsolutePath());
		}
	}
}
