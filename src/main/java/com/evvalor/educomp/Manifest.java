/*
 * Declares a nested permission class holding one string constant.
 */
package com.evvalor.educomp;

public final class Manifest {
  public static final class permission {
    public static final String string = "string";
  }
}
