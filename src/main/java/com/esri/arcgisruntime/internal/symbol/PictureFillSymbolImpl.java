package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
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
import com.esri.arcgisruntime.symbology.FillSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Fill symbol backed by an image; loading is delegated to a core loadable adapter, which asks this
 * class to fetch image bytes when the core needs them.
 */
public final class PictureFillSymbolImpl extends FillSymbol implements RemoteResource, Loadable {

    private Credential mCredential;
    private final CoreLoadableAdapter mLoadableInner;
    private RequestConfiguration mRequestConfiguration;
    private final CorePictureFillSymbol mCorePictureFillSymbol;
    /**
     * Never assigned in this class, so local requests here always go through the plain file read.
     */
    private RawByteConverter mImageToRawByteConverter;
    /**
     * Holds disposers for requests still in flight; each RequestDisposer registers itself in this
     * list.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

    /**
     * Constructs a picture fill symbol using the specified image.
     *
     * @param imageUrl The image url.
     */
    public PictureFillSymbolImpl(String imageUrl){
        // The URL is checked for null inside createCoreSymbol, because the this(...) call must
        // come first.
        this(createCoreSymbol(imageUrl));
    }

    /**
     * Adds a listener which will be called when the object is done loading.
     *
     * @param listener
     */
    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    /**
     * Adds a listener which will be called when the object's load status
     * changes.
     *
     * @param listener
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    /**
     * The image taken from the URI that is being used in this picture fill symbol.
     * @return the image of this symbol
     */
    public CoreImage getImage(){
        return mCorePictureFillSymbol.getImage();
    }

    /**
     * Gets the width of the image content.
     * @return the width of the image content when rendered.
     */
    public float getWidth() {
        return mCorePictureFillSymbol.getWidth();
    }

    /**
     * Gets the height of the image content.
     * @return the height of the image content when rendered.
     */
    public float getHeight() {
        return mCorePictureFillSymbol.getHeight();
    }

    /**
     * Cancels the load.
     */
    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    /**
     * Gets the opacity of the image.
     *
     * The opacity can be anywhere from zero, which means the symbol is completely transparent, to one, which means the symbol is completely opaque.
     *
     * @return opacity The symbol's opacity.
     */
    public float getOpacity() {
        return mCorePictureFillSymbol.getOpacity();
    }

    /**
     * Gets the rotation angle.
     *
     * @return angle The angle.
     */
    public double getAngle() {
        return mCorePictureFillSymbol.getAngle();
    }

    /**
     * Gets the scale along the x-axis (left to right) of the picture fill symbol.
     *
     * @return scaleX double
     */
    public double getScaleX() {
        return mCorePictureFillSymbol.getScaleX();
    }

    /**
     * Gets the scale along the y-axis (top to bottom) of the picture fill symbol.
     *
     * @return scaleY double
     */
    public double getScaleY() {
        return mCorePictureFillSymbol.getScaleY();
    }

    /**
     * The credential to use when fetching the image.
     *
     * @see #setCredential(Credential)
     *
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * The error associated with the load.
     *
     * @return load error
     */
    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    /**
     * The load status
     *
     * @return load status
     */
    @Override
    public LoadStatus getLoadStatus() {
        return mLoadableInner.getLoadStatus();
    }

    /**
     * The request configuration to use with the image requests.
     *
     * @see #setRequestConfiguration(RequestConfiguration)
     */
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
        return mCorePictureFillSymbol.getUri();
    }

    /**
     * Loads any resources that this symbol needs in order to render properly.
     */
    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    /**
     * Removes the specified done loading listener.
     *
     * @param listener the listener
     * @return true if successful
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    /**
     * Removes the specified listener from receiving notifications of load status.
     *
     * @param listener
     * @return {@code true} if the listener was successfully removed, {@code false} otherwise.
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    /**
     * Starts loading the object again.
     */
    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * Sets the Credential to use with the request.
     *
     * @param credential
     */
    @Override
    public void setCredential(Credential credential) {
        this.mCredential = credential;
    }

    /**
     * Sets the RequestConfiguration to use with the request.
     *
     * @param requestConfiguration
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        this.mRequestConfiguration = requestConfiguration;
    }

    /**
     * Creates an instance using the specified core symbol.
     * @param coreMarkerSymbol A core symbol.
     */
    public PictureFillSymbolImpl(CorePictureFillSymbol coreMarkerSymbol) {
        super(coreMarkerSymbol);
        // The callback runs whenever the core needs a resource. A null future means the request
        // was already answered with an error, so it is cancelled instead of tracked.
        mLoadableInner = new CoreLoadableAdapter(this, coreMarkerSymbol, new CoreRequestRequiredCallback() {
            @Override
            public void requestRequired(CoreRequest coreRequest) {
                ListenableFuture<?> future = processRequest(coreRequest);
                if (future == null) {
                    coreRequest.cancel();
                }
                else {
                    new RequestDisposer(coreRequest, future, mPendingRequests).register();
                }
            }
        });
        // Assigned after the adapter is built; the callback only uses it once a request arrives.
        mCorePictureFillSymbol = coreMarkerSymbol;
    }

    public void setWidth(float width) {
        // Zero is allowed; only negative sizes are rejected.
        Preconditions.checkNotNegative(width, "width");
        mCorePictureFillSymbol.setWidth(width);
    }

    public void setOpacity(float opacity) {
        // Both ends are inclusive: 0.0 is fully transparent and 1.0 is fully opaque.
        Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);
        mCorePictureFillSymbol.setOpacity(opacity);
    }

    public static PictureFillSymbolImpl fromCore(CorePictureFillSymbol coreMarkerSymbol) {
        return (coreMarkerSymbol != null) ? new PictureFillSymbolImpl(coreMarkerSymbol) : null;
    }

    private static CorePictureFillSymbol createCoreSymbol(String imageUrl) {
        Preconditions.checkNotNull(imageUrl, "url");
        return new CorePictureFillSymbol(imageUrl);
    }

    /**
     * Sets the rotation angle.
     *
     * @param angle The angle.
     */
    public void setAngle(double angle) {
        mCorePictureFillSymbol.setAngle(angle);
    }

    /**
     * Sets the scale along the x-axis (left to right) of the picture fill symbol.
     *
     * @param scaleX double
     */
    public void setScaleX(double scaleX) {
        // Zero is accepted, so a zero scale passes this check.
        Preconditions.checkNotNegative(scaleX, "scaleX");
        mCorePictureFillSymbol.setScaleX(scaleX);
    }

    /**
     * Sets the scale along the y-axis (top to bottom) of the picture fill symbol.
     *
     * @param scaleY double
     */
    public void setScaleY(double scaleY) {
        Preconditions.checkNotNegative(scaleY, "scaleY");
        mCorePictureFillSymbol.setScaleY(scaleY);
    }

    public void setHeight(float height) {
        Preconditions.checkNotNegative(height, "height");
        mCorePictureFillSymbol.setHeight(height);
    }

    /**
     * Returns the future of a started fetch, or null after putting the error on the request
     * itself.
     */
    private ListenableFuture<?> processRequest(CoreRequest request){
        try {
            // Only resource requests are served; any other request type ends in the catch below
            // with an UnsupportedOperationException.
            if (!(request instanceof CoreResourceRequest)) {
                throw new UnsupportedOperationException("Not implemented");
            }
            // HTTP URLs are fetched with this symbol's credential and request configuration; all
            // other URIs are read as local bytes.
            if (StringUtils.isHttpUrl(request.getUri())) {
                return RequestHelper.fetch(request, this);
            }
            return new ImageRequestLoader(request, mImageToRawByteConverter).loadBytesAsync();
        } catch (Exception e){
            // Any failure, including the unsupported type above, is sent back as the request's
            // response so the core load can finish with an error.
            Throwable throwable = e;
            request.setResponse(null, throwable);
        }
        return  null;
    }
}
