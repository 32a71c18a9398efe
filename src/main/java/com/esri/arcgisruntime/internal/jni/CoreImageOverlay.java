/*
 * Wraps a native image overlay handle with getters and setters for its image frame, visibility and
 * opacity, each forwarding nativePointer to a static native method. Instances come either from the
 * public constructors, which create a native object, or from fromHandle, which adopts an existing
 * handle. finalize calls dispose, which destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImageOverlay {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	/**
	 * Returns null for handle 0. Otherwise the new wrapper owns the handle and destroys it when
	 * finalized.
	 */
	public static CoreImageOverlay fromHandle(long nativePtr) {
		if (nativePtr == 0) {
			return null;
		}
		// The only no-argument constructor here is the public one, which creates a native overlay
		// through nativeCreate. The check below destroys that fresh object before the adopted
		// handle replaces it.
		CoreImageOverlay instance = new CoreImageOverlay();
		CoreImageOverlay lcInstance = instance;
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

	private native static long nativeCreate();

	private native static long nativeCreateWithImageFrame(long frame);

	private native static long nativeGetExtent(long nativePtr);

	private native static long nativeGetImageFrame(long nativePtr);

	private native static boolean nativeGetIsVisible(long nativePtr);

	private native static float nativeGetOpacity(long nativePtr);

	private native static void nativeSetImageFrame(long nativePtr, long frame);

	private native static void nativeSetIsVisible(long nativePtr, boolean visible);

	private native static void nativeSetOpacity(long nativePtr, float opacity);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreImageOverlay.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getNativePointer() {
		return nativePointer;
	}

	public CoreEnvelope getExtent() {
		long tmpResult = nativeGetExtent(getNativePointer());
		return CoreEnvelope.fromHandle(tmpResult);
	}

	/**
	 * Each call wraps the returned handle in a new CoreImageFrame that owns it, so two calls give
	 * two separate Java wrappers.
	 */
	public CoreImageFrame getImageFrame() {
		long tmpResult = nativeGetImageFrame(getNativePointer());
		return CoreImageFrame.fromHandle(tmpResult);
	}

	public boolean isVisible() {
		return nativeGetIsVisible(getNativePointer());
	}

	public float getOpacity() {
		return nativeGetOpacity(getNativePointer());
	}

	public void setImageFrame(CoreImageFrame value) {
		// Null clears the frame by passing handle 0.
		nativeSetImageFrame(getNativePointer(), value != null ? value.getNativePointer() : 0L);

	}

	public void setVisible(boolean value) {
		nativeSetIsVisible(getNativePointer(), value);

	}

	public void setOpacity(float value) {
		nativeSetOpacity(getNativePointer(), value);

	}

	public CoreImageOverlay() {
		nativePointer = nativeCreate();
	}

	public CoreImageOverlay(CoreImageFrame frame) {
		nativePointer = nativeCreateWithImageFrame(frame != null ? frame.getNativePointer() : 0L);
	}

}
