/*
 * Handles alarm intents on a background worker. Every intent first clears the
 * update-dialog-visited flag. After that, an intent increments a counter only when its
 * "issmartClassPro" extra equals "smartClassPro" and its id is "2" in any case. Because
 * IntentService handles intents one at a time, the counter's read, increment and write never
 * overlap within this service.
 */
package com.evvalor.educomp.smartclasspro.alarm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.smartclasspro.Preferences.ScproPreferences;
import com.evvalor.educomp.util.StringUtils;

public class SyncInBgService extends IntentService {

  public SyncInBgService() {
    super(SyncInBgService.class.getSimpleName());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    ScproPreferences.getInstance(this).putIsUpdateDialogVisited(false, this);
    String isSmartClass = intent.getStringExtra("issmartClassPro");
    String id = intent.getStringExtra("id");
    if (StringUtils.isNullOrEmpty(isSmartClass) || !isSmartClass.equals("smartClassPro")) {

    } else if (id.equalsIgnoreCase("2")) {
      // The counter is keyed by the logged-in user's uuid plus the "SmartClass Offline" label, so
      // each user counts separately; for example, a stored 4 is written back as 5.
      int counter = ScproPreferences.getInstance(this)
              .getUpdateCounterSCPro(this, UserAgent.getInstance().getLoggedInUser().uuid, "SmartClass Offline");
      Log.e("alarm ......","received id+"+id);
      ScproPreferences.getInstance(this).putUpdateCounterSCPro(
              ++counter, this, UserAgent.getInstance().getLoggedInUser().uuid, "SmartClass Offline");
    }

  }

}
