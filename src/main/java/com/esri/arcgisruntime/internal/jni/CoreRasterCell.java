/*
 * Wraps a native raster cell handle. It gives the cell's attributes as a CoreDictionary, reads and
 * replaces its geometry, and asks native code for a callout point relative to a map view.
 * Instances come from fromHandle, and finalize destroys the handle once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterCell {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	protected CoreRasterCell() {}

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	/**
	 * Returns null for handle 0. Otherwise the new wrapper owns the handle and destroys it when
	 * finalized.
	 */
	public static CoreRasterCell fromHandle(long nativePtr) {
		if (nativePtr == 0) {
			return null;
		}
		CoreRasterCell instance = new CoreRasterCell();
		CoreRasterCell lcInstance = instance;
		if (lcInstance.nativePointer != 0) {
			nativeDestroy(lcInstance.nativePointer);
		}
		lcInstance.nativePointer = nativePtr;
		return instance;
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private native static long nativeGetAttributes(long nativePtr);

	private native static long nativeGetGeometry(long nativePtr);

	private native static void nativeSetGeometry(long nativePtr, long geometry);

	private native static long nativeComputeCalloutLocation(long nativePtr, long idealLocation, long mapView);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRasterCell.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getNativePointer() {
		return nativePointer;
	}

	public CoreDictionary getAttributes() {
		long tmpResult = nativeGetAttributes(getNativePointer());
		return CoreDictionary.fromHandle(tmpResult);
	}

	/**
	 * Uses CoreGeometry.createFromHandle rather than fromHandle, unlike the other getters in this
	 * class.
	 */
	public CoreGeometry getGeometry() {
		long tmpResult = nativeGetGeometry(getNativePointer());
		return CoreGeometry.createFromHandle(tmpResult);
	}

	/**
	 * Null is passed as handle 0.
	 */
	public void setGeometry(CoreGeometry value) {
		nativeSetGeometry(getNativePointer(), value != null ? value.getNativePointer() : 0L);

	}

	/**
	 * A null point or map view becomes handle 0 for the native call, and the returned handle is
	 * wrapped with CorePoint.fromHandle.
	 */
	public CorePoint computeCalloutLocation(CorePoint idealLocation, CoreMapView mapView) {
		long tmpResult = nativeComputeCalloutLocation(getNativePointer(),
				idealLocation != null ? idealLocation.getNativePointer() : 0L,
				mapView != null ? mapView.getNativePointer() : 0L);
		return CorePoint.fromHandle(tmpResult);
	}

}
