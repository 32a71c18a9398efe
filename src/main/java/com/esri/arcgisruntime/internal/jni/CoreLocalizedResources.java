/*
 * Creates a native localized-resources object and lets one Java listener answer its
 * supported-languages requests. The setter registers this object with native code and keeps the
 * listener weakly. When native code calls onGetSupportedLanguages, the resource handle is wrapped
 * and passed to the listener, or released if the listener is gone. dispose, run once from
 * finalize, unregisters the callback before destroying the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResources {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	private native static long nativeCreate();

	private native static long nativeSetGetSupportedLanguagesCallback(long nativePtr, Object callback);

	private native static void nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(long nativePtr,
			long callbackHandle);

	/**
	 * The callback is released before the native object because its destroy call takes the
	 * still-valid nativePointer.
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
			System.err
					.println("Error - exception thrown in finalizer of CoreLocalizedResources.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Non-zero only while a native callback is registered. destroyGetSupportedLanguagesCallback
	 * checks it to decide whether there is anything to unregister.
	 */
	private long mGetSupportedLanguagesCallbackHandle;
	private WeakReference<CoreGetSupportedLanguagesCallback> mGetSupportedLanguagesCallbackListener;

	private void releaseCallbacks() {
		destroyGetSupportedLanguagesCallback();
	}

	private void destroyGetSupportedLanguagesCallback() {
		if (mGetSupportedLanguagesCallbackHandle != 0) {
			nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(nativePointer,
					mGetSupportedLanguagesCallbackHandle);
			mGetSupportedLanguagesCallbackListener = null;
			mGetSupportedLanguagesCallbackHandle = 0;
		}
	}

	public long getNativePointer() {
		return nativePointer;
	}

	/**
	 * Destroys any existing registration first, so a second call replaces the first, and null
	 * leaves no callback registered.
	 */
	public void setGetSupportedLanguagesListener(CoreGetSupportedLanguagesCallback callback) {
		destroyGetSupportedLanguagesCallback();
		if (callback != null) {
			mGetSupportedLanguagesCallbackListener = new WeakReference<CoreGetSupportedLanguagesCallback>(callback);
			mGetSupportedLanguagesCallbackHandle = nativeSetGetSupportedLanguagesCallback(nativePointer, this);
		}
	}

	@SuppressWarnings("unused")
	protected void onGetSupportedLanguages(long coreLocalizedResourceHandle) {
		CoreLocalizedResource coreLocalizedResource = CoreLocalizedResource.fromHandle(coreLocalizedResourceHandle);
		WeakReference<CoreGetSupportedLanguagesCallback> ref = mGetSupportedLanguagesCallbackListener;
		// The listener may have been garbage collected since it was registered, because it is held
		// only weakly.
		CoreGetSupportedLanguagesCallback listener = ref != null ? ref.get() : null;
		if (listener != null) {
			listener.getSupportedLanguages(coreLocalizedResource);
		} else if (coreLocalizedResource != null) {
			coreLocalizedResource.release();
		}

	}

	public CoreLocalizedResources() {
		nativePointer = nativeCreate();
	}

}
