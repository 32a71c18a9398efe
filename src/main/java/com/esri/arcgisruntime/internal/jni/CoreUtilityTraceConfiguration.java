/*
 * Wraps a native trace configuration object held as a long handle, and each getter and setter
 * forwards that handle to a static native method. A wrapper either gets a new native object from
 * the public constructor, or adopts an existing handle through fromHandle. Getters that return
 * objects wrap the returned handle with the matching class's fromHandle or fromNative, and setters
 * pass the related object's handle, or 0 for null. The native object is released at most once,
 * when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceConfiguration {

  static {
    // Runs when the class is first initialized, so environment setup happens before any instance
    // is built or any native method of this class is reached.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards dispose so the native object is destroyed at most once, even if dispose is reached
   * again or from several threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Address of the native object; 0 means there is no object to use or destroy, either because
   * none was adopted or because dispose has run.
   */
  protected long handle;

  /**
   * Returns null for handle 0, so getters elsewhere that wrap a handle through this method yield
   * null when native code returns no object; otherwise the new wrapper owns the handle and its
   * finalizer will destroy it.
   */
  public static CoreUtilityTraceConfiguration fromHandle(long handle)
  {
    CoreUtilityTraceConfiguration result = null;

    if (handle != 0) {
      result = new CoreUtilityTraceConfiguration();

      // If result already has a handle, destroy this handle
      if (result.handle != 0) {
        // The no-argument constructor calls nativeCreate, so the new wrapper already holds a
        // freshly created native object; it is destroyed here so that it does not leak when the
        // adopted handle replaces it.
        result.nativeDestroy(result.handle);
      }

      // Set the handle
      result.handle = handle;
    }

    return result;
  }

  /**
   * compareAndSet lets only the first caller through; the handle is destroyed if nonzero and then
   * set to 0, so later getters pass 0 rather than a freed address.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      long handle = getHandle();
      if(handle != 0) {
        nativeDestroy(getHandle());
      }

      this.handle = 0;
    }
  }

  public CoreUtilityDomainNetwork getDomainNetwork() {
    final long value = nativeGetDomainNetwork(getHandle());
    // Yields null when the native call returns 0, because fromHandle maps 0 to null.
    return CoreUtilityDomainNetwork.fromHandle(value);
  }

  private static native long nativeGetDomainNetwork(long handle);

  public CoreUtilityTraceFilter getFilter() {
    final long value = nativeGetFilter(getHandle());
    return CoreUtilityTraceFilter.fromNative(value);
  }

  private static native long nativeGetFilter(long handle);

  public boolean getIgnoreBarriersAtStartingPoints() {
    final boolean value = nativeGetIgnoreBarriersAtStartingPoints(getHandle());
    return value;
  }

  private static native boolean nativeGetIgnoreBarriersAtStartingPoints(long handle);

  public boolean isIncludeBarriers() {
    final boolean value = nativeGetIncludeBarriers(getHandle());
    return value;
  }

  private static native boolean nativeGetIncludeBarriers(long handle);

  public boolean isIncludeContainers() {
    final boolean value = nativeGetIncludeContainers(getHandle());
    return value;
  }

  private static native boolean nativeGetIncludeContainers(long handle);

  public boolean isIncludeContent() {
    final boolean value = nativeGetIncludeContent(getHandle());
    return value;
  }

  private static native boolean nativeGetIncludeContent(long handle);

  public boolean isIncludeIsolatedFeatures() {
    final boolean value = nativeGetIncludeIsolatedFeatures(getHandle());
    return value;
  }

  private static native boolean nativeGetIncludeIsolatedFeatures(long handle);

  public boolean isIncludeStructures() {
    final boolean value = nativeGetIncludeStructures(getHandle());
    return value;
  }

  private static native boolean nativeGetIncludeStructures(long handle);

  /**
   * The vector is wrapped through CoreVector.fromHandle, so a returned handle of 0 gives null.
   */
  public CoreVector getPropagators() {
    final long value = nativeGetPropagators(getHandle());
    return CoreVector.fromHandle(value);
  }

  private static native long nativeGetPropagators(long handle);

  public CoreUtilityTier getSourceTier() {
    final long value = nativeGetSourceTier(getHandle());
    return CoreUtilityTier.fromHandle(value);
  }

  private static native long nativeGetSourceTier(long handle);

  public CoreUtilityTier getTargetTier() {
    final long value = nativeGetTargetTier(getHandle());
    return CoreUtilityTier.fromHandle(value);
  }

  private static native long nativeGetTargetTier(long handle);

  public CoreUtilityTraversability getTraversability() {
    final long value = nativeGetTraversability(getHandle());
    return CoreUtilityTraversability.fromNative(value);
  }

  private static native long nativeGetTraversability(long handle);

  public boolean isValidateConsistency() {
    final boolean value = nativeGetValidateConsistency(getHandle());
    return value;
  }

  private static native boolean nativeGetValidateConsistency(long handle);

  public void setIncludeBarriers(boolean include) {
    nativeSetIncludeBarriers(getHandle(), include);
  }

  private static native void nativeSetIncludeBarriers(long handle, boolean include);

  public void setIncludeContainers(boolean include) {
    nativeSetIncludeContainers(getHandle(), include);
  }

  private static native void nativeSetIncludeContainers(long handle, boolean include);

  public void setIncludeContent(boolean include) {
    nativeSetIncludeContent(getHandle(), include);
  }

  private static native void nativeSetIncludeContent(long handle, boolean include);

  public void setIncludeIsolatedFeatures(boolean include) {
    nativeSetIncludeIsolatedFeatures(getHandle(), include);
  }

  private static native void nativeSetIncludeIsolatedFeatures(long handle, boolean include);

  public void setIncludeStructures(boolean include) {
    nativeSetIncludeStructures(getHandle(), include);
  }

  private static native void nativeSetIncludeStructures(long handle, boolean include);

  public void setValidateConsistency(boolean validate) {
    nativeSetValidateConsistency(getHandle(), validate);
  }

  private static native void nativeSetValidateConsistency(long handle, boolean validate);

  public void setTargetTier(CoreUtilityTier targetTier) {
    // A null tier is sent as handle 0, which lets the caller clear the target tier through the
    // same call.
    nativeSetTargetTier(getHandle(), (null != targetTier) ? targetTier.getHandle() : 0);
  }

  private static native void nativeSetTargetTier(long handle, long targetTier);

  public CoreUtilityTraceConfiguration() {
    // Each call makes a new native object, and fromHandle also relies on this constructor, as
    // noted there.
    handle = nativeCreate();
  }

  private static native long nativeCreate();
  
  public long getHandle() {
    return handle;
  }

  public void setDomainNetwork(CoreUtilityDomainNetwork domainNetwork) {
    // Same null-to-0 mapping as the other object setters; only the handle is passed, and no
    // reference to the Java wrapper is kept here.
    nativeSetDomainNetwork(getHandle(), (null != domainNetwork) ? domainNetwork.getHandle() : 0);
  }

  private static native void nativeSetDomainNetwork(long handle, long domainNetwork);

  public void setFilter(CoreUtilityTraceFilter filter) {
    nativeSetFilter(getHandle(), (null != filter) ? filter.getHandle() : 0);
  }

  private static native void nativeSetFilter(long handle, long filter);

  public void setIgnoreBarriersAtStartingPoints(boolean ignoreBarriers) {
    nativeSetIgnoreBarriersAtStartingPoints(getHandle(), ignoreBarriers);
  }

  private static native void nativeSetIgnoreBarriersAtStartingPoints(long handle, boolean ignoreBarriers);

  public void setSourceTier(CoreUtilityTier sourceTier) {
    nativeSetSourceTier(getHandle(), (null != sourceTier) ? sourceTier.getHandle() : 0);
  }

  private static native void nativeSetSourceTier(long handle, long sourceTier);

  public void setTraversability(CoreUtilityTraversability traversability) {
    nativeSetTraversability(getHandle(), (null != traversability) ? traversability.getHandle() : 0);
  }

  private static native void nativeSetTraversability(long handle, long traversability);

  protected static native void nativeDestroy(long handle);

  /**
   * Finalize is called by the JVM when an object is eligible for garbage collection.
   * This method is overridden to dispose the underlying object if that has not been done yet.
   * @throws Throwable never used directly
   */
  @Override
  protected void finalize() throws Throwable {
    // Exceptions thrown by a finalizer are ignored by the JVM, so dispose failures are caught and
    // printed to standard error instead.
    try {
      dispose();
    } catch (Exception e) {
      // exception thrown in finalizer will be ignored, so need
      // to catch it and log it manually
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceConfiguration.\n"
          + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // Runs in finally so the superclass finalizer is called whether or not dispose threw.
      super.finalize();
    }
  }

}
