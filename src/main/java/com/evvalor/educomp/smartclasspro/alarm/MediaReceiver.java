/*
 * Logs the action of each received broadcast, then stores the fixed value "content_version_no"
 * under the preference key "conten_version_updated"; nothing else from the intent is read.
 */
package com.evvalor.educomp.smartclasspro.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.util.PreferenceUtils;

public class MediaReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Log.e("Intent ......", intent.getAction());
    PreferenceUtils.addToSharedPreferences("conten_version_updated", "content_version_no");
  }
}
