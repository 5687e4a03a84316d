/*
 * Relays an alarm broadcast to SyncInBgService by copying its "issmartClassPro" and "id" string
 * extras, unchanged, onto a new service intent, so the service decides what the alarm means.
 */
package com.evvalor.educomp.smartclasspro.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    String issmartClassPro = intent.getStringExtra("issmartClassPro");
    String id=intent.getStringExtra("id");
    Intent intentAlarm = new Intent(context, SyncInBgService.class);
    intentAlarm.putExtra("issmartClassPro", issmartClassPro);
    intentAlarm.putExtra("id", id);
    context.startService(intentAlarm);

  }

}
