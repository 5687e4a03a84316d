/*
 * Single-method callback through which a caller asks an implementer to refresh its screen.
 */
package com.evvalor.educomp.profile.ui;

public interface RefreshCallBack {
  void refreshScreen();
}
