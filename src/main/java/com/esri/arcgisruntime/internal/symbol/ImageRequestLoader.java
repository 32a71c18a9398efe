/*
 * Reads the image bytes for a core resource request on a background thread and hands the outcome
 * back to that request. loadBytesAsync wraps loadBytes in a task on the shared BackgroundExecutor.
 * loadBytes uses the converter when one is set and the URI begins with "raw"; otherwise it reads
 * the URI as a file.
 */
package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.util.FileUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ImageRequestLoader {

    private CoreRequest mCoreRequest;
    private RawByteConverter mImageToRawByteConverter;

    public ImageRequestLoader(CoreRequest request,
                              RawByteConverter imageToRawByteConverter){
        mCoreRequest = request;
        mImageToRawByteConverter = imageToRawByteConverter;
    }

    public ListenableFuture<byte[]> loadBytesAsync(){
        ListenableFutureTask<byte[]> listenableFuture =
                new ListenableFutureTask<byte[]>(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                byte[] imageBytes = null;
                Throwable exception = null;
                try {
                    imageBytes = loadBytes();
                } catch (Exception runtimeException) {
                    // Failures are converted and passed to the request instead of rethrown. The
                    // returned future still completes, with null bytes, while the core request
                    // receives the error.
                    exception = ExceptionConverter.convert(runtimeException);
                }
                RequestHelper.deliverResult(mCoreRequest, imageBytes, exception);
                return imageBytes;
            }
        });

        BackgroundExecutor.getInstance().execute(listenableFuture);

        return listenableFuture;
    }

    public byte[] loadBytes() throws IOException {
        byte[] imageBytes = null;
        // URIs starting with "raw" are served by the converter instead of being read
        if (mImageToRawByteConverter != null && mCoreRequest.getUri().startsWith("raw")){
            imageBytes = mImageToRawByteConverter.toRawBytes();
        }
        else {
            // This branch is also taken when no converter is set, even for a "raw" URI.
            imageBytes = FileUtils.readBytes(mCoreRequest.getUri());
        }

        return  imageBytes;
    }
}
