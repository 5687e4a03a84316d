package com.evvalor.educomp.smartclasspro.ajussal.services;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.server.ContentServer;
import com.evvalor.educomp.smartclasspro.ajussal.server.HTMLContentServer;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

/**
 * This class is a wrapper class for accessing the content.
 * This class exposes the getPlayablePath method which takes an encrypted file as input 
 * and returns the HTTP path on which the content can be accessed.
 * 
 */
public final class ContentProviderService {
	private static final String TAG = "ContentProviderService";
    private LicenseValidator licenseValidator;
    private ContentValidator contentValidator;
    private HTMLContentServer htmlServer;
    private Context context;
    private Thread htmlThreadServer = null;
    private ContentProviderConstants cons = null;
    private boolean isHardwareBased = false;
    /**
     * Constructor for creating the ContentProviderService.
     * @param context The Context.
     * @param noOfMonths No of Months for which the content is expected to be valid.
     * @param isHardwareBased Specify if you want to use Hardware based encryption.
     * @throws SecurityException If the license data cannot be read.
     */
	public ContentProviderService(final Context context, final int noOfMonths, final boolean isHardwareBased) throws SecurityException {
		this.context = context;
		cons = new ContentProviderConstants();
		licenseValidator = new LicenseValidator(context, noOfMonths, isHardwareBased);
		contentValidator = new ContentValidator();
		this.isHardwareBased = isHardwareBased;
	}

	/**
	 * Makes the necessary validation for content and validates the license. Creates a new server that streams the decoded
	 * bytes of file to the client.
	 * @param contentPath The Content path containing the entire path with filename for playable content.
	 * @return The playable content address on the particular free port.
	 * @throws SecurityException Any wrong content or license has expired sends a Security exception.
	 */
	public String getPlayablePath(final String contentPath) throws SecurityException {
        licenseValidator.validate();
        contentValidator.validate(contentPath);
        String randomString = SecurityUtility.generateRandomString();
        int portNumber = SecurityUtility.generateRandomNumber();
        startThread(portNumber, randomString, contentPath);
        return getRespString(portNumber, randomString);
	}
	
    private String getRespString(final int portNumber, final String randomString) {
        StringBuilder builder = new StringBuilder(cons.getLocalProtocol());
        builder.append(cons.getLocalAddress());
        builder.append(cons.getColonConst());
        builder.append(portNumber);
        builder.append(cons.getPathSeparator());
        builder.append(randomString);
        return builder.toString();
    }
    
    private void startThread(final int portNumber, final String randomString, final String contentPath) {
 	   ContentServer objServer = new ContentServer(context, portNumber, randomString, contentPath, isHardwareBased);
 	   new Thread(objServer).start();
    }

    /**
     * Checks that the content is valid and the license has not expired, starts an HTML content server
     * on a random local port and waits until it has started. Returns the HTTP address under which
     * the content can be accessed.
     * @param contentPath The Video path to the content for HTML.
     * @param htmlPath The shared folder path from where the files have to be streamed using HTTP.
     * @param contentId The shared constant for the content.
     * @return Returns the HTTP address for the content.
     * @throws SecurityException Any wrong content or license has expired sends a Security exception.
     */
	public String getHtmlPath(final String contentPath, final String htmlPath, final String contentId) throws SecurityException {
		if (SecurityUtility.length(htmlPath) == 0 || SecurityUtility.length(contentId) == 0) {
			throw new SecurityException("Shared Folder path or Shared Constant has to be provided.");
		}
        licenseValidator.validate();
        contentValidator.validate(contentPath);
        String randomString = SecurityUtility.generateRandomString();
        int portNumber = SecurityUtility.generateRandomNumber();
        String value = cons.getLocalProtocol() + cons.getLocalAddress() + cons.getColonConst() + portNumber
        + cons.getPathSeparator() + randomString + contentPath;
        htmlServer = new HTMLContentServer(context, portNumber, randomString, contentPath, false, htmlPath, contentId, isHardwareBased);
        htmlThreadServer = new Thread(htmlServer);
        htmlThreadServer.start();
        while (!htmlServer.checkServerStarted()) {
        	try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Log.w(TAG, e.getMessage());
			}
        }
        return value;
	}
	
   /**
    * If the HTML server is running stops the server.
    */
    public void stopHtmlService() {
        if (null != this.htmlServer) {
            this.htmlServer.stopServer();
            this.htmlServer = null;
        }       
    }
}
