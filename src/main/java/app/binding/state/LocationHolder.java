/*
 * Keeps the last known location and a readiness flag as shared static state.
 */
package app.binding.state;

import android.location.Location;

public final class LocationHolder {
  public static Location location;

  public static boolean locationReady;
}
