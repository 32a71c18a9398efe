/*
 * Feeds raw bytes to a native NMEA data source and relays each resulting location to one weakly
 * held Java listener. parseData hands the byte array to native code, which calls back into
 * onOnLocationChanged with a location handle. That handle is wrapped and either delivered to the
 * listener or released at once, so locations reach Java only while a listener is registered.
 * dispose, run once from finalize, unregisters the callback and then destroys the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEADataSource {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	private native static long nativeCreate();

	private native static long nativeSetOnLocationChangedCallback(long nativePtr, Object callback);

	private native static void nativeDestroyNMEADataSourceOnLocationChangedCallback(long nativePtr,
			long callbackHandle);

	private native static void nativeParseData(long nativePtr, byte[] bytes);

	/**
	 * The callback registration goes first because its destroy call needs the live nativePointer;
	 * the pointer is zeroed afterwards.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			releaseCallbacks();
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
			System.err.println("Error - exception thrown in finalizer of CoreNMEADataSource.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Native callback handle, 0 when unregistered. It pairs with the weak listener below.
	 */
	private long mOnLocationChangedCallbackHandle;
	private WeakReference<CoreOnLocationChangedCallback> mOnLocationChangedCallbackListener;

	private void releaseCallbacks() {
		destroyOnLocationChangedCallback();
	}

	private void destroyOnLocationChangedCallback() {
		if (mOnLocationChangedCallbackHandle != 0) {
			nativeDestroyNMEADataSourceOnLocationChangedCallback(nativePointer, mOnLocationChangedCallbackHandle);
			mOnLocationChangedCallbackListener = null;
			mOnLocationChangedCallbackHandle = 0;
		}
	}

	public long getNativePointer() {
		return nativePointer;
	}

	/**
	 * Destroys any earlier registration, so one native callback at most is active, and null just
	 * clears it. Native code is given this object, not the listener.
	 */
	public void setOnLocationChangedListener(CoreOnLocationChangedCallback callback) {
		destroyOnLocationChangedCallback();
		if (callback != null) {
			mOnLocationChangedCallbackListener = new WeakReference<CoreOnLocationChangedCallback>(callback);
			mOnLocationChangedCallbackHandle = nativeSetOnLocationChangedCallback(nativePointer, this);
		}
	}

	/**
	 * The bytes go to native code as given. Any location produced arrives through
	 * onOnLocationChanged, not as a return value.
	 */
	public void parseData(byte[] data) {
		nativeParseData(getNativePointer(), data);

	}

	@SuppressWarnings("unused")
	protected void onOnLocationChanged(long locationHandle) {
		CoreNMEALocation coreLocation = CoreNMEALocation.createFromHandle(locationHandle);
		WeakReference<CoreOnLocationChangedCallback> ref = mOnLocationChangedCallbackListener;
		CoreOnLocationChangedCallback listener = ref != null ? ref.get() : null;
		if (listener != null) {
			listener.onLocationChanged(coreLocation);
		} else if (coreLocation != null) {
			coreLocation.release();
		}

	}

	public CoreNMEADataSource() {
		nativePointer = nativeCreate();
	}

}
