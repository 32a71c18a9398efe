package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.internal.jni.CoreDoneLoadingCallback;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomain;
import com.esri.arcgisruntime.internal.jni.ArcGISRuntimeErrorCode;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreLoadable;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallback;
import com.esri.arcgisruntime.internal.util.CoreErrorImpl;

/**
 * LoadableBase - Java-side implementation of {@link CoreLoadable}
 */
public abstract class LoadableBase implements CoreLoadable {

  /**
   * an additional parameter passed as an argument of the {@link CoreRequestRequiredCallback} callback. It is used to cancel
   * the pending request
   */
  private volatile CancelableRequest mPendingRequest;

  /**
   * 当前加载状态
   */
  private volatile CoreLoadStatus mCoreLoadStatus = CoreLoadStatus.NOTLOADED;

  /**
   * user defined error that indicates that 'something' is not OK with loadable.
   */
  private volatile Throwable mLoadUserDefinedFailure;

  // an error reported with done loading event
  private volatile CoreErrorImpl mCoreError = null;

  // listeners
  private CoreDoneLoadingCallback mCoreDoneLoadingCallbackListener;
  private CoreLoadStatusChangedCallback mCoreLoadStatusChangedCallbackListener;
  private CoreRequestRequiredCallback mCoreRequestRequiredCallbackListener;

  // a lock object
  private final Object mLock = new Object();

  /**
   * common method to trigger the load operation
   */
  private void beginLoad(final boolean reload) {
    // Flags are chosen under the lock; the callbacks run after it is released so listeners cannot
    // deadlock against it.
    boolean requiresLoad = false;
    boolean requiresNotify = true;

    synchronized (mLock) {
      switch (mCoreLoadStatus) {
      // Only NOTLOADED starts a load; the status moves to LOADING before doLoad, so a second
      // caller will not start another.
      case NOTLOADED:
        mCoreLoadStatus = CoreLoadStatus.LOADING;
        requiresLoad = true;
        requiresNotify = false;
        break;
      // A load already in progress: nothing happens, its own completion will notify.
      case LOADING:
        // requiresLoad 和 requiresNotify 都为false
        requiresNotify = false;
        break;
      // LOADED or FAILEDTOLOAD: no load, the done callback is raised again with the stored error.
      default:
        break;
      }
    }

    if (requiresLoad) {
      doLoad(reload);
    } else if (requiresNotify) {
      notifyDoneLoading(); //导致java层监听的done loading事件被触发
    }
  }

  /**
   * Sets a user defined load failure. A null error marks the loadable as loaded instead.
   */
  public void setLoadFailure(Throwable error) {
    // The status and error are set together under the lock, so readers never see a failure status
    // without its error.
    synchronized (mLock) {
      mLoadUserDefinedFailure = error;

      if (mLoadUserDefinedFailure != null) {
        mCoreError = new CoreErrorImpl(mLoadUserDefinedFailure);
        mCoreLoadStatus = CoreLoadStatus.FAILEDTOLOAD;
      } else {
        mCoreError = null;
        mCoreLoadStatus = CoreLoadStatus.LOADED;
      }
    }

    // Notified outside the lock; status change comes before done loading.
    notifyLoadStatusChanged();
    notifyDoneLoading();
  }

  /**
   * Convenience method - notify observers that loadable done loading Virtual method is used to be able to override.
   * 通知java层对应加载完成的事件
   */
  protected void notifyDoneLoading() {
    // Throws NullPointerException if no done loading listener has been set.
    mCoreDoneLoadingCallbackListener.onDoneLoading(mCoreError);
  }

  /**
   * 取消加载
   */
  @Override
  public void cancelLoad() {
    boolean requiresNotifyDoneWithError = false;

    synchronized (mLock) {
      // Only a load in progress can be canceled; in any other state this does nothing.
      if (mCoreLoadStatus == CoreLoadStatus.LOADING) {
        requiresNotifyDoneWithError = true;
        mCoreLoadStatus = CoreLoadStatus.FAILEDTOLOAD;
        mCoreError = new CoreErrorImpl(ArcGISRuntimeErrorCode.COMMONUSERCANCELED.getValue(),
            CoreErrorDomain.ARCGISRUNTIME);
      }
    }

    if (requiresNotifyDoneWithError) {
      // Raise the cancel callback, if available.
      CancelableRequest pendingRequest = mPendingRequest;
      if (pendingRequest != null) {
        pendingRequest.onCancelRequest();
      }

      notifyLoadStatusChanged();
      notifyDoneLoading();
    }
  }

  @Override
  public CoreError getLoadError() {
    return mCoreError;
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return mCoreLoadStatus;
  }

  /**
   * Convenience method - notify observers that a request is required
   */
  protected final void issueLoadRequest() {
    // Stored before the callback, so a cancelLoad during requestRequired can reach this request.
    mPendingRequest = new CancelableRequest();
    mCoreRequestRequiredCallbackListener.requestRequired(mPendingRequest);
  }

  /**
   * Loads the item.
   * See {@link #doLoad(boolean) doLoad()}
   */
  @Override
  public void load() {
    beginLoad(false);
  }

  /**
   * Retries a load operation that failed.
   * See {@link #doLoad(boolean) doLoad()}
   */
  @Override
  public void retryLoad() {
    // Only a failed load is reset to NOTLOADED; from any other state beginLoad acts as load()
    // would.
    synchronized (mLock) {
      if (mCoreLoadStatus == CoreLoadStatus.FAILEDTOLOAD) {
        mCoreLoadStatus = CoreLoadStatus.NOTLOADED;
        mCoreError = null;
        mLoadUserDefinedFailure = null;
      }
    }

    beginLoad(true);
  }

  /**
   * Convenience method - notify observers that load status changed 当加载状态改变时的回调
   */
  protected final void notifyLoadStatusChanged() {
    mCoreLoadStatusChangedCallbackListener.onLoadStatusChanged(mCoreLoadStatus);
  }

  /**
   * Protected virtual method must be overriden by subclass to provide load logic.
   * 子类必须重新该方法
   * <ul>
   * <li>It is called after LoadableBase has set the load status to LOADING under its lock; reload is true when
   * triggered by {@link #retry()}.
   * <li>The subclass reports completion through notifyDoneLoading() or {@link #setLoadFailure(Throwable)}.
   * <li>The subclass may issue a load request through issueLoadRequest().
   * </ul>
   */
  protected abstract void doLoad(final boolean reload);

  /**
   * 注册请求需要回调监听器
   * request required事件
   */
  @Override
  public void setRequestRequiredListener(CoreRequestRequiredCallback callback) {
    mCoreRequestRequiredCallbackListener = callback;
  }

  /**
   * Set done loading event handler 注册加载完成回调
   */
  @Override
  public void setDoneLoadingListener(CoreDoneLoadingCallback callback) {
    mCoreDoneLoadingCallbackListener = callback;
  }

  /**
   * Set load status changed handler 注册加载状态改变回调
   */
  @Override
  public void setLoadStatusChangedListener(CoreLoadStatusChangedCallback callback) {
    mCoreLoadStatusChangedCallbackListener = callback;
  }

  // internal method - forces Loaded state on loadable
  public void markLoaded() {
    // Sets the status without the lock and without notifying any listener.
    mCoreLoadStatus = CoreLoadStatus.LOADED;
  }
}
