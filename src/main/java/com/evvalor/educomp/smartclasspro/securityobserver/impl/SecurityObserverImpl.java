/*
 * Exposes the observer contract by forwarding every call to a CheckService built from the given
 * context, so starting, stopping and status queries all act on that one instance.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.securityobserver.services.CheckService;
import com.evvalor.educomp.smartclasspro.securityobserver.spi.SecurityObserver;

import java.util.Map;

public class SecurityObserverImpl implements SecurityObserver {

  private CheckService checkService;

  public SecurityObserverImpl(Context context) {
    this.checkService = new CheckService(context);
  }

  public void startService(int interval) {
    checkService.startService(interval);
  }

  public void shutdownService() {
    checkService.shutdownService();
  }

  @Override
  public Map<String, Boolean> getDeviceStatus() {
    return checkService.getDeviceStatus();
  }
}
