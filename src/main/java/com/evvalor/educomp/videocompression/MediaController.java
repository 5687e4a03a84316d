package com.evvalor.educomp.videocompression;

import android.util.Log;

import com.evvalor.educomp.core.FliplearnApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a picked video for upload; the result is left in cachedFile.
 */
public class MediaController {

    /**
     * Output of the last successful convertVideo.
     */
    public static File cachedFile;

    private static MediaController mInstance;

    public static synchronized MediaController getInstance() {
        if (mInstance == null) {
            mInstance = new MediaController();
        }
        return mInstance;
    }

    /**
     * No video encoder is available here, so this does not re-encode: it copies the video
     * unchanged into the cache as cachedFile. False, with cachedFile untouched, when the copy
     * fails. Runs on the calling (background) thread.
     */
    public boolean convertVideo(String sourcePath) {
        File source = new File(sourcePath);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File output = new File(FliplearnApp.getInstance().getCacheDir(),
                "VID_" + System.currentTimeMillis() + (dot >= 0 ? name.substring(dot) : ".mp4"));
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.d("MediaController", "Video not copied: " + e);
            output.delete();
            return false;
        }
        cachedFile = output;
        return true;
    }
}
