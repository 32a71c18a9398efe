package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native tier group, which gives access to its tiers by name or as an array.
 */
public class CoreUtilityTierGroup implements HasInstanceId {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Cached instance id; volatile so every thread sees the stored value.
   */
  private volatile Long mInstanceId;
  protected long handle;

  /**
   *  Obtain a Java Object wrapper for a given handle.
   *
   *  @param handle handle to convert into a Java Object wrapper
   *  @return Java Object wrapper of handle
   */
  public static CoreUtilityTierGroup fromHandle(long handle) {
    CoreUtilityTierGroup result = null;

    // A handle of 0 gives null.
    if (handle != 0) {
      result = new CoreUtilityTierGroup();

      // If result already has a handle, destroy this handle
      if (result.handle != 0) {
        result.nativeDestroy(result.handle);
      }

      // Set the handle
      result.handle = handle;
    }

    return result;
  }

  protected CoreUtilityTierGroup() { }

  /**
   * Destroys this object
   *
   */
  private void dispose() {
    // The atomic guard prevents a double free.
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
    // The first call asks native code for the id, and later calls reuse it.
    if (mInstanceId == null) {
    mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  private static native long nativeGetInstanceId(long handle);

  public String getName() {
    // Decodes the UTF-8 name; a null byte array stays null.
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

  public CoreUtilityTier getTier(String tierName) {
    // The tier name is passed straight to native code; an unknown name gives null when native code
    // returns 0.
    final long value = nativeGetTier(getHandle(), tierName);
    return CoreUtilityTier.fromHandle(value);
  }

  private static native long nativeGetTier(long handle, String tierName);

  public CoreArray getTiers() {
    final long value = nativeGetTiers(getHandle());
    // Returns null for handle 0.
    return CoreArray.fromHandle(value);
  }

  private static native long nativeGetTiers(long handle);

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
      // Releases the native group on collection.
      dispose();
    } catch (Exception e) {
      // exception thrown in finalizer will be ignored, so need
      // to catch it and log it manually
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTierGroup.\n"
              + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // Superclass finalizer runs in all cases.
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
