package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.geoview.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreNMEADataSource;
import com.esri.arcgisruntime.internal.jni.CoreNMEALocation;
import com.esri.arcgisruntime.internal.jni.CoreNMEALocationChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteInfo;
import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteSystem;
import com.esri.arcgisruntime.internal.util.CoreArrayConverter;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.CoreEnumMapper;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.Calendar;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Feeds raw NMEA bytes to a native parser and forwards each parsed location to registered Java
 * listeners.
 */
public final class NmeaDataSource {

  private final CoreNMEALocationChangedCallbackListener mCoreLocationChangedCallbackListener;
  /**
   * Copy-on-write lets listeners be added or removed while a callback is iterating, without a
   * ConcurrentModificationException.
   */
  private final List<ListenerRunner<LocationChangedListener, LocationChangedEvent>> mLocationChangedListeners = new CopyOnWriteArrayList<>();

  private final CoreNMEADataSource mCoreNmeaDataSource;

  public NmeaDataSource() {
    this(new CoreNMEADataSource());
  }

  public static NmeaDataSource createFromInternal(CoreNMEADataSource coreNmeaDataSource) {
    // Each call creates a new wrapper and a new native callback registration; no cache is used
    // here.
    return (coreNmeaDataSource != null) ? new NmeaDataSource(coreNmeaDataSource) : null;
  }

  /**
   *
   * <p> &nbsp;
   * 
   * <p><table class="jd-sumtable">
   * <tr>
   * <td><b>locationChangedListener</b><td>Location changed listener</td></tr>
   * 
   * <p></table>
   * <p> Related: {@link #removeLocationChangedListener(LocationChangedListener)}
   */
  public void addLocationChangedListener(LocationChangedListener locationChangedListener) {
    Preconditions.checkNotNull(locationChangedListener, "locationChangedListener");
    // The listener is wrapped in a ListenerRunner, which decides how the event is dispatched; the
    // same listener added twice is called twice.
    mLocationChangedListeners.add(new ListenerRunner<LocationChangedListener, LocationChangedEvent>(locationChangedListener) {
      @Override
      protected void onEvent(LocationChangedEvent locationChangedEvent) {
        locationChangedListener.onLocationChanged(locationChangedEvent);
      }
    });
  }

  public CoreNMEADataSource getInternal() {
    return mCoreNmeaDataSource;
  }

  /**
   * Passes NMEA data (NMEA strings) to the data source for parsing.
   */
  public void parseData(byte[] data) {
    mCoreNmeaDataSource.parseData(data);
  }

  /**
   *
   * <p> &nbsp;
   * 
   * <p><table class="jd-sumtable">
   * <tr>
   * <td><b>locationChangedListener</b><td>Location changed listener</td></tr>
   * 
   * <p></table>
   * <p> Related: {@link #addLocationChangedListener(LocationChangedListener)}
   */
  public boolean removeLocationChangedListener(LocationChangedListener locationChangedListener) {
    // Returns false when the listener was never added.
    return ListenerRunner.removeListener(mLocationChangedListeners, locationChangedListener);
  }

  private NmeaDataSource(CoreNMEADataSource coreNmeaDataSource) {
    mCoreNmeaDataSource = coreNmeaDataSource;
    // The callback is held in a final field so it stays reachable for as long as the native source
    // may call it.
    mCoreLocationChangedCallbackListener = new CoreNMEALocationChangedCallbackListener() {
      @Override
      public void onLocationChanged(CoreNMEALocation nmeaLocation) {
        // No event object is built while nobody listens, which avoids a wrapper allocation for
        // every parsed sentence.
        if (mLocationChangedListeners.isEmpty()) {
          return;
        }

        // One event is shared by all listeners of the same update.
        LocationChangedEvent locationChangedEvent = new LocationChangedEvent(NmeaDataSource.this, Location.createFromInternal(nmeaLocation));
        for (ListenerRunner<LocationChangedListener, LocationChangedEvent> locationChangedListener : mLocationChangedListeners) {
          locationChangedListener.dispatch(locationChangedEvent);
        }
      }
    };

    // Registration happens last, after the listener list and native handle are both set.
    mCoreNmeaDataSource.setOnLocationChangedListener(mCoreLocationChangedCallbackListener);
  }

  public static final class LocationChangedEvent extends EventObject {
    private static final long serialVersionUID = 1;

    private final Location mLocation;
    private final NmeaDataSource mNmeaDataSource;

    public LocationChangedEvent(NmeaDataSource nmeaDataSource, Location location) {
      super(nmeaDataSource);
      mNmeaDataSource = nmeaDataSource;
      mLocation = location;
    }

    public Location getLocation() {
      return mLocation;
    }

    @Override
    public NmeaDataSource getSource() {
      return mNmeaDataSource;
    }
  }

  public interface LocationChangedListener {
    public abstract void onLocationChanged(LocationChangedEvent locationChangedEvent);
  }

  /**
   * Location with NMEA-specific fields; the getters read the native object on each call, except
   * the satellite list.
   */
  public static final class Location extends LocationDataSource.Location {

    private final CoreNMEALocation mCoreNmeaLocation;

    private List<SatelliteInfo> mSatellites;

    private Location(CoreNMEALocation coreNmeaLocation) {
      super(coreNmeaLocation);
      mCoreNmeaLocation = coreNmeaLocation;
    }

    /**
     *
     * <p> &nbsp;
     * 
     * <p><table class="jd-sumtable">
     * <tr>
     * <td><b>timeStamp</b><td>Timestamp for the location</td></tr>
     * <tr>
     * <td><b>position</b><td>Returned location.geometry property</td></tr>
     * <tr>
     * <td><b>speed</b><td>Returned location.speed property</td></tr>
     * <tr>
     * <td><b>course</b><td>Returned location.course property</td></tr>
     * <tr>
     * <td><b>altitude</b><td>Returned location.geometry attribute</td></tr>
     * <tr>
     * <td><b>magneticVariation</b><td>Difference between the geographic and magnetic north</td></tr>
     * <tr>
     * <td><b>isLast</b><td>Flag that indicates whether this was the last location in the current update set</td></tr>
     * <tr>
     * <td><b>hdop</b><td>GPS dilution precision</td></tr>
     * <tr>
     * <td><b>pdop</b><td>Positional dilution precision</td></tr>
     * <tr>
     * <td><b>vdop</b><td>Vertical dilution precision</td></tr>
     * <tr>
     * <td><b>dgpsAge</b><td>Number of seconds since the last Differential GPS update</td></tr>
     * <tr>
     * <td><b>referenceStationId</b><td>Reference station ID of the DGPS differential correction</td></tr>
     * <tr>
     * <td><b>fixType</b><td>Fix type</td></tr>
     * <tr>
     * <td><b>satelliteInfoList</b><td>List of satellite info parsed from the NMEA string</td></tr>
     * <tr>
     * <td><b>accuracyType</b><td>Information about the accuracy measurements used in the NMEA string</td></tr>
     * <tr>
     * <td><b>geoidSeparation</b><td>Separation between the WGS84 reference ellipsoid and the Earth-centered geoid for the current position (in meters)</td></tr>
     * 
     * 
     * <p></table>
     */
    public Location(Calendar timeStamp, Point position, double speed, double course, double altitude, double magneticVariation, boolean isLast, double hdop, double pdop, double vdop, double dgpsAge, int referenceStationId, FixType fixType, Iterable<SatelliteInfo> satelliteInfoList, AccuracyType accuracyType, double geoidSeparation) {
      // All sixteen values are passed to the native constructor in this exact order; reordering
      // them would silently swap doubles.
      this(createCoreLocation(timeStamp, position, speed, course, altitude, magneticVariation, isLast, hdop, pdop, vdop, dgpsAge, referenceStationId, fixType, satelliteInfoList, accuracyType, geoidSeparation));
    }

    private static CoreNMEALocation createCoreLocation(Calendar timeStamp, Point position, double speed, double course, double altitude, double magneticVariation, boolean isLast, double hdop, double pdop, double vdop, double dgpsAge, int referenceStationId, FixType fixType, Iterable<SatelliteInfo> satelliteInfoList, AccuracyType accuracyType, double geoidSeparation) {
      Preconditions.checkNotNull(timeStamp, "timeStamp");
      // The cast selects the Object overload of checkNotNull.
      Preconditions.checkNotNull((Object) position, "position");
      Preconditions.checkNotNull(fixType, "fixType");
      // An empty satellite list is allowed; only null is rejected.
      Preconditions.checkNotNull((Object) satelliteInfoList, "satelliteInfoList");
      Preconditions.checkNotNull(accuracyType, "accuracyType");
      // Numeric values such as hdop or dgpsAge are passed unchecked, so negative or NaN values
      // reach the native side as given.
      return new CoreNMEALocation(EnumConverter.toCoreDateTime(timeStamp), position.getInternal(), speed, course, altitude, magneticVariation, isLast, hdop, pdop, vdop, dgpsAge, referenceStationId, CoreEnumMapper.toCoreFixType(fixType), CoreArrayConverter.toCoreArray(satelliteInfoList, SatelliteInfo.class), CoreEnumMapper.toCoreAccuracyType(accuracyType), geoidSeparation);
    }

    public static Location createFromInternal(CoreNMEALocation coreNmeaLocation) {
      return (coreNmeaLocation == null) ? null : new Location(coreNmeaLocation);
    }

    /**
     * Gets the type of accuracy data associated with this location.
     * <p>
     * <p> Related: {@link Location.AccuracyType}
     */
    public AccuracyType getAccuracyType() {
      return CoreEnumMapper.toAccuracyType(mCoreNmeaLocation.getAccuracyType());
    }

    /**
     * Gets the number of seconds since the last DGPS update as a part of the location data.
     * <p>
     *
     * @return The number of seconds since the last Differential GPS update
     */
    public double getDgpsAge() {
      return mCoreNmeaLocation.getDgpsAge();
    }

    /**
     * Gets the fix type.
     * <p>
     * <p> Related: {@link Location.FixType}
     *
     * @return The fix type
     */
    public FixType getFixType() {
      return CoreEnumMapper.toFixType(mCoreNmeaLocation.getFixType());
    }

    /**
     * Gets the separation between the WGS84 ellipsoid and the Earth-centered geoid for the current position (in meters).
     * <p>
     *
     * @return The geoid separation
     */
    public double getGeoidSeparation() {
      return mCoreNmeaLocation.getGeoidSeparation();
    }

    /**
     * Gets the GPS dilution of precision as a part of the location data.
     * <p>
     *
     * @return The GPS dilution of precision
     */
    public double getHdop() {
      return mCoreNmeaLocation.getHdop();
    }

    @Override
    public CoreLocation getInternal() {
      return mCoreNmeaLocation;
    }

    /**
     * Gets the positional dilution of precision as a part of the location data.
     * <p>
     *
     * @return The positional dilution of precision
     */
    public double getPdop() {
      return mCoreNmeaLocation.getPdop();
    }

    /**
     * Gets the reference station ID of the DGPS differential correction.
     * <p>
     *
     * @return The reference station ID of the DGPS differential correction
     */
    public int getReferenceStationId() {
      return mCoreNmeaLocation.getReferenceStationId();
    }

    /**
     * Gets the list of satellite info parsed from the NMEA string as a part of this location data.
     * <p>
     *
     * @return The list of satellite info parsed from the NMEA string
     */
    public List<SatelliteInfo> getSatellites() {
      if (mSatellites == null) {
        // Converted once and cached; every call after the first returns the same list.
        mSatellites = new CoreArrayList<>(mCoreNmeaLocation.getSatellites());
      }
      return mSatellites;
    }

    /**
     * Gets the vertical dilution of precision as a part of the location data.
     * <p>
     *
     * @return The vertical dilution of precision
     */
    public double getVdop() {
      return mCoreNmeaLocation.getVdop();
    }

    /**
     * Fix type enumeration
     */
    public enum FixType {
      INVALID,
      STANDARD,
      DGPS,
      PPS,
      RTK,
      FRTK,
      ESTIMATED,
      MANUAL,
      SIMULATION,
    }

    /**
     * AccuracyType enumeration
     */
    public enum AccuracyType {
      GST,
      GSA,
      GGA,
    }

    /**
     * Satellite information class
     */
    public static final class SatelliteInfo {

      private final CoreNMEASatelliteInfo mCoreNmeaSatelliteInfo;

      /**
       * Constructs satellite information based on parsed NMEA string data.
       */
      public SatelliteInfo(int id, double azimuth, double elevation, boolean isUsed) {
        this(createCoreSatelliteInfo(id, azimuth, elevation, isUsed));
      }

      private static CoreNMEASatelliteInfo createCoreSatelliteInfo(int id, double azimuth, double elevation, boolean isUsed) {
        // Satellites built in Java always carry the UNKNOWN satellite system, since the
        // constructor has no system parameter.
        return new CoreNMEASatelliteInfo(id, azimuth, elevation, isUsed, CoreNMEASatelliteSystem.UNKNOWN);
      }

      public static SatelliteInfo createFromInternal(CoreNMEASatelliteInfo coreNmeaSatelliteInfo) {
        // Null maps to null; a new wrapper is made on every call.
        return (coreNmeaSatelliteInfo != null) ? new SatelliteInfo(coreNmeaSatelliteInfo) : null;
      }

      private SatelliteInfo(CoreNMEASatelliteInfo coreNmeaSatelliteInfo) {
        mCoreNmeaSatelliteInfo = coreNmeaSatelliteInfo;
      }

      /**
       * Gets the azimuth for the satellite as parsed from the NMEA string. Azimuth is the horizontal angle
       * measured clockwise from a meridian to a course or bearing.
       *
       * @return The azimuth for the satellite
       */
      public double getAzimuth() {
        return mCoreNmeaSatelliteInfo.getAzimuth();
      }

      /**
       * Gets the elevation for the satellite as parsed from the NMEA string.
       *
       * @return The elevation for the satellite
       */
      public double getElevation() {
        return mCoreNmeaSatelliteInfo.getElevation();
      }

      /**
       * Gets the ID for the satellite.
       *
       * @return The ID for the satellite
       */
      public int getId() {
        return mCoreNmeaSatelliteInfo.getId();
      }

      public CoreNMEASatelliteInfo getInternal() {
        return mCoreNmeaSatelliteInfo;
      }

      /**
       * Returns whether the satellite is one of the ones being used to resolve the current location.
       * <p>
       *
       * @return Whether the satellite is one of the ones being used to resolve the current location
       */
      public boolean isInUse() {
        return mCoreNmeaSatelliteInfo.isInUse();
      }
    }
  }
}
