/*
 * Wraps one native subtype sublayer; inside this class, instances are made only through
 * fromHandle, because the constructor is private. Its accessors read and write per-sublayer
 * display settings: scale range, opacity, renderer, label flag and label definitions, plus the
 * feature subtype. Each accessor passes getHandle() to a static native function, and several
 * getters override CoreArcGISSublayer so they read this native object directly.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSubtypeSublayer extends CoreArcGISSublayer {

  private CoreSubtypeSublayer() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static CoreSubtypeSublayer fromHandle(long handle) {
    CoreSubtypeSublayer type = handle != 0
      ? new CoreSubtypeSublayer()
      : null;
    if (type != null) {
      // Any handle set by the superclass constructor is released through
      // CoreArcGISSublayer.nativeDestroy before it is overwritten, so the wrapper holds only the
      // handle passed in.
      if (type.handle != 0) {
        CoreArcGISSublayer.nativeDestroy(type.handle);
      }
      type.handle = handle;
    }
    return type;
  }

  public void setMaxScale(double maxScale) {
    // Nothing here checks that maxScale and minScale are in order; each value goes straight to
    // native code.
    nativeSetMaxScale(getHandle(), maxScale);
  }

  private static native void nativeSetMaxScale(long obj, double maxScale);

  public void setLabelsEnabled(boolean labelsEnabled) {
    nativeSetLabelsEnabled(getHandle(), labelsEnabled);
  }

  private static native void nativeSetLabelsEnabled(long obj, boolean labelsEnabled);

  public CoreVector getLabelDefinitions() {
    return CoreVector.fromHandle(nativeGetLabelDefinitions(getHandle()));
  }

  private static native long nativeGetLabelDefinitions(long obj);

  @Override
  public boolean isLabelsEnabled() {
    return nativeGetLabelsEnabled(getHandle());
  }

  private static native boolean nativeGetLabelsEnabled(long obj);

  @Override
  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  private static native double nativeGetMaxScale(long obj);

  @Override
  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  private static native double nativeGetMinScale(long obj);

  @Override
  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  private static native float nativeGetOpacity(long obj);

  @Override
  public CoreRenderer getRenderer() {
    // Wrapping is done by CoreRenderer.createFromHandle, unlike the fromHandle calls used by the
    // other getters.
    return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
  }

  private static native long nativeGetRenderer(long obj);

  public CoreFeatureSubtype getSubtype() {
    return CoreFeatureSubtype.fromHandle(nativeGetSubtype(getHandle()));
  }

  private static native long nativeGetSubtype(long obj);

  public void setMinScale(double minScale) {
    nativeSetMinScale(getHandle(), minScale);
  }

  private static native void nativeSetMinScale(long obj, double minScale);

  public void setOpacity(float opacity) {
    // Opacity is a float here, matching getOpacity, and no range is checked on the Java side.
    nativeSetOpacity(getHandle(), opacity);
  }

  private static native void nativeSetOpacity(long obj, float opacity);

  public void setRenderer(CoreRenderer renderer) {
    // A null renderer is sent as handle 0.
    nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
  }

  private static native void nativeSetRenderer(long obj, long renderer);

}
