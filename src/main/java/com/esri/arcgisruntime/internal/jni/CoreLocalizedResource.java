/*
 * Wraps a native localized-resource handle that can be given an element value through setValue.
 * Outside subclasses, it is obtained through fromHandle. The handle is destroyed once, either by
 * an explicit release or by finalize, both of which go through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResource {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	protected CoreLocalizedResource() {}

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	public static CoreLocalizedResource fromHandle(long nativePtr) {
		if (nativePtr == 0) {
			return null;
		}
		CoreLocalizedResource instance = new CoreLocalizedResource();
		CoreLocalizedResource lcInstance = instance;
		if (lcInstance.nativePointer != 0) {
			nativeDestroy(lcInstance.nativePointer);
		}
		lcInstance.nativePointer = nativePtr;
		return instance;
	}

	/**
	 * compareAndSet lets release and finalize both call this while the handle is destroyed only
	 * once. After release, the pointer reads 0.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private native static void nativeSetValue(long nativePtr, long value);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreLocalizedResource.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void release() {
		// Frees the native resource now instead of waiting for finalization.
		dispose();
	}

	public long getNativePointer() {
		return nativePointer;
	}

	/**
	 * A null element is passed as handle 0.
	 */
	public void setValue(CoreElement value) {
		nativeSetValue(getNativePointer(), value != null ? value.getNativePointer() : 0L);

	}

}
