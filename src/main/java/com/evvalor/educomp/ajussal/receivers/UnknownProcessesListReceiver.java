/*
 * Receives broadcasts and, for the "alarm" action, joins the process names listed in the extras
 * and shows them in a toast; other actions show nothing.
 */
package com.evvalor.educomp.ajussal.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class UnknownProcessesListReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        StringBuilder strBuilder = new StringBuilder();
        boolean noBadProcess = true;

        if("alarm".equals(action)) {
            Bundle bundle = intent.getExtras();

            int totalUnknownProcess = bundle.getInt("TotalUnknownProcessesRunning");
            // A count of zero or below leaves noBadProcess true, so no toast is shown.
            noBadProcess = totalUnknownProcess > 0 ? false : true;

            // Index advances by one per iteration
            for (int i = 0; i < totalUnknownProcess; ++i) {
                // Names come from keys suffixed 0 to count-1 and are joined without a separator; a
                // missing key appends the text "null".
                strBuilder.append(bundle.getString("UnknownProcessRunning" + i));
            }
        }

        if (!noBadProcess) {
            Toast.makeText(context, strBuilder.toString(), 10).show();
        }
    }
}
