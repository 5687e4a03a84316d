/*
 * Extends MasterView with screen callbacks for loading saved preference data, receiving a device
 * activation response and receiving an order detail.
 */
package com.evvalor.educomp.smartclasspro.views;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.diagnostic.model.SCProOrderDetail;
import com.evvalor.educomp.smartclasspro.model.response.ActivateDeviceResponse;

public interface ScproView extends MasterView {
    void setDataFromPrefences();
    void activateDevice(ActivateDeviceResponse activationResponseEntity);
    void scproOrder(SCProOrderDetail scProOrderDetail);
}
