/*
 * Wraps a native trace filter, identified by a long handle, so Java code can read and set its
 * barriers, bitset network attribute, nearest-neighbor setting and scope, and read its function
 * barriers. Each getter and setter passes the handle to a static native method and converts
 * between handles or integer values and Java wrapper types. Instances come either from the public
 * constructor, which creates a fresh native object, or from fromNative, which adopts an existing
 * handle. The finalizer destroys the native object at most once, so a wrapper must stay reachable
 * while its handle is in use.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceFilter {

  static {
    // Runs when the class is initialized, so the runtime environment is set up before any native
    // method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native void nativeSetBarriers(long jHandle, long jCoreUtilityTraceCondition);
  private static native void nativeSetBitsetNetworkAttribute(long jHandle, long jCoreUtilityNetworkAttribute);

  public CoreUtilityTraceFilter() {
    handle = nativeCreate();
  }

  private static native long nativeCreate();

  public static CoreUtilityTraceFilter fromNative(long coreUtilityTraceFilterHandle) {
    if (coreUtilityTraceFilterHandle != 0) {
      CoreUtilityTraceFilter coreUtilityTraceFilter = new CoreUtilityTraceFilter();
      // The public constructor has already created a native object, so that fresh object is
      // destroyed before the given handle replaces it; only the adopted handle is then owned and
      // later destroyed by this wrapper.
      if (coreUtilityTraceFilter.handle != 0)
        nativeDestroy(coreUtilityTraceFilter.handle);
      coreUtilityTraceFilter.handle = coreUtilityTraceFilterHandle;
      return coreUtilityTraceFilter;
    } else {
      return null;
    }
  }

  private void dispose() {
    // Only the first call gets past the compare-and-set to reach nativeDestroy, and zeroing handle
    // makes later getHandle calls return 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  public CoreUtilityTraceCondition getBarriers() {
    return CoreUtilityTraceCondition.fromHandle(nativeGetBarriers(getHandle()));
  }

  public CoreUtilityNetworkAttribute getBitsetNetworkAttribute() {
    return CoreUtilityNetworkAttribute.fromHandle(nativeGetBitsetNetworkAttribute(getHandle()));
  }

  public CoreVector getFunctionBarriers() {
    return CoreVector.fromHandle(nativeGetFunctionBarriers(getHandle()));
  }

  public CoreUtilityNearestNeighbor getNearestNeighbor() {
    return CoreUtilityNearestNeighbor.fromHandle(nativeGetNearestNeighbor(getHandle()));
  }

  public CoreUtilityTraceScope getScope() {
    // Scope crosses the native boundary as an integer and is mapped back to the enum by fromValue.
    return CoreUtilityTraceScope.fromValue(nativeGetScope(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFilter.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return handle;
  }

  protected static native void nativeDestroy(long jHandle);

  private static native long nativeGetBarriers(long jHandle);

  private static native long nativeGetBitsetNetworkAttribute(long jHandle);

  private static native long nativeGetFunctionBarriers(long jHandle);

  private static native long nativeGetNearestNeighbor(long jHandle);

  private static native int nativeGetScope(long jHandle);

  public void setBarriers(CoreUtilityTraceCondition traceCondition) {
    // A null condition is passed to native code as handle 0.
    nativeSetBarriers(getHandle(), traceCondition != null ? traceCondition.getHandle() : 0);
  }

  public void setBitsetNetworkAttribute(CoreUtilityNetworkAttribute coreUtilityNetworkAttribute) {
    nativeSetBitsetNetworkAttribute(getHandle(), coreUtilityNetworkAttribute != null ? coreUtilityNetworkAttribute.getHandle() : 0);
  }

  private static native void nativeSetNearestNeighbor(long jHandle, long jCoreUtilityNearestNeighbor);

  public void setNearestNeighbor(CoreUtilityNearestNeighbor nearestNeighbor) {
    nativeSetNearestNeighbor(getHandle(), nearestNeighbor != null ? nearestNeighbor.getHandle() : 0);
  }

  private static native void nativeSetScope(long jHandle, int jCoreUtilityTraceScope);

  public void setScope(CoreUtilityTraceScope coreUtilityTraceScope) {
    // The scope is sent as its integer value, so a null scope throws NullPointerException here
    // before any native call.
    nativeSetScope(getHandle(), coreUtilityTraceScope.getValue());
  }
}
