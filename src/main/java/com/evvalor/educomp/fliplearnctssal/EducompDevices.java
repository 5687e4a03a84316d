/*
 * Lists two device kinds, TABLET and STB.
 */
package com.evvalor.educomp.fliplearnctssal;

public enum EducompDevices {
    TABLET,
    STB
}
