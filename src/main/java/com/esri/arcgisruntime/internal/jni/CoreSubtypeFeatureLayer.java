/*
 * Feature-layer wrapper whose native layer is divided into subtype sublayers. It is either built
 * from a CoreArcGISFeatureTable handle or wraps an existing handle. It returns all sublayers as a
 * vector, or looks up one sublayer by element or by subtype name; each lookup result is wrapped
 * through CoreSubtypeSublayer.fromHandle, so a 0 handle gives null.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSubtypeFeatureLayer extends CoreFeatureLayer {

  private CoreSubtypeFeatureLayer() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static CoreSubtypeFeatureLayer fromHandle(long handle) {
    CoreSubtypeFeatureLayer type = handle != 0
      ? new CoreSubtypeFeatureLayer()
      : null;
    if (type != null) {
      // The private constructor chains to CoreFeatureLayer's constructor. Any native layer that
      // constructor left in handle is destroyed before the given handle replaces it.
      if (type.handle != 0) {
        CoreLayer.nativeDestroy(type.handle);
      }
      type.handle = handle;
    }
    return type;
  }

  public CoreVector getSubtypeSublayers() {
    return CoreVector.fromHandle(nativeGetSubtypeSublayers(getHandle()));
  }

  private static native long nativeGetSubtypeSublayers(long obj);

  public CoreSubtypeSublayer getSublayerForElement(CoreElement element) {
    return CoreSubtypeSublayer.fromHandle(nativeGetSublayerWithSubtypeCode(getHandle(), element != null ? element.getHandle() : 0));
  }

  private static native long nativeGetSublayerWithSubtypeCode(long obj, long element);

  public CoreSubtypeSublayer getSublayerByName(String subtypeName) {
    return CoreSubtypeSublayer.fromHandle(nativeGetSublayerWithSubtypeName(getHandle(), subtypeName));
  }

  private static native long nativeGetSublayerWithSubtypeName(long obj, String subtypeName);

  public CoreSubtypeFeatureLayer(CoreArcGISFeatureTable featureTable) {
    handle = nativeCreateWithFeatureTable(featureTable != null ? featureTable.getHandle() : 0);
  }

  private static native long nativeCreateWithFeatureTable(long featureTable);

}
