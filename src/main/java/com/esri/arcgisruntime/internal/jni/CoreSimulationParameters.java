/*
 * Holds the settings for a simulated track in a native object reached through a long handle: start
 * time, velocity, and horizontal and vertical accuracy. Either constructor creates that native
 * object. The getters and setters pass the handle to static native calls. The finalizer releases
 * the native object at most once through dispose().
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSimulationParameters {

  static {
    // Runs once when the class loads, so the runtime is initialized before any native method here
    // is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Guards dispose() so the native object is destroyed at most once, even if two threads dispose
   * at the same time.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getHandle() {
    return handle;
  }

  public CoreSimulationParameters() {
    handle = nativeCreate();
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate();

  private void dispose() {
    // compareAndSet lets only the first caller through; any later call sees true and does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle afterwards makes later getHandle() callers see 0 rather than the
      // address of a freed object.
      handle = 0;
    }
  }

  public double getHorizontalAccuracy() {
    return nativeGetHorizontalAccuracy(getHandle());
  }

  private static native double nativeGetHorizontalAccuracy(long handle);

  public CoreDateTime getStartTime() {
    return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
  }

  private static native long nativeGetStartTime(long handle);

  public double getVelocity() {
    return nativeGetVelocity(getHandle());
  }

  private static native double nativeGetVelocity(long handle);

  public double getVerticalAccuracy() {
    return nativeGetVerticalAccuracy(getHandle());
  }

  private static native double nativeGetVerticalAccuracy(long handle);

  @Override
  protected void finalize() throws Throwable {
    try {
      // Any exception thrown by disposal is printed instead of propagated, and super.finalize()
      // still runs in the finally block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSimulationParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void setHorizontalAccuracy(double horizontalAccuracy) {
    nativeSetHorizontalAccuracy(getHandle(), horizontalAccuracy);
  }

  private static native void nativeSetHorizontalAccuracy(long handle, double horizontalAccuracy);

  public void setVelocity(double velocity) {
    nativeSetVelocity(getHandle(), velocity);
  }

  private static native void nativeSetVelocity(long handle, double velocity);

  public void setVerticalAccuracy(double verticalAccuracy) {
    nativeSetVerticalAccuracy(getHandle(), verticalAccuracy);
  }

  private static native void nativeSetVerticalAccuracy(long handle, double verticalAccuracy);

  public void setStartTime(CoreDateTime startTime) {
    nativeSetStartTime(getHandle(), startTime != null ? startTime.getHandle() : 0);
  }

  private static native void nativeSetStartTime(long handle, long startTime);

  public CoreSimulationParameters(CoreDateTime startTime, double horizontalAccuracy, double velocity, double verticalAccuracy) {
    // A null start time is sent as handle 0; the three doubles go to native code with no checks on
    // the Java side.
    handle = nativeCreateWithArguments(startTime != null ? startTime.getHandle() : 0, horizontalAccuracy, velocity, verticalAccuracy);
  }

  private static native long nativeCreateWithArguments(long startTime, double horizontalAccuracy, double velocity, double verticalAccuracy);

}
