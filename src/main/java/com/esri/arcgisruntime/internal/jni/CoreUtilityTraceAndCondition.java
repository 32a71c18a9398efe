package com.esri.arcgisruntime.internal.jni;

/**
 * An AND of two trace expressions; disposal and finalization come from the parent class.
 */
public class CoreUtilityTraceAndCondition extends CoreUtilityTraceExpression {

  private CoreUtilityTraceAndCondition() { }

  /**
   *  Obtain a Java Object wrapper for a given handle.
   *
   *  @param handle handle to convert into a Java Object wrapper
   *  @return Java Object wrapper of handle
   */
  public static CoreUtilityTraceAndCondition fromHandle(long handle) {
    CoreUtilityTraceAndCondition result = null;

    if (handle != 0) {
      result = new CoreUtilityTraceAndCondition();

      // If result already has a handle, destroy this handle
      if (result.handle != 0) {
        // Destroys through the base condition's native destroy, since this class declares none.
        CoreUtilityTraceCondition.nativeDestroy(result.handle);
      }

      // Set the handle
      result.handle = handle;
    }

    return result;
  }

  public CoreUtilityTraceExpression getRightExpression() {
    final long value = nativeGetRightExpression(getHandle());
    // Dispatches on the native object type, so the result may be any of the concrete condition
    // wrappers.
    return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(value);
  }

  private static native long nativeGetRightExpression(long handle);

  /**
   *  Create a Java Object wrapper and its native object from two expressions.
   *
   *  @param leftUCTCExpression left utility trace condition expression
   *  @param rightUCTCExpression right utility trace condition expression
   */
  public CoreUtilityTraceAndCondition(CoreUtilityTraceExpression leftUCTCExpression, CoreUtilityTraceExpression rightUCTCExpression) {
    super();
    // A null side is passed as handle 0, and native code decides how to treat it.
    handle = nativeCreateWithTraceConditions(
      (null != leftUCTCExpression) ? leftUCTCExpression.getHandle() : 0,
      (null != rightUCTCExpression) ? rightUCTCExpression.getHandle() : 0
    );
  }

  private static native long nativeCreateWithTraceConditions(long leftUCTCExpression, long rightUCTCExpression);

  public CoreUtilityTraceExpression getLeftExpression() {
    final long value = nativeGetLeftExpression(getHandle());
    // Same dispatch as getRightExpression, and null when the handle is 0.
    return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(value);
  }

  private static native long nativeGetLeftExpression(long handle);

}
