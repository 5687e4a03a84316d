/*
 * Holds session details: token times and status, device codes and count, flags for playing, last
 * device and crossed device limit, a popup message and a session interval stored as a long.
 */
package com.evvalor.educomp.content.model;

public class CreateSessionResponseData {

    public String tokenCreatedOn;
    public String uuid;
    public boolean canPlay;
    public String deviceCode;
    public String deviceCodeOther;
    public String accessToken;
    public String productCode;
    public String tokenLastUsedOn;
    public String tokenStatus;
    public boolean  isLastDevice;
    public String deviceCount;
    public boolean  isDeviceLimitCrossed;
    public String popupMessage;
    public long timeSessionInterval;

}
