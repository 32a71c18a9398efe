// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import java.util.Calendar;

public class DateUtils {
  public static Calendar toCalendar(long p0) { return null; }
}
