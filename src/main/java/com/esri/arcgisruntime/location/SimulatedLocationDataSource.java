package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CoreSimulatedLocationDataSource;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * A simulated location data source provider.
 */
public final class SimulatedLocationDataSource extends LocationDataSource {

  private final CoreSimulatedLocationDataSource mCoreSimulatedLocationDataSource;

  private List<Location> mLocationList;

  public SimulatedLocationDataSource() {
    this(new CoreSimulatedLocationDataSource());
  }

  public static SimulatedLocationDataSource createFromInternal(CoreSimulatedLocationDataSource coreSimulatedLocationDataSource) {
    return (coreSimulatedLocationDataSource != null) ? new SimulatedLocationDataSource(coreSimulatedLocationDataSource) : null;
  }

  /**
   * Gets the current location index.
   *
   * @return The current location index
   */
  public int getCurrentLocationIndex() {
    return mCoreSimulatedLocationDataSource.getCurrentLocationIndex();
  }

  /**
   * Gets the iteration rate.
   *
   * @return The iteration rate
   */
  public double getIterationRate() {
    return mCoreSimulatedLocationDataSource.getIterationRate();
  }

  /**
   * Gets the locations.
   *
   * @return The locations
   */
  public List<Location> getLocations() {
    if (mLocationList == null) {
      // Read-only view over a one-time snapshot; it is cleared by every setLocations call and
      // rebuilt on the next read.
      mLocationList = Collections.unmodifiableList(new CoreArrayList<>(mCoreSimulatedLocationDataSource.getLocations()));
    }
    return mLocationList;
  }

  /**
   * Sets the current location index.
   */
  public void setCurrentLocationIndex(int currentLocationIndex) {
    // Negative indexes are rejected; an index past the end is passed to the native side unchecked.
    Preconditions.checkNonNegative(currentLocationIndex, "index");
    mCoreSimulatedLocationDataSource.setCurrentLocationIndex(currentLocationIndex);
  }

  /**
   * Sets the iteration rate.
   */
  public void setIterationRate(double iterationRate) {
    // Zero and negative rates are rejected.
    Preconditions.checkPositive(iterationRate, "iterationRate");
    mCoreSimulatedLocationDataSource.setIterationRate(iterationRate);
  }

  /**
   * Sets the locations from a polyline geometry.
   */
  public void setLocations(Polyline polyline) {
    this.setLocations(polyline, null);
  }

  /**
   * Sets the locations from a polyline geometry and some simulation parameters.
   */
  public void setLocations(Polyline polyline, SimulationParameters simulationParameters) {

    Preconditions.checkNotNull(polyline, "polyline");

    // reset locations
    mLocationList = null;

    // set the locations
    if (simulationParameters == null) {
      mCoreSimulatedLocationDataSource.setLocationsWithPolyline(polyline.getInternal());
    } else {
      mCoreSimulatedLocationDataSource.setLocationsWithPolylineAndParameters(polyline.getInternal(), simulationParameters.getInternal());
    }
  }

  /**
   * Sets the locations from an iterable set of locations.
   */
  public void setLocations(Iterable<Location> locations) {
    Preconditions.checkNotNull((Object) locations, "locations");
    mLocationList = null;
    // Each location is converted to its native form through Location.class; a null element is not
    // checked here.
    mCoreSimulatedLocationDataSource.setLocations(com.esri.arcgisruntime.internal.util.CoreArrayConverter.toCoreArray(locations, Location.class));
  }

  private SimulatedLocationDataSource(CoreSimulatedLocationDataSource coreSimulatedLocationDataSource) {
    super(coreSimulatedLocationDataSource);
    mCoreSimulatedLocationDataSource = coreSimulatedLocationDataSource;
  }

  @Override
  protected void onStart() {
    // No device to open, so start reports success at once with no error.
    super.onStartCompleted(null);
  }

  @Override
  protected void onStop() {
  }
}
