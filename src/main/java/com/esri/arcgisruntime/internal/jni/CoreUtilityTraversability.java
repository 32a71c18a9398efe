/*
 * Wraps a native traversability object whose barriers and scope can be read and set and whose
 * function barriers can be read, each call passing the handle to a static native method. The
 * public constructor creates a new native object, and fromNative adopts a handle from elsewhere
 * after destroying the one that constructor made. The finalizer destroys the native object once
 * and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraversability {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native void nativeSetBarriers(long jHandle, long traceCondition);
  private static native void nativeSetScope(long jHandle, int scope);

  public CoreUtilityTraversability() {
    handle = nativeCreate();
  }

  private static native long nativeCreate();

  public static CoreUtilityTraversability fromNative(long coreUtilityTraversabilityHandle) {
    if (coreUtilityTraversabilityHandle != 0) {
      CoreUtilityTraversability coreUtilityTraversability = new CoreUtilityTraversability();
      if (coreUtilityTraversability.handle != 0)
        nativeDestroy(coreUtilityTraversability.handle);
      coreUtilityTraversability.handle = coreUtilityTraversabilityHandle;
      return coreUtilityTraversability;
    } else {
      return null;
    }
  }

  private void dispose() {
    // Only the first caller gets past the compare-and-set, so nativeDestroy runs at most once per
    // wrapper.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  public CoreUtilityTraceCondition getBarriers() {
    return CoreUtilityTraceCondition.fromHandle(nativeGetBarriers(getHandle()));
  }

  public CoreVector getFunctionBarriers() {
    // Function barriers come back as a generic CoreVector wrapper, and this class has no setter
    // for them.
    return CoreVector.fromHandle(nativeGetFunctionBarriers(getHandle()));
  }

  public CoreUtilityTraceScope getScope() {
    return CoreUtilityTraceScope.fromValue(nativeGetScope(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraversability.\n" + e.getMessage());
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

  private static native long nativeGetFunctionBarriers(long jHandle);

  private static native int nativeGetScope(long jHandle);

  public void setBarriers(CoreUtilityTraceCondition traceCondition) {
    // A null condition is passed to native code as handle 0.
    nativeSetBarriers(getHandle(), traceCondition != null ? traceCondition.getHandle() : 0);
  }

  public void setScope(CoreUtilityTraceScope coreUtilityTraceScope) {
    // A null scope throws NullPointerException when its integer value is read.
    nativeSetScope(getHandle(), coreUtilityTraceScope.getValue());
  }
}
