package com.evvalor.educomp.smartclasspro.ajussal.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.challengeactivities.Migrator;
import com.evvalor.educomp.smartclasspro.ajussal.challengeactivities.WhiteListFileMigrator;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentMigrator;

import java.io.File;

/**
 * Implementation class for {@link ContentMigrator} interface.<br>
 * Migrates content from the source path to the shared folder path and
 * migrates whitelist files.
 * 
 */
public class ContentMigratorImpl implements ContentMigrator
{
	/**
	 * 
	 * Holds application context.
	 */
	private Context context = null;

	/**
	 * 
	 * Holds source path for migration
	 */
	private String migratePath = null;

	/**
	 * 
	 * Holds path for destination
	 */
	private String sharedPath = null;

	/**
	 * False unless the three-argument constructor sets it. It is passed to every Migrator and
	 * WhiteListFileMigrator built here.
	 */
	private boolean isHardwareBased = false;

	/**
	 * 
	 * Constructor for initialization.
	 * 
	 * @param context
	 *            - application context
	 * @param path
	 *            - Source path
	 * @throws SecurityException
	 */
	public ContentMigratorImpl(Context context, String path)
			throws SecurityException
	{
		// Nothing is checked or thrown here; the values are only stored and are first used when a
		// migration runs.
		this.context = context;

		this.migratePath = path;
	}

	/**
	 * 
	 * Constructor for initialization.
	 * 
	 * @param context
	 *            - application context
	 * @param path
	 *            - Source path
	 * @param isHardwareBased
	 * @throws SecurityException
	 */
	public ContentMigratorImpl(Context context, String path,boolean isHardwareBased)
			throws SecurityException
	{
		this.context = context;

		this.migratePath = path;
		
		this.isHardwareBased = isHardwareBased;
	}

	/**
	 * 
	 * This method assigns the destination (shared folder) path.
	 * 
	 * @param path
	 *            - Destination path
	 */
	@Override
	public void setSharedFolderPath(String path)
	{
		this.sharedPath = path;
	}

	/**
	 * 
	 * This method migrate content from source path to destination path.
	 * 
	 * @return migration status
	 * @throws SecurityException
	 * 
	 * 
	 */
	@Override
	public boolean startMigration() throws SecurityException
	{
		// sharedPath stays null unless setSharedFolderPath was called first, and it is passed on
		// as it stands.
		Migrator migrator = new Migrator(context, sharedPath,isHardwareBased);
		// java.io.File throws NullPointerException if the constructor was given a null source
		// path.
		return migrator.migrate(new File(migratePath));
	}

	@Override
	public boolean migrateWhiteListingFile(String whitelistLocation) throws SecurityException 
	{
		// Only the context and the flag are used here; the source and shared paths play no part in
		// whitelist migration.
		WhiteListFileMigrator migrator = new WhiteListFileMigrator(context,isHardwareBased);
		return migrator.migrateWhiteListFile(whitelistLocation);
	}

}
