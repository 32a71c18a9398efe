/*
 * Extends CoreRequest so that a cancellation reaching onCancelRequest goes to whichever listener
 * was last set, or is dropped when none is set.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.internal.jni.CancelRequestCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * CoreRequest that forwards request cancellation to its registered callback listener.
 */
public final class CancelableRequest extends CoreRequest {

	private volatile CancelRequestCallbackListener mCancelRequestCallbackListener;

	@Override
	public void setCancelRequestCallbackListener(CancelRequestCallbackListener callback) {
		mCancelRequestCallbackListener = callback;
	}

	@Override
	protected void onCancelRequest() {
		// Reading the volatile field once keeps a concurrent set to null from landing between the
		// null check and the call.
		CancelRequestCallbackListener callback = mCancelRequestCallbackListener;
		if (callback != null) {
			callback.onCancelRequest();
		}
	}

}
