/*
 * Request body that nests a device code, access token and product code under the field request.
 */
package com.evvalor.educomp.content.model;

public class CreateSessionRequest {

    public CreateSessionData request;

    public static class CreateSessionData {
        public String deviceCode;
        public String accessToken;
        public String productCode;
    }
}
