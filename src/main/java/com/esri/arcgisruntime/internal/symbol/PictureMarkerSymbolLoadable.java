/*
 * Wraps a native picture marker symbol layer as a loadable remote resource. Load calls and
 * listeners pass through a CoreLoadableAdapter, which routes native requests for image data back
 * to handleRequest. Remote URIs are fetched with this object supplied as the resource, and other
 * URIs are read by ImageRequestLoader; either resulting future is registered in mPendingRequests.
 * A request that fails is answered with its error and closed. Color, image and URI are read from
 * or written to the native layer directly.
 */
package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreHttpRequest;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallback;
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

public final class PictureMarkerSymbolLoadable implements RemoteResource, Loadable {
    private final CoreLoadableAdapter mLoadableInner;
    private final CorePictureMarkerSymbolLayer mCorePictureMarkerSymbolLayer;
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    /**
     * Holds a RequestDisposer for each request whose load future is still tracked;
     * RequestDisposer.register is given this list.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<RequestDisposer>();

    public PictureMarkerSymbolLoadable(CorePictureMarkerSymbolLayer corePictureMarkerSymbolLayer) {
        // The callback uses handleRequest and mPendingRequests, not mCorePictureMarkerSymbolLayer,
        // so the adapter can be built before that field is assigned.
        mLoadableInner = new CoreLoadableAdapter(this, corePictureMarkerSymbolLayer, new CoreRequestRequiredCallback() {
            @Override
            public void requestRequired(CoreRequest request) {
                ListenableFuture<?> handler = handleRequest(request);

                // Null means handleRequest has already set an error response, so the request is
                // closed; otherwise the request is registered with its future in mPendingRequests.
                if (handler == null) {
                    request.close();
                } else {
                    new RequestDisposer(request, handler, mPendingRequests).register();
                }
            }
        });
        mCorePictureMarkerSymbolLayer = corePictureMarkerSymbolLayer;
    }

    @Override
    public void addDoneLoadingListener(Runnable runnable) {
        mLoadableInner.addDoneLoadingListener(runnable);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
    }

    public CoreColor getColor() {
        return mCorePictureMarkerSymbolLayer.getColor();
    }

    public CorePictureMarkerSymbolLayer getInternal() {
        return mCorePictureMarkerSymbolLayer;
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
     * The credential and the request configuration live only in this wrapper, but the URI is read
     * from the native layer.
     */
    @Override
    public String getUri() {
        return mCorePictureMarkerSymbolLayer.getUri();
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

    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Returns null for a null native layer instead of wrapping it, so callers can pass optional
     * layers straight through.
     */
    public static PictureMarkerSymbolLoadable createFromInternal(CorePictureMarkerSymbolLayer corePictureMarkerSymbolLayer) {
        return corePictureMarkerSymbolLayer != null ? new PictureMarkerSymbolLoadable(corePictureMarkerSymbolLayer) : null;
    }

    /**
     * Fails fast on a null URI before the native layer is created; the String constructor uses
     * this.
     */
    private static CorePictureMarkerSymbolLayer createLayer(String uri) {
        Preconditions.checkNotNull(uri, "uri");
        return new CorePictureMarkerSymbolLayer(uri);
    }

    public PictureMarkerSymbolLoadable(String uri) {
        this(createLayer(uri));
    }

    public CoreImage getImage() {
        return mCorePictureMarkerSymbolLayer.getImage();
    }

    public void setColor(CoreColor coreColor) {
        mCorePictureMarkerSymbolLayer.setColor(coreColor);
    }

    /**
     * Only CoreHttpRequest is accepted; other types throw UnsupportedOperationException. That
     * exception, along with any exception from the fetch or the loader, is caught and set as the
     * request's error, and the handler stays null.
     */
    private ListenableFuture<?> handleRequest(CoreRequest request) {
        ListenableFuture<?> handler = null;

        try {
            if (!(request instanceof CoreHttpRequest)) {
                throw new UnsupportedOperationException("Not implemented");
            }

            // Remote URIs are fetched; anything else is loaded as local image data.
            handler = StringUtils.isRemoteUrl(request.getUri())
                    ? RequestHelper.fetch(request, this)
                    : new ImageRequestLoader(request, null).loadBytesAsync();
        } catch (Exception ex) {
            request.setResponse(null, ex);
        }

        return handler;
    }
}
