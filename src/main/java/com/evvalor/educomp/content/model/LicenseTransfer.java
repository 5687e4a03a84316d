/*
 * License transfer payload holding the transferor and recipient uuids plus an SKU code.
 */
package com.evvalor.educomp.content.model;

public class LicenseTransfer {

    public String transferorUuid;
    public String recipientUuid;
    public String skuCode;

}
