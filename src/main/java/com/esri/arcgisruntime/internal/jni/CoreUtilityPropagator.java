package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native propagator object through a handle; a handle of 0 means no native object is
 * held.
 */
public class CoreUtilityPropagator {

  static {
    // Runs before any native method of this class is called, so the native library is loaded
    // before first use.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Makes dispose run its body at most once, even when called from more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  /**
   *  Obtain a Java Object wrapper for a given handle.
   *
   *  @param handle handle to convert into a Java Object wrapper
   *  @return Java Object wrapper of handle
   */
  public static CoreUtilityPropagator fromHandle(long handle) {
    CoreUtilityPropagator result = null;

    // A handle of 0 maps to null rather than to a wrapper around nothing.
    if (handle != 0) {
      result = new CoreUtilityPropagator();

      // If result already has a handle, destroy this handle
      if (result.handle != 0) {
        // A new wrapper from the protected constructor starts with handle 0, so this branch is not
        // taken here.
        result.nativeDestroy(result.handle);
      }

      // Set the handle
      result.handle = handle;
    }

    return result;
  }

  protected CoreUtilityPropagator() { }

  /**
   * Destroys this object
   *
   */
  private void dispose() {
    // compareAndSet lets only the first caller destroy the native object, so it is never freed
    // twice.
    if (mDisposed.compareAndSet(false, true)) {
      long handle = getHandle();
      if (handle != 0) {
        nativeDestroy(getHandle());
      }

      // Zeroing the handle makes later getters pass 0 to native code instead of a freed address.
      this.handle = 0;
    }
  }

  public ComparisonOperator getComparisonOperator() {
    final int value = nativeGetComparisonOperator(getHandle());
    return ComparisonOperator.fromValue(value);
  }

  private static native int nativeGetComparisonOperator(long handle);

  public CoreUtilityNetworkAttribute getNetworkAttribute() {
    final long value = nativeGetNetworkAttribute(getHandle());
    // Returns null when the native side reports no attribute, since fromHandle maps 0 to null.
    return CoreUtilityNetworkAttribute.fromHandle(value);
  }

  private static native long nativeGetNetworkAttribute(long handle);

  public PropagatorFunctionType getFunctionType() {
    final int value = nativeGetPropagatorFunctionType(getHandle());
    return PropagatorFunctionType.fromValue(value);
  }

  private static native int nativeGetPropagatorFunctionType(long handle);

  /**
   * The substitution attribute may be absent, in which case this returns null.
   */
  public CoreUtilityNetworkAttribute getSubstitutionNetworkAttribute() {
    final long value = nativeGetSubstitutionNetworkAttribute(getHandle());
    return CoreUtilityNetworkAttribute.fromHandle(value);
  }

  private static native long nativeGetSubstitutionNetworkAttribute(long handle);

  public CoreElement getValue() {
    final long value = nativeGetValue(getHandle());
    return CoreElement.fromHandle(value);
  }

  private static native long nativeGetValue(long handle);

  /**
   *  Destroy a Java Object wrapper's underlying Object.
   *
   *  @param handle     handle describing underlying resource to deallocate.
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Finalize is called by the JVM when an object is eligible for garbage collection.
   * This method is overridden to dispose the underlying object if that has not been done yet.
   * @throws Throwable never used directly
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Frees the native object when the wrapper is collected, if that has not already been done.
      dispose();
    } catch (Exception e) {
      // exception thrown in finalizer will be ignored, so need
      // to catch it and log it manually
      System.err.println("Error - exception thrown in finalizer of CoreUtilityPropagator.\n"
              + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // Runs in finally so the superclass finalizer still runs after a failed dispose.
      super.finalize();
    }
  }

  /**
   *  Obtain the handle from a Java Object wrapper.
   *
   *  @return handle describing underlying resource
   */
  public long getHandle() {
      return handle;
  }

  public CoreUtilityPropagator(CoreUtilityNetworkAttribute attribute, PropagatorFunctionType functionType, ComparisonOperator comparisonOperator, CoreElement value) {
    // A null attribute or value is passed as handle 0, but a null functionType or
    // comparisonOperator throws NullPointerException here.
    this.handle = nativeCreateWithAttribute(
      (null != attribute) ? attribute.getHandle() : 0,
      functionType.getValue(),
      comparisonOperator.getValue(),
      (null != value) ? value.getHandle() : 0
    );
  }

  private static native long nativeCreateWithAttribute(long attribute, int functionType,
                                                       int comparisonOperator, long value);

  public CoreUtilityPropagator(CoreUtilityNetworkAttribute attribute, PropagatorFunctionType functionType,
                               ComparisonOperator comparisonOperator, CoreElement value,
                               CoreUtilityNetworkAttribute substitutionAttribute) {
    // Same rule as the four-argument constructor; the substitution attribute is likewise passed as
    // 0 when null.
    this.handle = nativeCreateWithAttributeAndSubstitutionAttribute(
        (null != attribute) ? attribute.getHandle() : 0,
        functionType.getValue(),
        comparisonOperator.getValue(),
        (null != value) ? value.getHandle() : 0,
        (null != substitutionAttribute) ? substitutionAttribute.getHandle() : 0
    );
  }

  private static native long nativeCreateWithAttributeAndSubstitutionAttribute(long attribute, int functionType,
      int comparisonOperator, long value, long substitutionAttribute);

}
