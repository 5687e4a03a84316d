/*
 * On any broadcast it receives, builds a fresh observer from the receiving context and calls
 * shutdown before start, so each delivery restarts checking with an interval of 60.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvalor.educomp.smartclasspro.securityobserver.impl.SecurityObserverImpl;

public class SecurityObserverReceiver extends BroadcastReceiver {

  private int interval = 60;

  @Override
  public void onReceive(Context context, Intent intent) {
    SecurityObserverImpl securityObserver = new SecurityObserverImpl(context);
    securityObserver.shutdownService();
    securityObserver.startService(interval);
  }
}
