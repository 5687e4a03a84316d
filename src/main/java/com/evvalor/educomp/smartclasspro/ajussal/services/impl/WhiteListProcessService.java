/*
 * Runs the white-list check on IntentService's worker thread and broadcasts the result. The white
 * list comes from one of two intent extras, and the hardware flag picks how the
 * SecurityWhiteListHelper is built. The helper returns the running processes not on the list.
 * Their count and names go out in a broadcast with action "alarm".
 */
package com.evvalor.educomp.smartclasspro.ajussal.services.impl;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.WhiteListProcessesException;
import com.evvalor.educomp.smartclasspro.ajussal.helper.SecurityWhiteListHelper;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.util.ArrayList;
import java.util.List;

public class WhiteListProcessService extends IntentService {
    private static final String WHITE_LIST_SERVICE_TAG = "WLServiceTag";
    private static final String EXCEPTION_MESG = "EXCEPTION_IN_WHITELIST";
    /**
     * The helper is built on the first intent and then reused, so the IsHardwareBased flag on
     * later intents has no effect while this instance lives.
     */
    private SecurityWhiteListHelper helper = null;

    public WhiteListProcessService() {
        super("WhiteListProcessService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(WHITE_LIST_SERVICE_TAG, "Service Started..");

        // retrieve the parameters set against the Intent
        String whiteListCommaSeparatedProcessesList = intent.getStringExtra(ServiceConstants.WHITE_LIST_PROCESSES_LIST);
        String whiteListCommaSeparatedProcesses = null;
        boolean isHardwareBased = intent.getBooleanExtra(ServiceConstants.IS_HARDWARE_BASED,false);
        if(helper == null) {
            helper = new SecurityWhiteListHelper(this,isHardwareBased);
        }
        List<String> unknownRunningProcesses = null;

        // The list extra takes precedence, and the plain WhiteListProcesses extra is read only
        // when it is absent.
        if (whiteListCommaSeparatedProcessesList != null) {
            String[] whiteListProcesses = helper.splitProcesses(whiteListCommaSeparatedProcessesList);
            try {
                unknownRunningProcesses = helper.getWhiteListProcesses(whiteListProcesses);
            } catch (SecurityException se) {
                unknownRunningProcesses = new ArrayList<String>();
                unknownRunningProcesses.add(EXCEPTION_MESG);
            }
        } else {
            whiteListCommaSeparatedProcesses = intent.getStringExtra(ServiceConstants.WHITE_LIST_PROCESSES);
            // length trims first, so a missing, empty or whitespace-only value throws here and no
            // broadcast is sent.
            if (SecurityUtility.length(whiteListCommaSeparatedProcesses) == 0) {
                throw new WhiteListProcessesException("White List Processes can not be null or blank.");
            } else {
                try {
                    unknownRunningProcesses = helper.getWhiteListProcesses(whiteListCommaSeparatedProcesses);
                } catch (SecurityException se) {
                    unknownRunningProcesses = new ArrayList<String>();
                    unknownRunningProcesses.add(EXCEPTION_MESG);
                }
            }
        }

        Intent alertIntent = new Intent("alarm");
        int count = 0;
        int total = (int) unknownRunningProcesses.size();
        Log.i(WHITE_LIST_SERVICE_TAG,"Total Unknown process found:"+total);
        alertIntent.putExtra(ServiceConstants.TOTAL_UNKNOWN_PROCESSES_RUNNING, total);
        // For two unknown processes the intent carries TotalUnknownProcessesRunning=2,
        // UnknownProcessRunning0 and UnknownProcessRunning1, in the order the helper returned
        // them.
        for (String process : unknownRunningProcesses) {
            alertIntent.putExtra(ServiceConstants.UNKNOWN_PROCESS_RUNNING + count, process);
            count++;
        }

        sendBroadcast(alertIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(WHITE_LIST_SERVICE_TAG, "Stopping the service.");
    }
}
