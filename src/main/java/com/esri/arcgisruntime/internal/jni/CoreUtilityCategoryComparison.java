/*
 * Trace expression that compares a utility category using a CategoryComparisonOperator. It is
 * either built from a category and an operator or wrapped from an existing handle, and both parts
 * are read back from the native object.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityCategoryComparison extends CoreUtilityTraceExpression {

  private CoreUtilityCategoryComparison() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static CoreUtilityCategoryComparison fromHandle(long handle) {
    CoreUtilityCategoryComparison type = handle != 0
      ? new CoreUtilityCategoryComparison()
      : null;
    if (type != null) {
      if (type.handle != 0) {
        // Cleanup uses CoreUtilityTraceCondition.nativeDestroy, the destroy function of this class
        // hierarchy.
        CoreUtilityTraceCondition.nativeDestroy(type.handle);
      }
      type.handle = handle;
    }
    return type;
  }

  public CategoryComparisonOperator getComparisonOperator() {
    return CategoryComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
  }

  private static native int nativeGetComparisonOperator(long handle);

  public CoreUtilityCategoryComparison(CoreUtilityCategory category, CategoryComparisonOperator comparisonOperator) {
    // comparisonOperator is dereferenced to get its int value, so a null operator throws
    // NullPointerException. A null category is sent as 0.
    handle = nativeCreateWithCategory(category != null ? category.getHandle() : 0, comparisonOperator.getValue());
  }

  private static native long nativeCreateWithCategory(long category, int comparisonOperator);

  public CoreUtilityCategory getCategory() {
    return CoreUtilityCategory.fromHandle(nativeGetCategory(getHandle()));
  }

  private static native long nativeGetCategory(long handle);

}
