package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.concurrent.RunnableList;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreDoneLoadingCallback;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreLoadable;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallback;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class that provides an adapter between the C++ CoreLoadable and a Java Loadable.
 *
 */
public final class CoreLoadableAdapter implements Loadable {

  /**
   * Cached on first read and cleared only when a retry follows a failed load.
   */
  private ArcGISRuntimeException mLoadError;

  // Java done loading runners (wrapping the client supplied listeners).
  private final RunnableList mDoneLoadingRunners;

  // Java load status changed runners (wrapping the client supplied listeners).
  private final List<LoadStatusChangedRunner> mLoadStatusChangedRunners;

  // The underlying C++ loadable object
  private final CoreLoadable mCoreLoadable;

  // The Java loadable, to be used as the source for dispatched events.
  private final Loadable mLoadable;

  // A Runnable provided by the object that uses a CoreLoadableAdapter. The runnable is run
  // before the done loading listeners by the CoreDoneLoadingCallback.
  private volatile Runnable mDoneLoadingListenerInternal;

  /**
   * Construct a new CoreLoadableAdapter for the given loadable/coreloadable pair.
   *
   * @param loadable the loadable object to be wrapped
   * @param coreLoadable the core object to be wrapped
   * @param callback the CoreRequestRequiredCallback which will handle JNI callbacks.
   */
  public CoreLoadableAdapter(Loadable loadable, CoreLoadable coreLoadable, CoreRequestRequiredCallback callback) {
    if(coreLoadable==null){
      throw new IllegalArgumentException("coreLoadable argument must not be null");
    }

    // set member variables
    mLoadStatusChangedRunners = new CopyOnWriteArrayList<>();
    mDoneLoadingRunners = new RunnableList();
    mLoadable = loadable;
    mCoreLoadable = coreLoadable;

    // set request required callback
    mCoreRequestRequiredCallbackListener = callback;
    // The request callback is set first, and the status and done callbacks are registered only
    // after every field is assigned, so callbacks never see a half-built adapter.
    coreLoadable.setRequestRequiredListener(mCoreRequestRequiredCallbackListener);

    // register CoreLoadable callback listener
    coreLoadable.setLoadStatusChangedListener(mCoreLoadStatusChangedCallbackListener);
    coreLoadable.setDoneLoadingListener(mCoreDoneLoadingCallbackListener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mDoneLoadingRunners.add(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
      if(listener == null){
        throw new IllegalArgumentException("listener must not be null");
      }
      this.mLoadStatusChangedRunners.add(new HandlerLoadStatusRunner(listener));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mCoreLoadable.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    if (mLoadError == null) {
      CoreError core = mCoreLoadable.getLoadError();
      // createFromInternal is called even when the core reports no error, and its result is what
      // gets cached.
      mLoadError = ArcGISRuntimeException.createFromInternal(core);
    }
    return mLoadError;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return EnumConverter.toLoadStatus(mCoreLoadable.getLoadStatus());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mCoreLoadable.load();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mDoneLoadingRunners.remove(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
      if(listener==null) return false;

      // Only the first runner wrapping this exact listener instance is removed. If the listener
      // was added twice, the second entry remains.
      for (LoadStatusChangedRunner runner:mLoadStatusChangedRunners){
          if (runner.getListener() == listener)
              return mLoadStatusChangedRunners.remove(runner);
      }

      return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    // The cached error is cleared and the done listeners are reset only after a failed load.
    // Retrying from any other state leaves them untouched.
    if (mCoreLoadable.getLoadStatus() == CoreLoadStatus.FAILEDTOLOAD) {
      // clear any previous load error before retrying
      mLoadError = null;

      // reset the done loading runners before retrying.
      mDoneLoadingRunners.reset();
    }

    mCoreLoadable.retryLoad();
  }

    /**
     * Sets a Runnable that is run before the done loading listeners are notified.
     * @param runnable the internal listener, or null to clear it
     * @throws IllegalStateException if runnable is non-null and a listener has already been set
     */
  public void setDoneLoadingListenerInternal(Runnable runnable) {
    // Only one internal listener may be set at a time. Passing null clears it, and a new one can
    // then be set.
    if (runnable != null && mDoneLoadingListenerInternal != null) {
      throw new IllegalStateException("Internal done loading listener has already been set");
    }
    mDoneLoadingListenerInternal = runnable;
  }

  // Listen for JNI loadable state changed events.
  private final CoreLoadStatusChangedCallback mCoreLoadStatusChangedCallbackListener = new
      CoreLoadStatusChangedCallback() {
    @Override
    public void onLoadStatusChanged(CoreLoadStatus status) {
        // convert CoreLoadStatus to LoadStatus
        LoadStatus javaStatus = EnumConverter.toLoadStatus(status);

        // Create the LoadStatusChanged event.
        final LoadStatusChangedEvent event = new LoadStatusChangedEvent(mLoadable, javaStatus);

        // Call each runner with the event.
        for(LoadStatusChangedRunner runner : mLoadStatusChangedRunners)
            runner.dispatchStatusChanged(event);
    }
  };

  // Listen for JNI done loading events.
  private final CoreDoneLoadingCallback mCoreDoneLoadingCallbackListener = new
      CoreDoneLoadingCallback() {
    @Override
    public void onDoneLoading(CoreError coreError) {
      try {

        // A non-null CoreError is disposed once the listeners have run.
        if (mDoneLoadingListenerInternal != null) {
          // The internal runnable always runs before the client done loading listeners.
          mDoneLoadingListenerInternal.run();
        }
        mDoneLoadingRunners.runAll();
      } finally {
        if (coreError != null) {
          // Disposed in finally, so the core error is released even when a listener throws.
          coreError.dispose();
        }
      }
    }
  };

  private final CoreRequestRequiredCallback mCoreRequestRequiredCallbackListener;
}
