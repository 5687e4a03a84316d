/*
 * Identification request holding a request string, key bytes and an authentication response
 * string.
 */
package com.evvalor.educomp.fliplearnctssal.security.model;

public class IdentificationRequest {
    public String IdentificationRequestString;
    public byte[] Tabletkey;
    public String AuthenticationResponse;

}
