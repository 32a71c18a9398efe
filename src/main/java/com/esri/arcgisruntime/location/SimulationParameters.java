package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreSimulationParameters;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.Calendar;

/**
 * Simulation parameters.
 */
public final class SimulationParameters {

  private final CoreSimulationParameters mCoreSimulationParameters;

  private Calendar mStartTime;

  public SimulationParameters() {
    mCoreSimulationParameters = new CoreSimulationParameters();
  }

  /**
   * Velocity must be above zero and both accuracies zero or more, e.g. velocity 0 fails, accuracy
   * 0 passes.
   */
  public SimulationParameters(Calendar startTime, double velocity, double horizontalAccuracy, double verticalAccuracy) {
    Preconditions.checkPositive(velocity, "velocity");
    Preconditions.checkNonNegative(horizontalAccuracy, "horizontalAccuracy");
    Preconditions.checkNonNegative(verticalAccuracy, "verticalAccuracy");
    mStartTime = startTime;
    // A null start time is sent as epoch milliseconds 0, while mStartTime stays null.
    mCoreSimulationParameters = new CoreSimulationParameters((startTime == null) ? CoreDateTime.fromMillis(0) : EnumConverter.toCoreDateTime(startTime), velocity, horizontalAccuracy, verticalAccuracy);
  }

  /**
   * The estimated horizontal accuracy of the location.
   * <p>
   */
  public double getHorizontalAccuracy() {
    return mCoreSimulationParameters.getHorizontalAccuracy();
  }

  public CoreSimulationParameters getInternal() {
    return mCoreSimulationParameters;
  }

  /**
   * The date and time of the first location in the set.
   * <p>
   */
  public Calendar getStartTime() {
    if (mStartTime == null) {
      // When the Java field is null, the native time is converted and cached; after a null start
      // this gives the epoch-0 time rather than null.
      mStartTime = EnumConverter.toCalendar(mCoreSimulationParameters.getStartTime());
    }
    return mStartTime;
  }

  /**
   * The linear velocity between each point.
   * <p>
   */
  public double getVelocity() {
    return mCoreSimulationParameters.getVelocity();
  }

  /**
   * The estimated vertical accuracy of the location.
   * <p>
   */
  public double getVerticalAccuracy() {
    return mCoreSimulationParameters.getVerticalAccuracy();
  }

  /**
   * Sets the estimated accuracy of the horizontal location.
   */
  public void setHorizontalAccuracy(double horizontalAccuracy) {
    Preconditions.checkNonNegative(horizontalAccuracy, "horizontalAccuracy");
    mCoreSimulationParameters.setHorizontalAccuracy(horizontalAccuracy);
  }

  /**
   * Sets the date and time of the first location in the set.
   */
  public void setStartTime(Calendar startTime) {
    // The Java field keeps exactly what was passed, so a getter after setStartTime(null) converts
    // from the native epoch-0 value.
    mStartTime = startTime;
    mCoreSimulationParameters.setStartTime((startTime == null) ? CoreDateTime.fromMillis(0) : EnumConverter.toCoreDateTime(startTime));
  }

  /**
   * Sets the linear velocity between each point used by the polyline segment generator.
   */
  public void setVelocity(double velocity) {
    Preconditions.checkPositive(velocity, "velocity");
    mCoreSimulationParameters.setVelocity(velocity);
  }

  /**
   * Sets the estimated accuracy of the vertical location.
   */
  public void setVerticalAccuracy(double verticalAccuracy) {
    Preconditions.checkNonNegative(verticalAccuracy, "verticalAccuracy");
    mCoreSimulationParameters.setVerticalAccuracy(verticalAccuracy);
  }
}
