package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native terminal configuration path and owns its handle until dispose runs.
 */
public class CoreUtilityTerminalConfigurationPath {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  /**
   *  Obtain a Java Object wrapper for a given handle.
   *
   *  @param handle handle to convert into a Java Object wrapper
   *  @return Java Object wrapper of handle
   */
  public static CoreUtilityTerminalConfigurationPath fromHandle(long handle) {
    CoreUtilityTerminalConfigurationPath result = null;

    // A handle of 0 yields null, so callers must check the result.
    if (handle != 0) {
      result = new CoreUtilityTerminalConfigurationPath();

      // If result already has a handle, destroy this handle
      if (result.handle != 0) {
        result.nativeDestroy(result.handle);
      }

      // Set the handle
      result.handle = handle;
    }

    return result;
  }

  protected CoreUtilityTerminalConfigurationPath() { }

  /**
   * Destroys this object
   *
   */
  private void dispose() {
    // Only the first call destroys the native object; later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      long handle = getHandle();
      if (handle != 0) {
        nativeDestroy(getHandle());
      }

      // Handle 0 after disposal marks the wrapper as holding nothing.
      this.handle = 0;
    }
  }

  public String getDescription() {
    // Native code returns the text as UTF-8 bytes; a null array gives a null String.
    byte[] bytes = nativeGetDescription(getHandle());;
    String value = null;
    if (bytes != null) {
      try {
        value = new String(bytes, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
          // UTF-8 is always supported by the JVM, so in practice this branch is not reached.
          throw new ArcGISRuntimeException(
              ArcGISRuntimeErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
              ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
              null, null, ex);
      }
    }

    return value;
  }

  private static native byte[] nativeGetDescription(long handle);

  public String getName() {
    // Decoded the same way as getDescription, and null is likewise kept as null.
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

  public CoreArray getTerminalPaths() {
    final long value = nativeGetTerminalPaths(getHandle());
    // Returns null when the native array handle is 0.
    return CoreArray.fromHandle(value);
  }

  private static native long nativeGetTerminalPaths(long handle);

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
      // Releases the native object during garbage collection if dispose has not yet run.
      dispose();
    } catch (Exception e) {
      // exception thrown in finalizer will be ignored, so need
      // to catch it and log it manually
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalConfigurationPath.\n"
              + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // Called in finally so the superclass finalizer runs even after an error.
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
