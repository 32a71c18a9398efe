/*
 * Wraps a native function barrier built from a trace function, a comparison operator and a value
 * element, each passed to native code as a handle or an integer. Getters rebuild Java objects from
 * what the native getters return: an enum from an integer, and wrappers through fromNative or
 * fromHandle. The wrapper owns its handle and destroys the native object once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceFunctionBarrier {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeCreateWithTraceFunction(long traceFunction, int comparison,
      long coreElement);

  protected CoreUtilityTraceFunctionBarrier() {

  }

  public static CoreUtilityTraceFunctionBarrier fromNative(long coreUtilityTraceFunctionBarrierHandle) {
    if (coreUtilityTraceFunctionBarrierHandle != 0) {
      CoreUtilityTraceFunctionBarrier coreUtilityTraceFunctionBarrier = new CoreUtilityTraceFunctionBarrier();
      if (coreUtilityTraceFunctionBarrier.handle != 0)
        nativeDestroy(coreUtilityTraceFunctionBarrier.handle);
      coreUtilityTraceFunctionBarrier.handle = coreUtilityTraceFunctionBarrierHandle;
      return coreUtilityTraceFunctionBarrier;
    } else {
      return null;
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  public ComparisonOperator getComparisonOperator() {
    return ComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
  }

  public CoreUtilityTraceFunction getTraceFunction() {
    // fromNative makes the returned CoreUtilityTraceFunction own that handle, so its own finalizer
    // destroys it independently of this barrier; a 0 handle yields null.
    return CoreUtilityTraceFunction.fromNative(nativeGetTraceFunction(getHandle()));
  }

  public CoreElement getValue() {
    return CoreElement.fromHandle(nativeGetValue(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunctionBarrier.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityTraceFunctionBarrier(CoreUtilityTraceFunction traceFunction, ComparisonOperator comparison,
      CoreElement coreElement) {
    // A null trace function or element is passed as handle 0, while a null comparison throws
    // NullPointerException before the native call.
    handle = nativeCreateWithTraceFunction(traceFunction != null ? traceFunction.getHandle() : 0, comparison.getValue(),
        coreElement != null ? coreElement.getHandle() : 0);
  }

  public long getHandle() {
    return handle;
  }

  protected static native void nativeDestroy(long jHandle);

  private static native int nativeGetComparisonOperator(long jHandle);

  private static native long nativeGetTraceFunction(long jHandle);

  private static native long nativeGetValue(long jHandle);
}
