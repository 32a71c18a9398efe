package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.ExceptionUtils;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestMethod;
import com.esri.arcgisruntime.internal.download.FileDownloader;
import com.esri.arcgisruntime.internal.network.request.BaseRequest;
import com.esri.arcgisruntime.internal.network.request.BinaryRequest;
import com.esri.arcgisruntime.internal.network.http.request.RawPostRequest;
import com.esri.arcgisruntime.internal.util.CollectionConverter;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Helpers that run core requests and deliver their results or errors back to the request.
 */
public final class RequestHelper {

    /**
     * Starts the download and delivers its outcome to the file request once it is done.
     *
     * @param request The request to deliver the outcome to.
     * @param downloader Worker object that performs the download
     * @return the future of the download
     */
    public static ListenableFuture<?> startFileRequest(final CoreFileRequest request, FileDownloader downloader) {
        // The download is started before the listener is attached; a listener added to a completed
        // future still fires.
        final ListenableFuture<?> future = downloader.downloadAsync();

        // Reports completion back to the request:
        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    // Only used to surface a failure; the download result itself is not delivered,
                    // so null is passed as data.
                    future.get();
                } catch (Exception e) {
                    // Unwraps the failure into the error to deliver:
                    error = ExceptionUtils.toThrowable(e);
                }
                // Also runs after cancellation; deliverResult drops it if the request was
                // canceled.
                RequestHelper.deliverResult(request, null, error);
            }
        });

        return future;
    }

    /**
     * Sends the request through the given resource with the request flag set.
     *
     * @param request wraps the input parameters needed to service the request
     * @param resource the resource the request is issued through
     * @return a promise of an HTTP response of type byte[].
     */
    public static ListenableFuture<?> fetchCached(CoreRequest request, RemoteResource resource) {
        return fetchWithFlag(request, resource, true);
    }

    /**
     * Sends the request through the given resource with the request flag cleared.
     *
     * @param request wraps the input parameters needed to service the request
     * @param resource the resource the request is issued through
     * @return a promise of an HTTP response of type byte[].
     */
    public static ListenableFuture<?> fetch(CoreRequest request, RemoteResource resource) {
        return fetchWithFlag(request, resource, false);
    }

    /**
     * Builds a raw POST or a binary GET/POST request and binds its response to the core request.
     *
     * @param request wraps basic request parameters
     * @param resource the resource the request is issued through
     * @param cached flag passed on to binary requests
     */
    private static ListenableFuture<?> fetchWithFlag(CoreRequest request, RemoteResource resource, boolean cached) {
        BaseRequest requestType;
        // RAWPOST sends its body as given; the cached flag is never applied on this branch.
        if (request.getMethod() == RequestMethod.RAWPOST) {
            // Raw POST request with its own body and content type:
            requestType = new RawPostRequest(resource, request.getUrl(), request.getRawPostBody().getData(), request.getContentType());

            return bindResponse(request, requestType);
        } else {
            // Header dictionary (if provided):
            CoreDictionary headerDictionary = request.getHeaders();

            // Converted before disposal, so the map must not depend on the dictionary afterwards;
            // a null dictionary is passed to the converter as is.
            Map<String, String> headers = CollectionConverter.toStringMap(headerDictionary);
            if (headerDictionary != null) {
                // The dictionary is disposed once converted:
                headerDictionary.dispose();
            }

            // GET or POST request:
            requestType = new BinaryRequest(resource, request.getUrl(), headers, request.getMethod() == RequestMethod.POST);
            // fetchCached passes true and fetch passes false; that is the only difference between
            // the two.
            requestType.setFlag(cached);

            return bindResponse(request, requestType);
        }
    }

    /**
     * Attaches the response completion block to the request instance.
     * @return The future associated with this request.
     */
    public static ListenableFuture<byte[]> bindResponse(CoreRequest request, BaseRequest<byte[]> requestType) {
        ListenableFuture<byte[]> future = requestType.getFuture();

        // The done listener is attached before the future is handed back, so no completion can be
        // missed.
        deliverResponse(future, request);

        return future;
    }

    /**
     * Runs the callable task asynchronously, and returns a future that executes that callable.
     *
     * @param request Running request corresponding to this task object
     * @param callable The operation to run on a background thread.
     * @return A future that executes the task.
     */
    public static ListenableFutureTask<byte[]> runAsync(CoreRequest request, final Callable<byte[]> callable) {
        ListenableFutureTask<byte[]> future = new ListenableFutureTask<byte[]>(callable);
        // Listener attached before execution starts, so even a task that finishes immediately
        // delivers its result.
        deliverResponse(future, request);

        // Launches the request on the background thread pool:
        BackgroundExecutor.getInstance().execute(future);

        return future;
    }

    // Delivers the future's result or error to the request once the future is done:
    private static void deliverResponse(final ListenableFuture<byte[]> future, final CoreRequest request) {
        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
                byte[] responseData = null;
                Throwable error = null;
                try {
                    // A failed or canceled future leaves responseData null and sets error instead.
                    responseData = future.get();
                } catch (Exception e) {
                    // Unwraps the failure into the error to deliver:
                    error = ExceptionUtils.toThrowable(e);
                }

                RequestHelper.deliverResult(request, responseData, error);
            }
        });
    }

    // Updates the caller's request with the HTTP response information:
    public static void deliverResult(CoreRequest request, byte[] responseData, Throwable error) {
        // A canceled request gets no response at all, neither data nor error.
        if (!request.isCanceled()) {
            // Exceptions that carry the server's response pass its data on:
            if (error instanceof HttpResponseException) {
                // For these error types the server's body replaces any data, so setResponse
                // receives both body and error.
                responseData = ((HttpResponseException) error).getResponseData();
            } else if (error instanceof JsonEmbeddedException) {
                responseData = ((JsonEmbeddedException) error).getResponseData();
            }

            request.setResponse(responseData, error);
        }
    }
}
