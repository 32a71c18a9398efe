/*
 * Wraps a native OR of two trace expressions, created from left and right expression handles and
 * read back through native getters. Its handle field and lifetime handling come from
 * CoreUtilityTraceExpression, and destruction goes through
 * CoreUtilityTraceCondition.nativeDestroy.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceOrCondition extends CoreUtilityTraceExpression {

  private CoreUtilityTraceOrCondition() {
    super();
  }

  public static CoreUtilityTraceOrCondition fromNative(long coreUtilityTraceOrConditionHandle) {
    if (coreUtilityTraceOrConditionHandle != 0) {
      CoreUtilityTraceOrCondition coreUtilityTraceOrCondition = new CoreUtilityTraceOrCondition();
      // Any handle the superclass constructor left is destroyed before the adopted one replaces
      // it.
      if (coreUtilityTraceOrCondition.handle != 0)
        CoreUtilityTraceCondition.nativeDestroy(coreUtilityTraceOrCondition.handle);
      coreUtilityTraceOrCondition.handle = coreUtilityTraceOrConditionHandle;
      return coreUtilityTraceOrCondition;
    } else {
      return null;
    }
  }

  public CoreUtilityTraceExpression getRightExpression() {
    // The cast requires CoreUtilityTraceCondition.fromHandle to return an expression type for this
    // handle; any other type throws ClassCastException.
    return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(nativeGetRightExpression(getHandle()));
  }

  public CoreUtilityTraceOrCondition(CoreUtilityTraceExpression leftExpression,
      CoreUtilityTraceExpression rightExpression) {
    handle = nativeCreateWithTraceConditions(leftExpression != null ? leftExpression.getHandle() : 0,
        rightExpression != null ? rightExpression.getHandle() : 0);
  }

  private static native long nativeCreateWithTraceConditions(long leftExpression, long rightExpression);

  public CoreUtilityTraceExpression getLeftExpression() {
    return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(nativeGetLeftExpression(getHandle()));
  }

  private static native long nativeGetLeftExpression(long jHandle);

  private static native long nativeGetRightExpression(long jHandle);
}
