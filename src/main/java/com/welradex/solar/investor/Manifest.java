/*
 * Declares the string naming the app's custom maps receive permission.
 */
package com.welradex.solar.investor;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String MAPS_RECEIVE = "com.welradex.solar.investor.permission.MAPS_RECEIVE";
  }
}
