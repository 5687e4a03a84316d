/*
 * Reads whole files or streams into byte arrays. getFileData opens the path with
 * getFileInputStream, drains it with convertStreamToBytes, then closes it. Each step reports
 * failure by logging and returning null instead of throwing.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class DataUtils {

    /**
     * Copies the stream into memory in 1024-byte reads until read returns -1. The caller still
     * owns the stream and must close it. Returns null if any read fails, so a failure can't be
     * told apart from a missing result.
     */
    public static byte[] convertStreamToBytes(InputStream is) {

        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bytesRead;

        try {
            while ((bytesRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }

            return (baos.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public static FileInputStream getFileInputStream(String filePath) {
        try {
            File file = new File(filePath);
            // A missing path is logged and falls through to the null return. No exception is
            // thrown for it.
            if(file.exists()){
                Log.i("FILE OPEN", filePath+" found.");
                return new FileInputStream(file);
            }else{
                Log.i("FILE OPEN", filePath+" not found.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A missing file still yields null. convertStreamToBytes gets a null stream and returns null,
     * then close() on the null stream throws, and the catch below absorbs it.
     */
    public static byte[] getFileData(String absolutePath) {
        try {

            FileInputStream inputStream = getFileInputStream(absolutePath);

            byte[] data = convertStreamToBytes(inputStream);
            inputStream.close();
            return data;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
