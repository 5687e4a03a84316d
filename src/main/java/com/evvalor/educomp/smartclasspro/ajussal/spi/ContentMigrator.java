/*
 * Contract for moving content and a white-listing file, relative to a shared folder path set
 * through the setter.
 */
package com.evvalor.educomp.smartclasspro.ajussal.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

public interface ContentMigrator {
	public boolean startMigration() throws SecurityException;

	public boolean migrateWhiteListingFile(String whiteListingFile) throws SecurityException;

	public void setSharedFolderPath(String sharedFolderPath);
}
