// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.location.NmeaDataSource;

public class CoreEnumMapper {
  public static Object toCoreAccuracyType(NmeaDataSource.Location.AccuracyType p0) { return null; }
  public static Object toCoreFixType(NmeaDataSource.Location.FixType p0) { return null; }
  public static NmeaDataSource.Location.AccuracyType toAccuracyType(Object p0) { return null; }
  public static NmeaDataSource.Location.FixType toFixType(Object p0) { return null; }
}
