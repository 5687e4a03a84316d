/*
 * Contract for turning encrypted content, given either as a location or as raw bytes, into
 * decrypted bytes. It also turns a file path or folder location into something a player can use,
 * returned as a String. The shared folder path and constant are set through setters, and
 * shutdownHtmlProvider releases the HTML provider.
 */
package com.evvalor.educomp.smartclasspro.ajussal.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

public interface ContentProvider {
    public byte[] getDecryptedData(String location) throws SecurityException;

    public byte[] getDecryptedData(byte[] encryptedContent) throws SecurityException;

    public String getHtmlContent(String folderLocation, String contentLocation) throws SecurityException;

    public String getPlayableContent(String filePath) throws SecurityException;

    public String getPlayableFileForDefaultCase(String fileLocation, String contentType) throws SecurityException;

    public String getPlayableFile(String playableFileLocation) throws SecurityException;

    public String getPlayableContent(String filePath, char[] password) throws SecurityException;

    public void shutdownHtmlProvider();

    public void setSharedFolderConstant(String sharedFolderConstant);

    public void setSharedFolderPath(String sharedFolderPath);
}
