/*
 * Gives callers access to protected content: each request checks that the file exists and then
 * hands the path or bytes to one of two services built in the constructor. The content service
 * resolves playable and HTML paths, and the byte-array decryptor returns decrypted data. The
 * shared-folder path and constant are only used by getHtmlContent, so set them before calling it.
 */
package com.evvalor.educomp.smartclasspro.ajussal.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.services.ByteArrayDecryptorService;
import com.evvalor.educomp.smartclasspro.ajussal.services.ContentProviderService;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

public class ContentProviderImpl implements ContentProvider {
    private ContentProviderService providerService;

    private ByteArrayDecryptorService decryptor;

    /**
     * Only the constructors read this field, so both services always receive 12. setNoOfMonths
     * changes the field afterwards, but no later call reads it.
     */
    private int noOfMonths = 12;

    private static final String CONTENT_PROVIDER_TAG = "Provider";

    /**
     * Both of these default to empty strings, and getHtmlPath is their only consumer.
     */
    private String sharedPath = "";

    private String constFolder = "";

    private boolean isHardwareBased = false;

	/**
	 * The services are built with isHardwareBased at its default of false.
	 */
	public ContentProviderImpl(Context context) throws SecurityException {

		providerService = new ContentProviderService(context, noOfMonths,isHardwareBased);
		decryptor = new ByteArrayDecryptorService(context, noOfMonths,isHardwareBased);

	}
	
	public ContentProviderImpl(Context context,boolean isHardwareBased) throws SecurityException {
		// The flag is assigned before the services are built, so they receive the caller's value
		// rather than false.
		this.isHardwareBased = isHardwareBased;
		providerService = new ContentProviderService(context, noOfMonths,this.isHardwareBased);
		decryptor = new ByteArrayDecryptorService(context, noOfMonths,this.isHardwareBased);

	}

	public void setNoOfMonths(int months) {
		this.noOfMonths = months;
	}

	@Override
	public void setSharedFolderPath(String path) {
		sharedPath = path;
	}

	@Override
	public void setSharedFolderConstant(String constant) {
		this.constFolder = constant;
	}

	@Override
	public String getPlayableContent(String playPath) throws SecurityException {
		// Throws if the file is absent, so getPlayablePath is reached only for a path that exists.
		isFileExistInPath(playPath);
		return providerService.getPlayablePath(playPath);
	}
	
	@Override
	public String getPlayableFile(String playPath) throws SecurityException {
		isFileExistInPath(playPath);
		return providerService.getPlayablePath(playPath);
	}

	@Override
	public String getPlayableFileForDefaultCase(String playPath,
			String copyFolder) throws SecurityException
	{
		// Resolves exactly like getPlayableContent(String): an existence check, then
		// getPlayablePath.
		isFileExistInPath(playPath);
		return providerService.getPlayablePath(playPath);
	}

	@Override
	public String getPlayableContent(String playPath, char[] secret)
			throws SecurityException {
		// Always throws, whatever the arguments.
		throw new SecurityException("Not Supported in current version.");
	}

	private void isFileExistInPath(String path) throws SecurityException {
		if (!SecurityUtility.isFileExist(path)) {

			throw new SecurityException("File Not Found.");
		}
	}

	@Override
	public byte[] getDecryptedData(byte[] encrypedContent)
			throws SecurityException {
		// Input with a length of 0 is rejected before the decryptor is invoked.
		if (SecurityUtility.length(encrypedContent) == 0) {
			throw new SecurityException(
					"Byte Array can not be null or blank.");
		}
		return decryptor.getDecryptedData(encrypedContent);
	}

	@Override
	public String getHtmlContent(String filePath, String requestUrl)
			throws SecurityException {
		isFileExistInPath(filePath);
		// If the setters were never called, empty strings are passed through as the shared path
		// and constant.
		return providerService.getHtmlPath(filePath, sharedPath, constFolder);

	}

	@Override
	public void shutdownHtmlProvider() {
		// Stopping is delegated entirely to the content service.
		providerService.stopHtmlService();
	}

	@Override
	public byte[] getDecryptedData(String dataPath) throws SecurityException {
		Log.i(CONTENT_PROVIDER_TAG, "Request for file->" + dataPath);
		isFileExistInPath(dataPath);
		// Only the decryption is timed, not the existence check. The next log line records the
		// elapsed milliseconds as a bare number, such as 35.
		long start = System.currentTimeMillis();
		byte[] bytes = decryptor.getDecryptedData(dataPath);
		long end = System.currentTimeMillis();
		Log.i(CONTENT_PROVIDER_TAG, (end - start) + "");
		return bytes;

	}

}
