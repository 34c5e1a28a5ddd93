/*
 * Fixed integer ids 0 to 6, one for each bindable property name, with _all as 0.
 */
package de.meldalio.android.heatmap;

public class BR {
  public static final int _all = 0;
  public static final int floorPlan = 1;
  public static final int hasDownloadSpeedLowValue = 2;
  public static final int hasRssiLowValue = 3;
  public static final int heatMap = 4;
  public static final int shouldShowInMegaBit = 5;
  public static final int simulationMap = 6;
}
