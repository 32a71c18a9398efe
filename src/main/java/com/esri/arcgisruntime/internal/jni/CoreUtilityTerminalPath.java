package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native terminal path, which is read-only here: it only exposes the from and to
 * terminals.
 */
public class CoreUtilityTerminalPath {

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
  public static CoreUtilityTerminalPath fromHandle(long handle) {
    CoreUtilityTerminalPath result = null;

    // Handle 0 gives null instead of an empty wrapper.
    if (handle != 0) {
      result = new CoreUtilityTerminalPath();

      // If result already has a handle, destroy this handle
      if (result.handle != 0) {
        result.nativeDestroy(result.handle);
      }

      // Set the handle
      result.handle = handle;
    }

    return result;
  }

  protected CoreUtilityTerminalPath() { }

  /**
   * Destroys this object
   *
   */
  private void dispose() {
    // The atomic flag stops the native object from being destroyed twice.
    if (mDisposed.compareAndSet(false, true)) {
      long handle = getHandle();
      if (handle != 0) {
        nativeDestroy(getHandle());
      }

      // Later calls see handle 0 and pass that to native code.
      this.handle = 0;
    }
  }

  public CoreUtilityTerminal getFromTerminal() {
    final long value = nativeGetFromTerminal(getHandle());
    // Either terminal may come back as null when native code returns handle 0.
    return CoreUtilityTerminal.fromHandle(value);
  }

  private static native long nativeGetFromTerminal(long handle);

  public CoreUtilityTerminal getToTerminal() {
    final long value = nativeGetToTerminal(getHandle());
    return CoreUtilityTerminal.fromHandle(value);
  }

  private static native long nativeGetToTerminal(long handle);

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
      // Frees the native object when the wrapper becomes unreachable.
      dispose();
    } catch (Exception e) {
      // exception thrown in finalizer will be ignored, so need
      // to catch it and log it manually
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalPath.\n"
              + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // Runs whether or not dispose threw.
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
