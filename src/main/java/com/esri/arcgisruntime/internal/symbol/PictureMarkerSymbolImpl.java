package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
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
import com.esri.arcgisruntime.symbology.MarkerSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker symbol built from an image URL or from in-memory bytes through a RawByteConverter;
 * loading is delegated to a core loadable adapter.
 */
public final class PictureMarkerSymbolImpl extends MarkerSymbol implements RemoteResource, Loadable {

    private Credential mCredential;
    private final CoreLoadableAdapter mLoadableInner;
    private RequestConfiguration mRequestConfiguration;
    private final CorePictureMarkerSymbol mCorePictureMarkerSymbol;
    /**
     * Set only by the RawByteConverter constructor; it must be set before the first load so "raw"
     * URIs can be resolved.
     */
    private RawByteConverter mImageToRawByteConverter;
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

    /**
     * Constructs a picture marker symbol using the specified image.
     *
     * @param imageUrl The image url.
     */
    public PictureMarkerSymbolImpl(String imageUrl){
        // A null request configuration means the symbol keeps no custom configuration for its
        // image requests.
        this(imageUrl, null);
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
     * Gets the width of the image.
     * @return the width of the image
     */
    public float getWidth() {
        return mCorePictureMarkerSymbol.getWidth();
    }

    /**
     * Gets the height of the image.
     * @return the height of the image
     */
    public float getHeight() {
        return mCorePictureMarkerSymbol.getHeight();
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
    public float getOpacity()
    {
        return mCorePictureMarkerSymbol.getOpacity();
    }

    /**
     * The credential to use when fetching the image.
     *
     * @see #setCredential(Credential)
     *
     */
    @Override
    public Credential getCredential()
    {
        return this.mCredential;
    }

    /**
     * The error associated with the load.
     *
     * @return load error
     */
    @Override
    public ArcGISRuntimeException getLoadError()
    {
        return mLoadableInner.getLoadError();
    }

    /**
     * The load status
     *
     * @return load status
     */
    @Override
    public LoadStatus getLoadStatus()
    {
        return mLoadableInner.getLoadStatus();
    }

    /**
     * The request configuration to use with the image requests.
     *
     * @see #setRequestConfiguration(RequestConfiguration)
     */
    @Override
    public RequestConfiguration getRequestConfiguration()
    {
        return mRequestConfiguration;
    }

    /**
     * The URI from which the image is being retrieved.
     *
     * @return string
     */
    @Override
    public String getUri()
    {
        return mCorePictureMarkerSymbol.getUri();
    }

    /**
     * Loads any resources that this symbol needs in order to render properly.
     */
    @Override
    public void loadAsync()
    {
        mLoadableInner.loadAsync();
    }

    /**
     * Removes the specified done loading listener.
     *
     * @param listener the listener
     * @return true if successful
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener)
    {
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
    public void retryLoadAsync()
    {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * Sets the Credential to use with the request.
     *
     * @param credential
     */
    @Override
    public void setCredential(Credential credential)
    {
        this.mCredential = credential;
    }

    /**
     * Sets the RequestConfiguration to use with the request.
     *
     * @param requestConfiguration
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration)
    {
        this.mRequestConfiguration = requestConfiguration;
    }

    /**
     * Constructs a picture marker symbol using the specified image and request configuration.
     *
     * @param imageUrl The image url.
     * @param requestConfiguration The request configuration used to connect to the server.
     */
    public PictureMarkerSymbolImpl(String imageUrl, RequestConfiguration requestConfiguration){
        this(createCoreSymbol(imageUrl));
        // Set after the core symbol exists; it is used by HTTP fetches for this symbol.
        mRequestConfiguration = requestConfiguration;
    }

    public void setWidth(float width) {
        // Zero is allowed; only negative widths throw.
        if (width < 0){
            throw new IllegalArgumentException("Width can't be less than 0.");
        }

        mCorePictureMarkerSymbol.setWidth(width);
    }
    public void setOpacity(float opacity)
    {
        // Accepts 0 to 1 inclusive.
        validateRange(opacity, "opacity");

        mCorePictureMarkerSymbol.setOpacity(opacity);
    }

    /**
     * The image taken from the URI that is being used in this picture marker symbol.
     * @return the image of this symbol
     */
    public CoreImage getImage() {
        return mCorePictureMarkerSymbol.getImage();
    }

    /**
     * Creates an instance using the specified core symbol.
     * @param coreMarkerSymbol A core symbol.
     */
    public PictureMarkerSymbolImpl(CorePictureMarkerSymbol coreMarkerSymbol) {
        super(coreMarkerSymbol);
        // A null future means the error was already set on the request, so it is cancelled;
        // otherwise it is tracked by a disposer.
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
        mCorePictureMarkerSymbol = coreMarkerSymbol;
    }

    public void setHeight(float height) {
        if (height < 0){
            throw new IllegalArgumentException("Height can't be less than 0.");
        }

        mCorePictureMarkerSymbol.setHeight(height);
    }

    private static void validateRange(float value, String name)
    {
        // Inclusive bounds: 0 and 1 pass.
        if (value < 0 || value > 1)
        {
            throw new IllegalArgumentException(String.format("Parameter %s is out of range", name));
        }
    }
    private static CorePictureMarkerSymbol createCoreSymbol(String imageUrl) {
        Preconditions.checkNotNull(imageUrl, "url");
        return new CorePictureMarkerSymbol(imageUrl);
    }

    public PictureMarkerSymbolImpl(RawByteConverter imageToCompressRawByteConverter) {
        this(createRawSymbol(imageToCompressRawByteConverter));
        // Assigned after this(...) returns. No request is made until loading starts, so the
        // converter is in place before any "raw" URI is resolved.
        mImageToRawByteConverter = imageToCompressRawByteConverter;
    }

    private static CorePictureMarkerSymbol createRawSymbol(RawByteConverter imageToCompressRawByteConverter) {
        if (imageToCompressRawByteConverter == null){
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "imageToByteConverter"));
        }

        // The URI is "raw" plus the converter's hash code, for example "raw12345". It is not an
        // HTTP URL, so loading goes to ImageRequestLoader, which sees the "raw" prefix and calls
        // the converter.
        return new CorePictureMarkerSymbol("raw" + imageToCompressRawByteConverter.hashCode());
    }

    public static PictureMarkerSymbolImpl fromCore(CorePictureMarkerSymbol coreMarkerSymbol) {
        return (coreMarkerSymbol != null) ? new PictureMarkerSymbolImpl(coreMarkerSymbol) : null;
    }

    private ListenableFuture<?> processRequest(CoreRequest request){
        try {
            if (!(request instanceof CoreResourceRequest)) {
                throw new UnsupportedOperationException("Not implemented");
            }
            if (StringUtils.isHttpUrl(request.getUri())) {
                return RequestHelper.fetch(request, this);
            }
            // Passes the converter, so "raw" URIs are served from memory while other local URIs
            // are read from files.
            return new ImageRequestLoader(request, mImageToRawByteConverter).loadBytesAsync();
        } catch (Exception e){
            Throwable throwable = e;
            // The error is set as the response; the callback then cancels the request because null
            // is returned.
            request.setResponse(null, throwable);
        }
        return  null;
    }

}
