/*
 * Read-only wrapper over a native utility-network association, built through fromHandle. Each
 * getter passes the handle to native code and wraps the result: the from and to elements, the
 * geometry, the global id, the AssociationType enum and the containment visibility flag. The
 * native object is released at most once, through dispose() called from finalize().
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssociation {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreUtilityAssociation() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static CoreUtilityAssociation fromHandle(long handle) {
    CoreUtilityAssociation type = handle != 0
      ? new CoreUtilityAssociation()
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
    // Only the first call gets past compareAndSet, so the native object can't be destroyed twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  public AssociationType getAssociationType() {
    // The native int is mapped back to the AssociationType enum through fromValue.
    return AssociationType.fromValue(nativeGetAssociationType(getHandle()));
  }

  private static native int nativeGetAssociationType(long handle);

  public CoreUtilityElement getFromElement() {
    return CoreUtilityElement.fromHandle(nativeGetFromElement(getHandle()));
  }

  private static native long nativeGetFromElement(long handle);

  public CoreGeometry getGeometry() {
    // The geometry is wrapped by CoreGeometry.createFromHandle, whereas the element and GUID
    // getters use fromHandle.
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  private static native long nativeGetGeometry(long handle);

  public CoreGUID getGlobalId() {
    return CoreGUID.fromHandle(nativeGetGlobalId(getHandle()));
  }

  private static native long nativeGetGlobalId(long handle);

  public boolean isContainmentVisible() {
    return nativeGetIsContainmentVisible(getHandle());
  }

  private static native boolean nativeGetIsContainmentVisible(long handle);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssociation.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityElement getToElement() {
    return CoreUtilityElement.fromHandle(nativeGetToElement(getHandle()));
  }

  private static native long nativeGetToElement(long handle);

}
