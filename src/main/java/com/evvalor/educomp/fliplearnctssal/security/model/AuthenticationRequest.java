/*
 * Carries an authentication request string and key bytes, both null until assigned.
 */
package com.evvalor.educomp.fliplearnctssal.security.model;

public class AuthenticationRequest {
    public String AuthenticationRequestString;
    public byte[] Tabletkey;
}
