/*
 * Holds back a loadable's own load request until a parent portal has loaded. doLoad attaches a
 * done-loading listener to the parent, raises a pending flag and then starts or retries the
 * parent's load. When the parent finishes, the listener issues this object's request on success or
 * records the parent's exception as the load failure. load and retryLoad throw
 * IllegalStateException unless setParentPortal was called first.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.internal.jni.CoreDoneLoadingCallback;
import com.esri.arcgisruntime.internal.jni.CoreError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loadable that makes sure its parent portal is loaded before it continues its own load.
 */
public final class ParentPortalLoader extends LoadableBase {

	/**
	 * getAndSet(false) on this flag lets only the first of the listener and cancelLoad act on a
	 * pending parent load; the other one finds false and does nothing.
	 */
	private final AtomicBoolean mIsParentCorePortalLoadPending = new AtomicBoolean(false);

	private final CoreDoneLoadingCallback mParentPortalDoneLoadingListener = new CoreDoneLoadingCallback() {

		@Override
		public void onDoneLoading(CoreError coreError) {

			if (mIsParentCorePortalLoadPending.getAndSet(false)) {
				if (coreError == null) {
					onParentPortalLoaded();
				} else {
					setLoadFailure((Throwable) coreError.getException());
				}
			}

		}

	};

	private PortalChildLoadable mParentCorePortal;

	/**
	 * Sets parent portal.
	 * <p>
	 * Must be set before calling load/retry.
	 *
	 * @param parentCorePortal parent portal to load
	 */

	public void setParentPortal(PortalChildLoadable parentCorePortal) {
		mParentCorePortal = parentCorePortal;
	}

	@Override
	public void cancelLoad() {

		if (mIsParentCorePortalLoadPending.getAndSet(false)) {
			mParentCorePortal.removeDoneLoadingListener(mParentPortalDoneLoadingListener);
			mParentCorePortal.cancelLoad();
		}

		super.cancelLoad();

	}

	@Override
	public void load() {
		if (mParentCorePortal == null) {
			throw new IllegalStateException("Portal must be set");
		}
		super.load();
	}

	@Override
	public void retryLoad() {
		if (mParentCorePortal == null) {
			throw new IllegalStateException("Portal must be set");
		}
		super.retryLoad();
	}

	private void onParentPortalLoaded() {
		issueLoadRequest();
	}

	@Override
	protected void doLoad(boolean isRetry) {

		notifyLoadStatusChanged();

		mParentCorePortal.addDoneLoadingListener(mParentPortalDoneLoadingListener);
		mIsParentCorePortalLoadPending.set(true);

		if (isRetry) {
			// A retry of this object also retries the parent rather than starting a fresh parent
			// load.
			mParentCorePortal.retryLoad();
		} else {
			mParentCorePortal.load();
		}

	}

}
