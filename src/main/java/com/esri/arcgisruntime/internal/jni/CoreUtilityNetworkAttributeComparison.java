/*
 * Trace expression that compares a network attribute either with a second network attribute or
 * with a constant value held in a CoreElement. Each form has its own constructor, which calls its
 * own native create function. The getters read back the first attribute, the other attribute, the
 * value and the ComparisonOperator from the same handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityNetworkAttributeComparison extends CoreUtilityTraceExpression {

  private CoreUtilityNetworkAttributeComparison() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static CoreUtilityNetworkAttributeComparison fromHandle(long handle) {
    CoreUtilityNetworkAttributeComparison type = handle != 0
      ? new CoreUtilityNetworkAttributeComparison()
      : null;
    if (type != null) {
      if (type.handle != 0) {
        // Released with CoreUtilityTraceCondition.nativeDestroy before the passed handle is
        // stored.
        CoreUtilityTraceCondition.nativeDestroy(type.handle);
      }
      type.handle = handle;
    }
    return type;
  }

  public CoreUtilityNetworkAttribute getNetworkAttribute() {
    return CoreUtilityNetworkAttribute.fromHandle(nativeGetNetworkAttribute(getHandle()));
  }

  private static native long nativeGetNetworkAttribute(long handle);

  public CoreUtilityNetworkAttribute getOtherNetworkAttribute() {
    // A 0 handle from native code comes back as null through fromHandle.
    return CoreUtilityNetworkAttribute.fromHandle(nativeGetOtherNetworkAttribute(getHandle()));
  }

  private static native long nativeGetOtherNetworkAttribute(long handle);

  public CoreElement getValue() {
    return CoreElement.fromHandle(nativeGetValue(getHandle()));
  }

  private static native long nativeGetValue(long handle);

  public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute networkAttribute1, ComparisonOperator comparisonOperator, CoreUtilityNetworkAttribute networkAttribute2) {
    // The operator is sent as its int value, so it must not be null; null attributes are sent as
    // handle 0.
    handle = nativeCreateWithAttribute(networkAttribute1 != null ? networkAttribute1.getHandle() : 0, comparisonOperator.getValue(), networkAttribute2 != null ? networkAttribute2.getHandle() : 0);
  }

  private static native long nativeCreateWithAttribute(long networkAttribute1, int comparisonOperator, long networkAttribute2);

  public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute networkAttribute, ComparisonOperator comparisonOperator, CoreElement element) {
    // Value form: the right-hand side is a CoreElement rather than an attribute, and it is sent
    // through a different native create call.
    handle = nativeCreateWithValue(networkAttribute != null ? networkAttribute.getHandle() : 0, comparisonOperator.getValue(), element != null ? element.getHandle() : 0);
  }

  private static native long nativeCreateWithValue(long networkAttribute, int comparisonOperator, long element);

  public ComparisonOperator getComparisonOperator() {
    return ComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
  }

  private static native int nativeGetComparisonOperator(long handle);

}
