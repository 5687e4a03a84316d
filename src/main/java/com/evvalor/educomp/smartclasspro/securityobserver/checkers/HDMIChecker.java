/*
 * Reports whether an HDMI display is attached by reading kernel sysfs status text. isHDMIConnected
 * first tries the DRM connector status file and falls back to the switch state file only when the
 * first read fails. Each reader maps the file text to one of three int codes and closes its reader
 * in a finally block through closeReader.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.checkers;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class HDMIChecker {

    private static final String GENERIC_HDMI_STATE_FILE_PATH = "/sys/class/switch/hdmi/state";
    private static final String INTEL_HDMI_STATE_FILE_PATH = "/sys/class/drm/card0-DVI-D-1/status";

    /**
     * Code for a file that could not be opened or read; it is the only value that triggers the
     * fallback, and it counts as not connected.
     */
    private static final int EXCEPTION_OCCURED = -1;
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 1;
    private static final String LOG_TAG = "HDMIChecker";

    /**
     * Checks if HDMI is connected.</br>
     * The method reads the file located at "/sys/class/drm/card0-DVI-D-1/status".
     * If that file cannot be read, "/sys/class/switch/hdmi/state" is read instead.
     * These files contain the current status of HDMI.
     *
     * @return true, if HDMI is connected, false otherwise
     */
    public boolean isHDMIConnected() {
        int state = checkInIntelFile();
        if (state == EXCEPTION_OCCURED) {
            state = checkInGenericFile();
        }
        // Example: both files missing gives -1 twice, which is not CONNECTED, so the result is
        // false.
        return state == CONNECTED;
    }

    private int checkInGenericFile() {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(GENERIC_HDMI_STATE_FILE_PATH);
            char[] buffer = new char[1024];
            int read = fileReader.read(buffer, 0, buffer.length);
            // Only the exact trimmed text 0 means disconnected; any other content, such as 1, is
            // treated as connected.
            String status = new String(buffer, 0, read).trim();
            if (status.equals("0")) {
                return DISCONNECTED;
            } else {
                return CONNECTED;
            }
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "Generic HDMI file not found. " + e);
            return EXCEPTION_OCCURED;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Generic HDMI file cannot be read. " + e);
            return EXCEPTION_OCCURED;
        } finally {
            closeReader(fileReader);
        }
    }

    private int checkInIntelFile() {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(INTEL_HDMI_STATE_FILE_PATH);
            char[] buffer = new char[1024];
            int read = fileReader.read(buffer, 0, buffer.length);
            // The finally block closes the reader again, which covers the paths where read throws
            // before this line.
            fileReader.close();
            String status = new String(buffer, 0, read).trim();
            // Matching ignores case, so a file holding connected, or any text other than
            // disconnected, yields CONNECTED.
            if (status.equalsIgnoreCase("disconnected")) {
                return DISCONNECTED;
            } else {
                return CONNECTED;
            }
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "Intel HDMI file not found. " + e);
            return EXCEPTION_OCCURED;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Intel HDMI file cannot be read. " + e);
            return EXCEPTION_OCCURED;
        } finally {
            closeReader(fileReader);
        }
    }

    private void closeReader(Reader reader) {
        try {
            if (reader != null)
                reader.close();
        } catch (IOException e) {
            Log.w(LOG_TAG, "Reader cannot be closed.");
        }
    }
}
