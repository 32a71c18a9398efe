package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper for trace conditions; fromHandle builds the subclass that matches the native object
 * type.
 */
public class CoreUtilityTraceCondition {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  protected CoreUtilityTraceCondition() { }

  /**
   * Destroys this object
   *
   */
  private void dispose() {
    // The first caller alone destroys the native object.
    if (mDisposed.compareAndSet(false, true)) {
      long handle = getHandle();
      if (handle != 0) {
        nativeDestroy(getHandle());
      }

      this.handle = 0;
    }
  }

  /**
   *  Obtain a Java Object wrapper for a given handle.
   *
   *  @param handle handle to convert into a Java Object wrapper
   *  @return Java Object wrapper of handle
   */
  public static CoreUtilityTraceCondition fromHandle(long handle) {
    CoreUtilityTraceCondition result = null;
    if (handle != 0) {
      // The type is read from native code before any wrapper exists, so that the right subclass is
      // chosen.
      ObjectType objectType = ObjectType.fromValue(nativeGetObjectType(handle));
      switch (objectType) {
      case UTILITYNETWORKATTRIBUTECOMPARISON:
        result = CoreUtilityNetworkAttributeComparison.fromHandle(handle);
        break;
      case UTILITYCATEGORYCOMPARISON:
        result = CoreUtilityCategoryComparison.fromHandle(handle);
        break;
      case UTILITYTRACEORCONDITION:
        result = CoreUtilityTraceOrCondition.fromHandle(handle);
        break;
      case UTILITYTRACEANDCONDITION:
        result = CoreUtilityTraceAndCondition.fromHandle(handle);
        break;
      // Any object type not listed above fails loudly instead of returning a base wrapper.
      default:
        throw new UnsupportedOperationException(
          "Unable to create Java wrapper for handle of type: " + objectType.toString());

      }
    }

    return result;
  }

  public long getHandle() {
      return handle;
  }

  protected static native void nativeDestroy(long handle);

  public ObjectType getObjectType() {
    final int value = nativeGetObjectType(getHandle());
    return ObjectType.fromValue(value);
  }

  private static native int nativeGetObjectType(long handle);

  /**
   * Finalize is called by the JVM when an object is eligible for garbage collection.
   * This method is overridden to dispose the underlying object if that has not been done yet.
   * @throws Throwable never used directly
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Frees the native object if dispose has not run.
      dispose();
    } catch (Exception e) {
      // exception thrown in finalizer will be ignored, so need
      // to catch it and log it manually
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceCondition.\n"
              + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // Always chains to the superclass finalizer.
      super.finalize();
    }
  }

}
