/*
 * Reads and writes app data in three places: shared external storage, packaged assets, and the
 * app's private storage. Most private files go into the "cts_temp_files_dir" directory from
 * Context.getDir, and deleteApplicationPrivateFile clears its top-level entries. Reads return byte
 * arrays through DataUtils.convertStreamToBytes. Failures are logged and reported as null, or as
 * an empty string for the methods that return paths.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class for Storage Utils
 */
public class StorageUtils {

    /**
     * The name passed to Context.getDir. Android turns it into a private "app_"-prefixed directory
     * that both creation methods and deleteApplicationPrivateFile share.
     */
    private static final String CTS_TEMP_FILES_DIR = "cts_temp_files_dir";

    /**
     * Create Application Private file at runtime
     *
     * @param context
     * @param fileName
     * @param data
     * @return
     */
    public static FileInputStream createAppPrivateFile(Context context, String fileName,
                                                       byte[] data) {
        try {
            // Writes into the app's default files directory, not CTS_TEMP_FILES_DIR, so
            // deleteApplicationPrivateFile does not remove these files. MODE_PRIVATE replaces any
            // existing file of that name.
            OutputStream os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            os.write(data);
            os.close();
            // Reopens the file just written, so the caller gets a fresh stream at offset 0 and
            // must close it.
            return context.openFileInput(fileName);
        } catch (IOException e) {
            Log.e("StorageUtils", "createAppPrivateFile: " + fileName, e);
            return null;
        }
    }

    public static byte[] readExternalFile(String filePathLocation) {
        try {
            File externalFileDir = Environment.getExternalStorageDirectory();
            // The path is resolved against the root of external storage, so "a/b.png" reads from
            // the storage root plus "/a/b.png".
            File file = new File(externalFileDir, filePathLocation);
            // try-with-resources closes the stream here, because convertStreamToBytes leaves
            // closing to its caller.
            try (FileInputStream fis = new FileInputStream(file)) {
                return DataUtils.convertStreamToBytes(fis);
            }
        } catch (Exception e) {
            Log.e("StorageUtils", "readExternalFile: " + filePathLocation, e);
        }
        return null;
    }

    public static byte[] readAssetsFile(Context context,
                                        String assetsFileSubLocation) {
        try {
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open(assetsFileSubLocation)) {
                return DataUtils.convertStreamToBytes(inputStream);
            }
        } catch (Exception e) {
            Log.e("StorageUtils", "readAssetsFile: " + assetsFileSubLocation, e);
        }
        return null;
    }

    public static FileInputStream getExternalFileInputStream(String filePathLocation) {
        try {
            File externalFileDir = Environment.getExternalStorageDirectory();
            File file = new File(externalFileDir, filePathLocation);
            // The stream is handed to the caller open. A missing file causes
            // FileNotFoundException, which is logged and turns into null.
            return new FileInputStream(file);
        } catch (Exception e) {
            Log.e("StorageUtils", "getExternalFileInputStream: "
                    + filePathLocation, e);
            return null;
        }
    }

    /**
     * Create Application Private file at runtime.
     *
     * @param context
     * @param fileName
     * @param data
     * @return
     */
    public static String createApplicationPrivateFile(Context context, String fileName,
                                                      byte[] data) {
        try {
            File dir = context.getDir(CTS_TEMP_FILES_DIR, Context.MODE_PRIVATE);
            File file = new File(dir, fileName);
            OutputStream os = new FileOutputStream(file);
            os.write(data);
            os.close();

            // Builds the returned path with "/" to match where the file was written. On failure
            // the result is "", not null, so callers should test for emptiness.
            return dir.getAbsolutePath() + "/" + fileName;
        } catch (IOException e) {
            Log.e("StorageUtils", "createApplicationPrivateFile: " + fileName, e);
            return "";
        }
    }

    /**
     * This is only for MCQ images
     * Create Application Private file at runtime.
     *
     * @param context
     * @param fileName
     * @param data
     * @return
     */
    public static String createAppPrivateDirForMCQImages(Context context, String fileName,
                                                         byte[] data) {
        try {
            File dir = context.getDir(CTS_TEMP_FILES_DIR, Context.MODE_PRIVATE);
            File filePath = null;

            // A name with "/" is split at its last slash. For "mcq/q1/img.png", dirPath is
            // "/mcq/q1" and imgName is "img.png". The nested folders are created under the temp
            // dir, and the file is written there.
            if (fileName.contains("/")) {
                // mcq
                String dirPath, imgName;
                dirPath = "/" + fileName.substring(0, fileName.lastIndexOf("/"));
                imgName = fileName.substring(fileName.lastIndexOf("/") + 1,
                        fileName.length());
                File f = new File(dir.getAbsolutePath() + dirPath);
                f.mkdirs();
                filePath = new File(f, imgName);
            } else {
                filePath = new File(dir, fileName);
            }

            OutputStream os = new FileOutputStream(filePath);
            os.write(data);
            os.close();

            // The returned string is dir plus "/" plus the unsplit name, for example
            // ".../mcq/q1/img.png", which matches where the file landed.
            return dir.getAbsolutePath() + "/" + fileName;
        } catch (IOException e) {
            Log.e("StorageUtils", "createApplicationPrivateFile: " + fileName, e);
            return "";
        }
    }

    /**
     * Delete Application Private file created at runtime
     *
     * @param context
     */
    public static void deleteApplicationPrivateFile(Context context) {
        try {
            File dir = context.getDir(CTS_TEMP_FILES_DIR, Context.MODE_PRIVATE);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                // Only the directory's direct entries are removed. File.delete does not remove a
                // non-empty folder, so nested MCQ image folders with files in them remain.
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }

        } catch (Exception e) {
            Log.e("StorageUtils", "deleteApplicationPrivateFile: ", e);
        }
    }

    /**
     * Works like DataUtils.convertStreamToBytes: reads in 1024-byte chunks until -1, leaves the
     * stream open, and returns null if a read fails.
     */
    public static byte[] convertStreamtoBytes(InputStream is) {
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
}
