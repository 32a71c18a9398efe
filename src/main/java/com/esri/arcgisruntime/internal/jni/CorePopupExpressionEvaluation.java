/*
 * Read-only wrapper around a native popup-expression evaluation, exposing its expression, its
 * result element and its error. Outside subclasses, instances come from fromHandle, and each
 * getter wraps the handle returned by native code in a new Java object. The wrapper owns its
 * handle and destroys it once from finalize through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupExpressionEvaluation {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	/**
	 * Leaves nativePointer at 0 so fromHandle can install the adopted handle.
	 */
	protected CorePopupExpressionEvaluation() {}

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	/**
	 * Returns null for handle 0. Otherwise the wrapper owns the handle from here on.
	 */
	public static CorePopupExpressionEvaluation fromHandle(long nativePtr) {
		if (nativePtr == 0) {
			return null;
		}
		CorePopupExpressionEvaluation instance = new CorePopupExpressionEvaluation();
		CorePopupExpressionEvaluation lcInstance = instance;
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

	private native static long nativeGetError(long nativePtr);

	private native static long nativeGetPopupExpression(long nativePtr);

	private native static long nativeGetResult(long nativePtr);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println(
					"Error - exception thrown in finalizer of CorePopupExpressionEvaluation.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getNativePointer() {
		return nativePointer;
	}

	/**
	 * Each getter makes a fresh native call, so repeated calls yield distinct wrapper objects,
	 * each owning the handle it received.
	 */
	public CoreError getError() {
		long tmpResult = nativeGetError(getNativePointer());
		return CoreError.fromHandle(tmpResult);
	}

	public CorePopupExpression getPopupExpression() {
		long tmpResult = nativeGetPopupExpression(getNativePointer());
		return CorePopupExpression.fromHandle(tmpResult);
	}

	/**
	 * The result comes back as a generic CoreElement wrapper built from the native handle.
	 */
	public CoreElement getResult() {
		long tmpResult = nativeGetResult(getNativePointer());
		return CoreElement.fromHandle(tmpResult);
	}

}
