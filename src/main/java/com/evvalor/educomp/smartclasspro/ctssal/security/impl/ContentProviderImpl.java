package com.evvalor.educomp.smartclasspro.ctssal.security.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctssal.security.DecryptionUtil;

/**
 * The content provider that AppSettings.SalProvider names: serves SmartClass Pro content through the
 * ctssal DecryptionUtil. APPNAME names the client app; IsProtected says whether the card's content is
 * encrypted (unprotected files are served as they are).
 */
public class ContentProviderImpl implements ContentProvider {

    public static String APPNAME = "";
    public static boolean IsProtected = true;

    private final DecryptionUtil mDecryptionUtil = new DecryptionUtil();
    private String mSharedFolderConstant;

    public ContentProviderImpl(Context context) {
    }

    private DecryptionUtil util() {
        mDecryptionUtil.IsProtected = IsProtected;
        return mDecryptionUtil;
    }

    @Override
    public byte[] getDecryptedData(String location) throws SecurityException {
        try {
            return util().decrypt(location);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    @Override
    public byte[] getDecryptedData(byte[] encryptedContent) throws SecurityException {
        throw new SecurityException("Content is read from its location only");
    }

    @Override
    public String getHtmlContent(String folderLocation, String contentLocation) throws SecurityException {
        String page = util().decryptFolder(folderLocation, contentLocation);
        if (page.isEmpty()) {
            throw new SecurityException("Content not readable: " + folderLocation);
        }
        return page;
    }

    @Override
    public String getPlayableContent(String filePath) throws SecurityException {
        if (!IsProtected) {
            return filePath;
        }
        try {
            return util().decryptFile(filePath);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    @Override
    public String getPlayableFileForDefaultCase(String fileLocation, String contentType) throws SecurityException {
        if (!IsProtected) {
            return fileLocation;
        }
        try {
            return util().decryptFileForDefaultCase(fileLocation, contentType);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    @Override
    public String getPlayableFile(String playableFileLocation) throws SecurityException {
        if (!IsProtected) {
            return playableFileLocation;
        }
        try {
            return util().decryptVideo(playableFileLocation);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    @Override
    public String getPlayableContent(String filePath, char[] password) throws SecurityException {
        return getPlayableContent(filePath);
    }

    @Override
    public void shutdownHtmlProvider() {
    }

    @Override
    public void setSharedFolderConstant(String sharedFolderConstant) {
        mSharedFolderConstant = sharedFolderConstant;
    }

    @Override
    public void setSharedFolderPath(String sharedFolderPath) {
        mDecryptionUtil.SharedPath = sharedFolderPath;
    }
}
