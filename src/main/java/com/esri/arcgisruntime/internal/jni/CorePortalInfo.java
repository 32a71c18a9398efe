/*
 * Builds a native portal-info object from a JSON string and exposes its license info as a
 * CoreLicenseInfo wrapper. The JSON constructor is the public way to create one, and the handle is
 * destroyed once, from finalize through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePortalInfo {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	private native static long nativeCreateWithJSON(String json);

	private native static long nativeGetLicenseInfo(long nativePtr);

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CorePortalInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getNativePointer() {
		return nativePointer;
	}

	/**
	 * The returned handle is wrapped by CoreLicenseInfo.fromHandle, which gives a new wrapper on
	 * each call.
	 */
	public CoreLicenseInfo getLicenseInfo() {
		long tmpResult = nativeGetLicenseInfo(getNativePointer());
		return CoreLicenseInfo.fromHandle(tmpResult);
	}

	/**
	 * Leaves nativePointer at 0. This class has no fromHandle, so only subclasses use this
	 * constructor.
	 */
	protected CorePortalInfo() {}

	/**
	 * The JSON text is handed to native code unchanged; no parsing happens on the Java side.
	 */
	public CorePortalInfo(String json) {
		nativePointer = nativeCreateWithJSON(json);
	}

}
