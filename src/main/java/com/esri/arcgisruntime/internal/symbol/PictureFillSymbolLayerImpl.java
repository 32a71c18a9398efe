/*
 * Wraps a core picture fill symbol layer so that it can be loaded and can fetch its image through
 * the Java request path. A CoreLoadableAdapter drives the load state and the listeners. When the
 * core needs a resource, the callback given to the adapter sends the request to processRequest,
 * which either fetches it over HTTP, passing this object with its credential and request
 * configuration, or reads it locally through ImageRequestLoader. Futures that start are registered
 * through RequestDisposer against mPendingRequests, and a request that could not start is
 * cancelled.
 */
package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallback;
import com.esri.arcgisruntime.internal.jni.CoreResourceRequest;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

public final class PictureFillSymbolLayerImpl implements RemoteResource, Loadable {

    /**
     * Every Loadable method in this class delegates to this adapter: load, cancel, retry, status,
     * error and the listeners.
     */
    private final CoreLoadableAdapter mLoadableInner;
    private final CorePictureFillSymbolLayer mCorePictureFillSymbolLayer;
    /**
     * This list is handed to each RequestDisposer that the load callback registers, and that class
     * manages what enters and leaves it.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

    /**
     * This value is stored only here. It reaches requests because processRequest passes this
     * object to RequestHelper.fetch.
     */
    private Credential mCredential;

    private RequestConfiguration mRequestConfiguration;

    /**
     * Constructs a Picture Fill Symbol layer wrapping a core layer.
     *
     * @param layer The core picture fill symbol layer
     */
    public PictureFillSymbolLayerImpl(CorePictureFillSymbolLayer layer) {
        // The callback only runs when the core asks for a resource, and processRequest reads only
        // the request, so building the callback before the core layer field is assigned is fine.
        mLoadableInner = new CoreLoadableAdapter(this, layer, new CoreRequestRequiredCallback() {
            @Override
            public void requestRequired(CoreRequest coreRequest) {
                ListenableFuture<?> future = processRequest(coreRequest);
                // A null future means processRequest has already set an error response on the
                // request, so the request is cancelled rather than tracked.
                if (future == null) {
                    coreRequest.cancel();
                }
                else {
                    new RequestDisposer(coreRequest, future, mPendingRequests).register();
                }
            }
        });
        mCorePictureFillSymbolLayer = layer;
    }

    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    public CoreColor getColor() {
        return mCorePictureFillSymbolLayer.getColor();
    }

    /**
     * Gets a reference to the core implementation of picture fill symbol layer
     * @return Reference to the core implementation of picture fill symbol layer
     */
    public CorePictureFillSymbolLayer getCoreLayer(){
        return mCorePictureFillSymbolLayer;
    }

    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    @Override
    public Credential getCredential() {
        return mCredential;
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

    /**
     * The URI from which the image is being retrieved.
     *
     * @return string
     */
    @Override
    public String getUri() {
        return mCorePictureFillSymbolLayer.getUri();
    }

    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    /**
     * The image taken from the uri that is being used in this symbol layer's fill.
     */
    public CoreImage getImage() {
        return mCorePictureFillSymbolLayer.getImage();
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }


    @Override
    public void setCredential(Credential credential) {
        this.mCredential = credential;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        this.mRequestConfiguration = requestConfiguration;
    }

    /**
     * Returns null for a null core layer, so optional core values convert without a separate
     * check.
     */
    public static PictureFillSymbolLayerImpl fromCore(CorePictureFillSymbolLayer layer) {
        return (layer != null) ? new PictureFillSymbolLayerImpl(layer) : null;
    }

    public void setColor(CoreColor coreColor) {
        mCorePictureFillSymbolLayer.setColor(coreColor);
    }

    /**
     * Rejects a null URI before the core object is built. Being static lets it run inside the
     * this(...) call of the String constructor.
     */
    private static CorePictureFillSymbolLayer createCoreLayer(String uri) {
        Preconditions.checkNotNull(uri, "uri");
        return new CorePictureFillSymbolLayer(uri);
    }

    /**
     * Constructs a Picture Fill Symbol layer using a URI.
     *
     * @param uri The URI of the picture fill symbol layer
     */
    public PictureFillSymbolLayerImpl(String uri) {
        this(createCoreLayer(uri));
    }

    private ListenableFuture<?> processRequest(CoreRequest request){
        try {
            // Only resource requests are handled. Any other kind throws, and the catch below
            // answers it with an error response.
            if (!(request instanceof CoreResourceRequest)) {
                throw new UnsupportedOperationException("Not implemented");
            }
            // URIs that StringUtils.isHttpUrl accepts are fetched remotely. Anything else, such as
            // a file path, goes to ImageRequestLoader.
            if (StringUtils.isHttpUrl(request.getUri())) {
                return RequestHelper.fetch(request, this);
            }
            // No raw-byte converter is given, so a local URI is always read as a file, even if it
            // starts with "raw".
            return new ImageRequestLoader(request, null).loadBytesAsync();
        } catch (Exception e){
            Throwable throwable = e;
            // The exception becomes the request's response, and the null return makes the load
            // callback cancel the request.
            request.setResponse(null, throwable);
        }
        return  null;
    }
}
