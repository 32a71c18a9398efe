/*
 * Wraps a native image frame, built from an image or a URI together with an envelope or a polygon,
 * as a Java object that owns the native handle in nativePointer. The public constructors create
 * the native object, and fromHandle adopts an existing one. The getters and load calls pass the
 * handle to static native methods and wrap any returned handle in its Core type. Up to three
 * listeners are held weakly, and each setter registers this object with native code, which calls
 * back into the on... methods. dispose runs once from finalize, removing those registrations
 * before it destroys the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImageFrame implements CoreLoadable {

	/**
	 * Guards dispose so the native destroy runs at most once, even if dispose is reached from more
	 * than one thread.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Handle of the native frame, where 0 means none: either never set or already destroyed. Every
	 * native call receives this value.
	 */
	protected long nativePointer;

	/**
	 * Creates no native object and leaves nativePointer at 0. fromHandle uses it and then installs
	 * the handle itself.
	 */
	protected CoreImageFrame() {}

	static {
		// Runs when the class is first initialized, so the runtime environment is set up before
		// any of this class's native methods are called.
		ArcGISRuntimeEnvironment.initialize();
	}

	protected static native void nativeDestroy(long nativePtr);

	/**
	 * Returns null for handle 0. Otherwise the new wrapper takes ownership of the handle and
	 * destroys it when the wrapper is finalized.
	 */
	public static CoreImageFrame fromHandle(long nativePtr) {
		if (nativePtr == 0) {
			return null;
		}
		CoreImageFrame instance = new CoreImageFrame();
		CoreImageFrame lcInstance = instance;
		// The protected constructor sets no pointer, so this branch is not taken here. If a
		// pointer were set, it would be freed before being overwritten.
		if (lcInstance.nativePointer != 0) {
			nativeDestroy(lcInstance.nativePointer);
		}
		lcInstance.nativePointer = nativePtr;
		return instance;
	}

	/**
	 * Callback registrations are destroyed first because their native destroy calls still take the
	 * live nativePointer. The pointer is then zeroed, so later calls see no handle.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			disposeCallbacks();
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private native static long nativeCreateWithImageEnvelope(long image, long envelope);

	private native static long nativeCreateWithImagePolygon(long image, long polygon);

	private native static long nativeCreateWithURI(String uri);

	private native static long nativeCreateWithURIEnvelope(String uri, long envelope);

	private native static long nativeCreateWithURIPolygon(String uri, long polygon);

	private native static void nativeCancelLoad(long nativePtr);

	private native static long nativeGetExtent(long nativePtr);

	private native static byte[] nativeGetURI(long nativePtr);

	private native static long nativeGetLoadError(long nativePtr);

	private native static long nativeGetImage(long nativePtr);

	private native static long nativeGetQuadrilateral(long nativePtr);

	private native static int nativeGetLoadStatus(long nativePtr);

	private native static void nativeLoad(long nativePtr);

	private native static void nativeRetryLoad(long nativePtr);

	private native static long nativeSetDoneLoadingCallback(long nativePtr, Object callback);

	private native static long nativeSetLoadStatusChangedCallback(long nativePtr, Object callback);

	private native static long nativeSetRequestRequiredCallback(long nativePtr, Object callback);

	private native static void nativeDestroyImageFrameDoneLoadingCallback(long nativePtr, long callbackHandle);

	private native static void nativeDestroyImageFrameLoadStatusChangedCallback(long nativePtr, long callbackHandle);

	private native static void nativeDestroyImageFrameRequestRequiredCallback(long nativePtr, long callbackHandle);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreImageFrame.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Native handle of the registered done-loading callback, 0 when none is registered. It is
	 * paired with the weak listener below.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * Held weakly so this frame does not keep the listener alive. Once the listener is collected,
	 * onDoneLoading can no longer deliver to it.
	 */
	private WeakReference<CoreDoneLoadingCallback> mDoneLoadingCallbackListener;

	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<CoreLoadStatusChangedCallback> mLoadStatusChangedCallbackListener;

	private long mRequestRequiredCallbackHandle;
	private WeakReference<CoreRequestRequiredCallback> mRequestRequiredCallbackListener;

	private void disposeCallbacks() {
		destroyDoneLoadingCallback();
		destroyLoadStatusChangedCallback();
		destroyRequestRequiredCallback();
	}

	/**
	 * Does nothing when no handle is set, so it may be called repeatedly. After it runs, the
	 * listener and handle fields are both cleared.
	 */
	private void destroyDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyImageFrameDoneLoadingCallback(nativePointer, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackListener = null;
			mDoneLoadingCallbackHandle = 0;
		}
	}

	private void destroyLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyImageFrameLoadStatusChangedCallback(nativePointer, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackListener = null;
			mLoadStatusChangedCallbackHandle = 0;
		}
	}

	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyImageFrameRequestRequiredCallback(nativePointer, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackListener = null;
			mRequestRequiredCallbackHandle = 0;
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
	 * A null array from native code gives a null URI. Otherwise the bytes are decoded as UTF-8,
	 * and an encoding failure is rethrown as ArcGISRuntimeException with the user-defined failure
	 * code.
	 */
	public String getUri() {
		byte[] result = nativeGetURI(getNativePointer());
		String tmpResult;
		if (result != null) {
			try {
				tmpResult = new String(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ArcGISRuntimeErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		} else {
			tmpResult = null;
		}
		return tmpResult;
	}

	@Override
	public CoreError getLoadError() {
		long tmpResult = nativeGetLoadError(getNativePointer());
		return CoreError.fromHandle(tmpResult);
	}

	public CoreImage getImage() {
		long tmpResult = nativeGetImage(getNativePointer());
		return CoreImage.fromHandle(tmpResult);
	}

	public CorePolygon getQuadrilateral() {
		long tmpResult = nativeGetQuadrilateral(getNativePointer());
		return CorePolygon.fromHandle(tmpResult);
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getNativePointer());

	}

	@Override
	public CoreLoadStatus getLoadStatus() {
		int nativeResult = nativeGetLoadStatus(getNativePointer());
		// Converts the native integer into the CoreLoadStatus enum.
		return CoreLoadStatus.fromValue(nativeResult);
	}

	@Override
	public void load() {
		nativeLoad(getNativePointer());

	}

	@Override
	public void retryLoad() {
		nativeRetryLoad(getNativePointer());

	}

	/**
	 * Any earlier registration is destroyed first, so at most one native done-loading callback
	 * exists, and passing null just clears it. The native side is given this object rather than
	 * the listener and reaches the listener through onDoneLoading.
	 */
	@Override
	public void setDoneLoadingListener(CoreDoneLoadingCallback callback) {
		destroyDoneLoadingCallback();
		if (callback != null) {
			mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallback>(callback);
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativePointer, this);
		}
	}

	@Override
	public void setLoadStatusChangedListener(CoreLoadStatusChangedCallback callback) {
		destroyLoadStatusChangedCallback();
		if (callback != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallback>(callback);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativePointer, this);
		}
	}

	@Override
	public void setRequestRequiredListener(CoreRequestRequiredCallback callback) {
		destroyRequestRequiredCallback();
		if (callback != null) {
			mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallback>(callback);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativePointer, this);
		}
	}

	@SuppressWarnings("unused")
	protected void onDoneLoading(long errorHandle) {
		CoreError coreError = CoreError.fromHandle(errorHandle);
		// Reads the field once into a local, so a concurrent setter cannot swap it between the
		// null check and get().
		WeakReference<CoreDoneLoadingCallback> ref = mDoneLoadingCallbackListener;
		CoreDoneLoadingCallback listener = ref != null ? ref.get() : null;
		if (listener != null) {
			listener.doneLoading(coreError);
		} else if (coreError != null) {
			coreError.release();
		}

	}

	@SuppressWarnings("unused")
	protected void onLoadStatusChanged(int loadStatusHandle) {
		WeakReference<CoreLoadStatusChangedCallback> ref = mLoadStatusChangedCallbackListener;
		CoreLoadStatusChangedCallback listener = ref != null ? ref.get() : null;
		if (listener != null) {
			listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatusHandle));
		}

	}

	@SuppressWarnings("unused")
	protected void onRequestRequired(long requestHandle) {
		CoreRequest coreRequest = CoreRequest.createFromHandle(requestHandle);
		WeakReference<CoreRequestRequiredCallback> ref = mRequestRequiredCallbackListener;
		CoreRequestRequiredCallback listener = ref != null ? ref.get() : null;
		if (listener != null) {
			listener.requestRequired(coreRequest);
		} else if (coreRequest != null) {
			coreRequest.release();
		}

	}

	/**
	 * Creates a native frame from an image and an envelope. A null argument is passed as handle 0.
	 */
	public CoreImageFrame(CoreImage image, CoreEnvelope extent) {
		nativePointer = nativeCreateWithImageEnvelope(image != null ? image.getNativePointer() : 0L,
				extent != null ? extent.getNativePointer() : 0L);
	}

	public CoreImageFrame(CoreImage image, CorePolygon quadrilateral) {
		nativePointer = nativeCreateWithImagePolygon(image != null ? image.getNativePointer() : 0L,
				quadrilateral != null ? quadrilateral.getNativePointer() : 0L);
	}

	/**
	 * The URI string is passed to native code unchanged.
	 */
	public CoreImageFrame(String uri) {
		nativePointer = nativeCreateWithURI(uri);
	}

	public CoreImageFrame(String uri, CoreEnvelope extent) {
		nativePointer = nativeCreateWithURIEnvelope(uri, extent != null ? extent.getNativePointer() : 0L);
	}

	public CoreImageFrame(String uri, CorePolygon quadrilateral) {
		nativePointer = nativeCreateWithURIPolygon(uri,
				quadrilateral != null ? quadrilateral.getNativePointer() : 0L);
	}

}
