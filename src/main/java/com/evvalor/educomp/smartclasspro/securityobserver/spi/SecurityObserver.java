/*
 * Declares one contract: report device status as a map from status names to boolean readings.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.spi;

import java.util.Map;

public interface SecurityObserver {
    Map<String, Boolean> getDeviceStatus();
}
