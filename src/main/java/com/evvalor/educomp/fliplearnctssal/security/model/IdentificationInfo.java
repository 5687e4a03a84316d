/*
 * Identification result; Response starts as true and Tabletkey as null.
 */
package com.evvalor.educomp.fliplearnctssal.security.model;

public class IdentificationInfo {
    public Boolean Response = true;
    public byte[] Tabletkey = null;
}
