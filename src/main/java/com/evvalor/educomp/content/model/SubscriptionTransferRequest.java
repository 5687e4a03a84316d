/*
 * Request body wrapping a single LicenseTransfer under the license field.
 */
package com.evvalor.educomp.content.model;

public class SubscriptionTransferRequest {

    public LicenseTransfer license;

}
