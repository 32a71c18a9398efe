/*
 * Wraps a native trace function, created from a function type and a network attribute and exposing
 * both through getters that call static native methods with its handle. The public constructor
 * passes the type as its integer value and a missing attribute as handle 0, while fromNative
 * adopts a handle returned elsewhere. The finalizer destroys the native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceFunction {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreUtilityTraceFunction() {

  }

  public static CoreUtilityTraceFunction fromNative(long coreUtilityTraceFunctionHandle) {
    if (coreUtilityTraceFunctionHandle != 0) {
      CoreUtilityTraceFunction coreUtilityTraceFunction = new CoreUtilityTraceFunction();
      // The protected constructor creates nothing, so handle is still 0 here and the destroy
      // branch does not run; the given handle becomes owned by this wrapper.
      if (coreUtilityTraceFunction.handle != 0)
        nativeDestroy(coreUtilityTraceFunction.handle);
      coreUtilityTraceFunction.handle = coreUtilityTraceFunctionHandle;
      return coreUtilityTraceFunction;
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

  public CoreUtilityTraceFunctionType getFunctionType() {
    return CoreUtilityTraceFunctionType.fromValue(nativeGetFunctionType(getHandle()));
  }

  public CoreUtilityNetworkAttribute getNetworkAttribute() {
    return CoreUtilityNetworkAttribute.fromHandle(nativeGetNetworkAttribute(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunction.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityTraceFunction(CoreUtilityTraceFunctionType functionType,
      CoreUtilityNetworkAttribute utilityNetworkAttribute) {
    // A null functionType throws NullPointerException before any native object is created.
    handle = nativeCreateWithAttribute(functionType.getValue(), utilityNetworkAttribute != null ? utilityNetworkAttribute.getHandle()
        : 0);
  }

  private static native long nativeCreateWithAttribute(int functionType, long networkAttribute);

  public long getHandle() {
    return handle;
  }

  protected static native void nativeDestroy(long jHandle);

  private static native int nativeGetFunctionType(long jHandle);

  private static native long nativeGetNetworkAttribute(long jHandle);
}
