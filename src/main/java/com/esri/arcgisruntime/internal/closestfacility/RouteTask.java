package com.esri.arcgisruntime.internal.closestfacility;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.CoreElementFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallback;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreResourceRequest;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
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
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo;

import java.util.ArrayList;
import java.util.List;

public final class RouteTask implements RemoteResource, Loadable {

	private String mUrl;
	private TransportationNetworkDataset mTransportationNetworkDataset;
	private RouteTaskInfo mRouteTaskInfo;
	private LocalizedResources mLocalizedResources;

	private final CoreRouteTask mCoreRouteTask;
	private final CoreLoadableAdapter mLoadableInner;
	private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

	private Credential mCredentials;
	private RequestConfiguration mRequestConfiguration;

	public RouteTask(String url, LocalizedResources resources) {
		// mUrl is set only by this constructor, so getUri returns null for tasks built from a
		// database or a dataset.
		this(createCoreRouteTask(url, resources));
		this.mUrl = url;
	}

	/**
	 * Creates a new CoreRouteTask object.
	 * 
	 * @param url
	 *            the URL identifying the Route Service whose capabilities you wish to discover.
	 * @param resources
	 *            the locale settings and application directory information.
	 */
	private static CoreRouteTask createCoreRouteTask(String url, LocalizedResources resources) {
		// The arguments are checked here, before the native CoreRouteTask is constructed, so a
		// missing url or resources fails before any core object exists.
		Preconditions.checkArgument(url, "url");
		Preconditions.checkArgument(resources, "resources");

		return new CoreRouteTask(url, resources.getInternal());
	}

	public RouteTask(String databasePath, String networkName, LocalizedResources resources) {
		this(createCoreRouteTaskFromDatabase(databasePath, networkName, resources));
		// Unlike the URL constructor, this one keeps the resources and leaves mUrl unset.
		this.mLocalizedResources = resources;
	}

	/**
	 * Creates a new CoreRouteTask object.
	 * 
	 * @param databasePath
	 *            the full path to the database (a .geodatabase) from which to discover capabilities.
	 * @param networkName
	 *            the name of the transportation network to use from the data source.
	 * @param resources
	 *            the locale settings and application directory information.
	 */
	private static CoreRouteTask createCoreRouteTaskFromDatabase(String databasePath, String networkName,
			LocalizedResources resources) {
		Preconditions.checkArgument(databasePath, "databasePath");
		Preconditions.checkArgument(networkName, "networkName");
		Preconditions.checkArgument(resources, "resources");

		return new CoreRouteTask(databasePath, networkName, resources.getInternal());
	}

	public RouteTask(TransportationNetworkDataset transportationNetworkDataset, LocalizedResources resources) {
		this(createCoreRouteTaskFromDataset(transportationNetworkDataset, resources));
		this.mLocalizedResources = resources;
	}

	/**
	 * Creates a new CoreRouteTask object.
	 * 
	 * @param transportationNetworkDataset
	 *            the dataset used to discover capabilities.
	 * @param resources
	 *            the locale settings and application directory information.
	 */
	private static CoreRouteTask createCoreRouteTaskFromDataset(TransportationNetworkDataset transportationNetworkDataset,
			LocalizedResources resources) {
		Preconditions.checkArgument(transportationNetworkDataset, "dataset");
		Preconditions.checkArgument(resources, "resources");

		return new CoreRouteTask(transportationNetworkDataset.getInternal(), resources.getInternal());
	}

	/**
	 * All public constructors delegate here. mCoreRouteTask must be assigned before createLoadable
	 * runs, because the adapter is built around it.
	 */
	private RouteTask(CoreRouteTask mCoreRouteTask) {
		this.mCoreRouteTask = mCoreRouteTask;
		this.mLoadableInner = createLoadable();
	}

	/**
	 * Provides information about the route service's capabilities.
	 * 
	 * @return the general information about the route service
	 */
	public RouteTaskInfo getRouteTaskInfo() {
		// The wrapper is created on the first call and cached. Later calls return the same
		// RouteTaskInfo object without querying core again.
		if (mRouteTaskInfo == null) {
			mRouteTaskInfo = RouteTaskInfo.createFromInternal(this.mCoreRouteTask.getRouteTaskInfo());
		}
		return this.mRouteTaskInfo;
	}

	/**
	 * Asynchronously solves a route using the specified parameters.
	 * 
	 * @param routeParameters
	 *            the routing parameters.
	 * @return the route result.
	 */
	public ListenableFuture<RouteResult> solveRoute(RouteParameters routeParameters) {
		// Solving starts immediately in core. The returned future converts the finished core
		// element into a RouteResult.
		CoreTask coreTask = this.mCoreRouteTask.solveRoute(routeParameters.getInternal());
		return new CoreElementFuture<RouteResult>(coreTask) {
			@Override
			protected RouteResult processResult(CoreElement coreElement) {
				// Only this future maps a missing core element to a null result. The other
				// factories in this class call getRouteResult or getRouteParameters directly.
				if (coreElement == null) {
					return null;
				}
				return RouteResult.createFromInternal(coreElement.getRouteResult());
			}
		};
	}

	/**
	 * Asynchronously fetches the default route parameters for the given route task.
	 * 
	 * @return the default route parameters
	 */
	public ListenableFuture<RouteParameters> getDefaultParameters() {
		CoreTask coreTask = this.mCoreRouteTask.createDefaultParameters();
		return new CoreElementFuture<RouteParameters>(coreTask) {
			@Override
			protected RouteParameters processResult(CoreElement coreElement) {
				return RouteParameters.createFromInternal(coreElement.getRouteParameters());
			}
		};
	}

	/**
	 * Fetches a route task's default parameters asynchronously using inputs from a specified {@link FeatureCollection}.
	 * 
	 * @param featureCollection
	 *            a {@link FeatureCollection} to apply to the default parameters. Must not be {@code null}.
	 * @return the default route parameters
	 */
	public ListenableFuture<RouteParameters> generateParameters(FeatureCollection featureCollection) {
		// The null check runs before getInternal is called on the collection, so null produces an
		// argument error rather than a NullPointerException.
		Preconditions.checkArgument(featureCollection, "featureCollection");
		CoreTask coreTask = this.mCoreRouteTask.createDefaultParametersFromFeatureCollection(featureCollection.getInternal());
		return new CoreElementFuture<RouteParameters>(coreTask) {
			@Override
			protected RouteParameters processResult(CoreElement coreElement) {
				return RouteParameters.createFromInternal(coreElement.getRouteParameters());
			}
		};
	}

	/**
	 * Asynchronously fetches the default route parameters for a local route task based on a portal item.
	 * 
	 * @param portalItem
	 *            a routing network stored as a portal item type. Must not be {@code null}.
	 * @return the default route parameters
	 */
	public ListenableFuture<RouteParameters> fetchParametersFromPortalItem(PortalItem portalItem) {
		Preconditions.checkArgument(portalItem, "portalItem");
		CoreTask coreTask = this.mCoreRouteTask.createDefaultParametersFromPortalItem(portalItem.getInternal());
		return new CoreElementFuture<RouteParameters>(coreTask) {
			@Override
			protected RouteParameters processResult(CoreElement coreElement) {
				return RouteParameters.createFromInternal(coreElement.getRouteParameters());
			}
		};
	}

	/**
	 * Asynchronously solves a route based on the stops in the given {@link FeatureCollection} and returns a {@link RouteResult}.
	 * 
	 * @param featureCollection
	 *            the {@link FeatureCollection} of stops. Must not be {@code null}.
	 * @return the {@link RouteResult}
	 */
	public static ListenableFuture<RouteResult> solveFromFeatureCollection(FeatureCollection featureCollection) {
		Preconditions.checkArgument(featureCollection, "featureCollection");
		// This is static: the collection carries everything needed to solve, so no task instance
		// or loaded service is used.
		CoreTask coreTask = CoreRouteTask.solveRouteFromFeatureCollection(featureCollection.getInternal());
		return new CoreElementFuture<RouteResult>(coreTask) {
			@Override
			protected RouteResult processResult(CoreElement coreElement) {
				return RouteResult.createFromInternal(coreElement.getRouteResult());
			}
		};
	}

	/**
	 * Asynchronously solves a route for the specified portal item and returns a {@link RouteResult}.
	 * 
	 * @param portalItem
	 *            the routing network stored as a portal item type. Must not be {@code null}.
	 * @return the {@link RouteResult}
	 */
	public static ListenableFuture<RouteResult> solveFromPortalItem(PortalItem portalItem) {
		Preconditions.checkArgument(portalItem, "portalItem");
		// This is static as well: the portal item alone defines the network that is solved
		// against.
		CoreTask coreTask = CoreRouteTask.solveRouteFromPortalItem(portalItem.getInternal());
		return new CoreElementFuture<RouteResult>(coreTask) {
			@Override
			protected RouteResult processResult(CoreElement coreElement) {
				return RouteResult.createFromInternal(coreElement.getRouteResult());
			}
		};
	}

	/**
	 * This replaces the resource provider on the wrapped core task. It does not touch the request
	 * callback installed by createLoadable.
	 */
	public void setResourceProvider(CoreResourceProvider provider) {
		this.mCoreRouteTask.setResourceProvider(provider);
	}

	@Override
	public void addDoneLoadingListener(Runnable runnable) {
		this.mLoadableInner.addDoneLoadingListener(runnable);
	}

	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
		this.mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
	}

	@Override
	public void cancelLoad() {
		this.mLoadableInner.cancelLoad();
	}

	private CoreLoadableAdapter createLoadable() {
		// The loadable adapter forwards load state and listeners for this task. The callback is
		// how core asks the Java side to perform its remote requests.
		return new CoreLoadableAdapter(this, this.mCoreRouteTask, new CoreRequestRequiredCallback() {
			@Override
			public void requestRequired(CoreRequest coreRequest) {
				// Core calls this when it needs a network or resource fetch to continue loading. A
				// non-null future is tracked in mPendingRequests through a RequestDisposer. A null
				// future only comes from the failure path in handleRequest, so the request is
				// cancelled and core is not left waiting for a response that will never arrive.
				ListenableFuture<?> future = handleRequest(coreRequest);
				if (future != null)
					new RequestDisposer(coreRequest, future, mPendingRequests).register();
				else
					coreRequest.cancel();
			}
		});
	}

	private ListenableFuture<?> handleRequest(CoreRequest request) {
		ListenableFuture<?> future = null;
		try {
			// Only service and resource requests are fetched. Any other request type throws, and
			// the catch below turns that into an error response instead of an exception.
			if (request instanceof CoreServiceRequest || request instanceof CoreResourceRequest)
				future = RequestHelper.fetch(request, this);
			else
				throw new UnsupportedOperationException("Not implemented");
		} catch (Exception e) {
			// The failure is handed back to core through the request, because this runs inside a
			// core callback where a thrown exception would not reach a caller. The method then
			// returns null, which makes the callback cancel the request.
			request.setResponse(null, e);
		}
		return future;
	}

	/**
	 * Returns the {@link CoreRouteTask} instance that this task wraps.
	 */
	public CoreRouteTask getCoreRouteTask() {
		return this.mCoreRouteTask;
	}

	@Override
	public Credential getCredential() {
		// The credential is only stored here; this setter and getter pair is how the
		// RemoteResource contract is met.
		return this.mCredentials;
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		return this.mLoadableInner.getLoadError();
	}

	@Override
	public LoadStatus getLoadStatus() {
		return this.mLoadableInner.getLoadStatus();
	}

	@Override
	public RequestConfiguration getRequestConfiguration() {
		// The configuration is stored as given and returned unchanged.
		return this.mRequestConfiguration;
	}

	@Override
	public String getUri() {
		return this.mUrl;
	}

	@Override
	public void loadAsync() {
		this.mLoadableInner.loadAsync();
	}

	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return this.mLoadableInner.removeDoneLoadingListener(runnable);
	}

	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
		return this.mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
	}

	@Override
	public void retryLoadAsync() {
		this.mLoadableInner.retryLoadAsync();
	}

	@Override
	public void setCredential(Credential credentials) {
		this.mCredentials = credentials;
	}

	@Override
	public void setRequestConfiguration(RequestConfiguration config) {
		this.mRequestConfiguration = config;
	}

	public TransportationNetworkDataset getTransportationNetworkDataset() {
		// The dataset wrapper is created lazily from the core transportation network and cached,
		// so repeated calls return the same object.
		if (this.mTransportationNetworkDataset == null) {
			this.mTransportationNetworkDataset = TransportationNetworkDataset.createFromInternal(this.mCoreRouteTask.getTransportationNetwork());
		}
		return this.mTransportationNetworkDataset;
	}
}
