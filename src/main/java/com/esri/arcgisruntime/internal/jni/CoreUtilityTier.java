package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native tier and exposes an instance id through HasInstanceId.
 */
public class CoreUtilityTier implements HasInstanceId {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Volatile so that an id cached by one thread is visible to other threads.
   */
  private volatile Long mInstanceId;
  protected long handle;

  /**
   *  Obtain a Java Object wrapper for a given handle.
   *
   *  @param handle handle to convert into a Java Object wrapper
   *  @return Java Object wrapper of handle
   */
  public static CoreUtilityTier fromHandle(long handle) {
    CoreUtilityTier result = null;

    // A handle of 0 gives null.
    if (handle != 0) {
      result = new CoreUtilityTier();

      // If result already has a handle, destroy this handle
      if (result.handle != 0) {
        result.nativeDestroy(result.handle);
      }

      // Set the handle
      result.handle = handle;
    }

    return result;
  }

  protected CoreUtilityTier() { }

  /**
   * Destroys this object
   *
   */
  private void dispose() {
    // Only the first call frees the native object.
    if (mDisposed.compareAndSet(false, true)) {
      long handle = getHandle();
      if (handle != 0) {
        nativeDestroy(getHandle());
      }

      this.handle = 0;
    }
  }

  @Override
  public Long getInstanceId() {
    // The id is read from native code once and then cached. Two threads may both fetch it, but
    // they store the same value.
    if (mInstanceId == null) {
    mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  private static native long nativeGetInstanceId(long handle);

  public String getName() {
    // UTF-8 bytes from native code; null bytes give a null name.
    byte[] bytes = nativeGetName(getHandle());;
    String value = null;
    if (bytes != null) {
      try {
        value = new String(bytes, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
          throw new ArcGISRuntimeException(
              ArcGISRuntimeErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
              ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
              null, null, ex);
      }
    }

    return value;
  }

  private static native byte[] nativeGetName(long handle);

  public int getRank() {
    final int value = nativeGetRank(getHandle());
    return value;
  }

  private static native int nativeGetRank(long handle);

  public TopologyType getTopologyType() {
    final int value = nativeGetTopologyType(getHandle());
    // The raw int is mapped to its enum through fromValue.
    return TopologyType.fromValue(value);
  }

  private static native int nativeGetTopologyType(long handle);

  public CoreUtilityTraceConfiguration getTraceConfiguration() {
    final long value = nativeGetTraceConfiguration(getHandle());
    // Returns null when the tier has no trace configuration handle.
    return CoreUtilityTraceConfiguration.fromHandle(value);
  }

  private static native long nativeGetTraceConfiguration(long handle);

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
      // Finalizer fallback that releases the native tier.
      dispose();
    } catch (Exception e) {
      // exception thrown in finalizer will be ignored, so need
      // to catch it and log it manually
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTier.\n"
              + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // Always chains to the superclass finalizer.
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
}
