/*
 * Describes a nearest-neighbor search for utility-network tracing: a cost network attribute, a
 * count, and a filter of asset types, categories or both. Each of the three static create methods
 * passes handles to a native constructor, sending 0 for null arguments, and wraps the result
 * through fromHandle, so a 0 from native create comes back as null. The getters read the same
 * settings back, returning the lists as CoreArray.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNearestNeighbor {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Set by dispose() so the native object is destroyed at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreUtilityNearestNeighbor() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static CoreUtilityNearestNeighbor fromHandle(long handle) {
    CoreUtilityNearestNeighbor type = handle != 0
      ? new CoreUtilityNearestNeighbor()
      : null;
    if (type != null) {
      if (type.handle != 0) {
        nativeDestroy(type.handle);
      }
      type.handle = handle;
    }
    return type;
  }

  public long getHandle() {
    return handle;
  }

  protected static native void nativeDestroy(long handle);

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal the handle reads 0, so later getter calls pass 0 to native code.
      handle = 0;
    }
  }

  public CoreArray getAssetTypes() {
    return CoreArray.fromHandle(nativeGetAssetTypes(getHandle()));
  }

  private static native long nativeGetAssetTypes(long handle);

  public CoreArray getCategories() {
    return CoreArray.fromHandle(nativeGetCategories(getHandle()));
  }

  private static native long nativeGetCategories(long handle);

  public CoreUtilityNetworkAttribute getCostNetworkAttribute() {
    return CoreUtilityNetworkAttribute.fromHandle(nativeGetCostNetworkAttribute(getHandle()));
  }

  private static native long nativeGetCostNetworkAttribute(long handle);

  public int getCount() {
    // count is whatever int the native object stores; no bounds are applied here.
    return nativeGetCount(getHandle());
  }

  private static native int nativeGetCount(long handle);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      // Exceptions thrown during disposal are printed to standard error, and super.finalize()
      // still runs.
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNearestNeighbor.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static CoreUtilityNearestNeighbor createWithCategories(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector categories) {
    // Categories go in as a CoreVector handle, while getCategories returns a CoreArray.
    return fromHandle(nativeCreateWithCategories(costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0, count, categories != null ? categories.getHandle() : 0));
  }

  private static native long nativeCreateWithCategories(long costNetworkAttribute, int count, long categories);

  public static CoreUtilityNearestNeighbor createWithAssetTypes(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector assetTypes) {
    return fromHandle(nativeCreateWithAssetTypes(costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0, count, assetTypes != null ? assetTypes.getHandle() : 0));
  }

  private static native long nativeCreateWithAssetTypes(long costNetworkAttribute, int count, long assetTypes);

  public static CoreUtilityNearestNeighbor createWithAssetTypesAndCategories(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector assetTypes, CoreVector categories) {
    // Supplies both filters; either vector may be null, in which case it is sent as 0.
    return fromHandle(nativeCreateWithAssetTypesAndCategories(costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0, count, assetTypes != null ? assetTypes.getHandle() : 0, categories != null ? categories.getHandle() : 0));
  }

  private static native long nativeCreateWithAssetTypesAndCategories(long costNetworkAttribute, int count, long assetTypes, long categories);

}
