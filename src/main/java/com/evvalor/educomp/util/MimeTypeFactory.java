package com.evvalor.educomp.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Sets up view intents for files by their type.
 */
public class MimeTypeFactory {

    /**
     * Gives the intent the file and its MIME type; with no type given, the type is taken from the
     * file's extension, and any type is allowed when it is unknown.
     */
    public static Intent getIntentForExtention(Intent intent, Uri filePath, String mimeType) {
        if (DisplayUtils.isEmptyOrNull(mimeType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(filePath.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        }
        intent.setDataAndType(filePath, DisplayUtils.isEmptyOrNull(mimeType) ? "*/*" : mimeType);
        return intent;
    }
}
