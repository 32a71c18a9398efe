/*
 * Wraps a native closest-facility task so it can be loaded, queried and solved from Java. It can
 * be built from a service URL, from a geodatabase path plus a network name, or from a
 * transportation network dataset. Each public constructor first builds the native task through a
 * static factory that null-checks its inputs, then hands it to the private constructor, which
 * creates the load adapter. Load and listener calls go straight to that adapter, while network
 * requests raised by the native side come back through handleRequest. The parameter and solve
 * calls return futures that turn the finished native element into public result types.
 */
package com.esri.arcgisruntime.internal.closestfacility;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.CoreElementFuture;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityTask;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreHttpRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallback;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreServiceRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityTaskInfo;

import java.util.ArrayList;
import java.util.List;

public final class ClosestFacilityTaskLoadable implements RemoteResource, Loadable {
    private final CoreClosestFacilityTask mCoreClosestFacilityTask;
    private final CoreLoadableAdapter mLoadableInner;
    /**
     * Holds one RequestDisposer per request that was handed to an asynchronous fetch; each
     * RequestDisposer is given this list when it registers.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<RequestDisposer>();
    private Credential mCredentials;
    private LocalizedResources mLocalizedResources;
    private RequestConfiguration mRequestConfiguration;
    /**
     * Cache for getTransportationNetworkDataset; the dataset constructor fills it directly,
     * otherwise it is filled on the first call.
     */
    private TransportationNetworkDataset mTransportationNetworkDataset;
    private ClosestFacilityTaskInfo mClosestFacilityTaskInfo;
    /**
     * Only the URL constructor sets this, so getUri returns null for tasks built from a
     * geodatabase or a dataset.
     */
    private String mUrl;

    public ClosestFacilityTaskLoadable(String url, LocalizedResources localizedResources) {
        // The this(...) call must come first, so the URL is validated and the native task is
        // created before the fields below are assigned.
        this(createCoreTaskFromUrl(url, localizedResources));

        mUrl = url;
        mLocalizedResources = localizedResources;
    }

    /**
     * Reads mCoreClosestFacilityTask, so it may only run after that field is set, which is the
     * order the private constructor uses.
     */
    private CoreLoadableAdapter createLoadableInner() {
        return new CoreLoadableAdapter(this, mCoreClosestFacilityTask, new CoreRequestRequiredCallback() {
            @Override
            public void requestRequired(CoreRequest request) {
                // A null handler means handleRequest has already answered the request with an
                // error, so the request is closed at once; otherwise the request is registered
                // with its future in mPendingRequests.
                ListenableFuture<?> handler = handleRequest(request);

                if (handler == null) {
                    request.close();
                } else {
                    new RequestDisposer(request, handler, mPendingRequests).register();
                }
            }
        });
    }

    @Override
    public void addDoneLoadingListener(Runnable runnable) {
        mLoadableInner.addDoneLoadingListener(runnable);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
    }

    /**
     * Asks the native task for default parameters and returns a future that converts the finished
     * element with ClosestFacilityParameters.createFromInternal.
     */
    public ListenableFuture<ClosestFacilityParameters> getDefaultParameters() {
        CoreTask coreTask = mCoreClosestFacilityTask.createDefaultParameters();

        return new CoreElementFuture<ClosestFacilityParameters>(coreTask) {
            @Override
            protected ClosestFacilityParameters processResult(CoreElement element) {
                return ClosestFacilityParameters.createFromInternal(element.getClosestFacilityParameters());
            }
        };
    }

    /**
     * The first call wraps the native dataset and later calls return that same wrapper; when the
     * object was built from a dataset, the caller's own object is returned.
     */
    public TransportationNetworkDataset getTransportationNetworkDataset() {
        if (mTransportationNetworkDataset == null) {
            mTransportationNetworkDataset = TransportationNetworkDataset.createFromInternal(mCoreClosestFacilityTask.getTransportationNetworkDataset());
        }

        return mTransportationNetworkDataset;
    }

    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    @Override
    public Credential getCredential() {
        return mCredentials;
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    @Override
    public LoadStatus getLoadStatus() {
        return mLoadableInner.getLoadStatus();
    }

    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    @Override
    public String getUri() {
        return mUrl;
    }

    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable runnable) {
        return mLoadableInner.removeDoneLoadingListener(runnable);
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
    }

    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * The credential and the request configuration are kept only on this wrapper and are not
     * pushed to the native task here; handleRequest passes this object to RequestHelper.fetch.
     */
    @Override
    public void setCredential(Credential credential) {
        mCredentials = credential;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    private static CoreClosestFacilityTask createCoreTaskFromUrl(String url, LocalizedResources localizedResources) {
        Preconditions.checkNotNull(url, "url");
        Preconditions.checkNotNull(localizedResources, "resources");
        return new CoreClosestFacilityTask(url, localizedResources.getInternal());
    }

    public ClosestFacilityTaskLoadable(String geodatabasePath, String networkName, LocalizedResources localizedResources) {
        this(createCoreTaskFromGeodatabase(geodatabasePath, networkName, localizedResources));
        mLocalizedResources = localizedResources;
    }

    public ClosestFacilityTaskLoadable(TransportationNetworkDataset transportationNetworkDataset, LocalizedResources localizedResources) {
        this(createCoreTaskFromDataset(transportationNetworkDataset, localizedResources));
        mTransportationNetworkDataset = transportationNetworkDataset;
        mLocalizedResources = localizedResources;
    }

    private static CoreClosestFacilityTask createCoreTaskFromGeodatabase(String geodatabasePath, String networkName, LocalizedResources localizedResources) {
        Preconditions.checkNotNull(geodatabasePath, "geodatabasePath");
        Preconditions.checkNotNull(networkName, "networkName");
        Preconditions.checkNotNull(localizedResources, "resources");

        return new CoreClosestFacilityTask(geodatabasePath, networkName, localizedResources.getInternal());
    }

    /**
     * The native task is assigned before createLoadableInner runs, because the adapter it builds
     * is given mCoreClosestFacilityTask; swapping these two lines would hand the adapter null.
     */
    private ClosestFacilityTaskLoadable(CoreClosestFacilityTask coreClosestFacilityTask) {
        mCoreClosestFacilityTask = coreClosestFacilityTask;
        mLoadableInner = createLoadableInner();
    }

    private static CoreClosestFacilityTask createCoreTaskFromDataset(TransportationNetworkDataset transportationNetworkDataset, LocalizedResources localizedResources) {
        Preconditions.checkNotNull(transportationNetworkDataset, "dataset");
        Preconditions.checkNotNull(localizedResources, "resources");

        return new CoreClosestFacilityTask(transportationNetworkDataset.getInternal(), localizedResources.getInternal());
    }

    public void setResourceProvider(CoreResourceProvider coreResourceProvider) {
        mCoreClosestFacilityTask.setResourceProvider(coreResourceProvider);
    }

    /**
     * Uses the same lazy caching as getTransportationNetworkDataset: the native info is wrapped
     * once and then reused.
     */
    public ClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
        if (mClosestFacilityTaskInfo == null) {
            mClosestFacilityTaskInfo = ClosestFacilityTaskInfo.createFromInternal(mCoreClosestFacilityTask.getClosestFacilityTaskInfo());
        }

        return mClosestFacilityTaskInfo;
    }

    /**
     * Rejects null parameters before touching the native task. It then starts the solve and
     * returns a future whose element is converted by ClosestFacilityResult.createFromInternal.
     */
    public ListenableFuture<ClosestFacilityResult> solveClosestFacility(ClosestFacilityParameters closestFacilityParameters) {
        Preconditions.checkNotNull(closestFacilityParameters, "closestFacilityParameters");

        CoreTask coreTask = mCoreClosestFacilityTask.solveClosestFacility(closestFacilityParameters.getInternal());

        return new CoreElementFuture<ClosestFacilityResult>(coreTask) {
            @Override
            protected ClosestFacilityResult processResult(CoreElement element) {
                return ClosestFacilityResult.createFromInternal(element.getClosestFacilityResult());
            }
        };
    }

    /**
     * Only HTTP and service requests are handled; any other type throws
     * UnsupportedOperationException. That exception, like any failure from RequestHelper.fetch, is
     * caught and set as the native request's error, and the returned handler stays null.
     */
    private ListenableFuture<?> handleRequest(CoreRequest request) {
        ListenableFuture<?> handler = null;

        try {
            if (!(request instanceof CoreHttpRequest) && !(request instanceof CoreServiceRequest)) {
                throw new UnsupportedOperationException("Not implemented");
            }

            handler = RequestHelper.fetch(request, this);
        } catch (Exception ex) {
            request.setResponse(null, ex);
        }

        return handler;
    }
}
