package com.esri.arcgisruntime.internal.download;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.http.HttpContent;
import com.esri.arcgisruntime.internal.http.HttpHeader;
import com.esri.arcgisruntime.internal.http.HttpResponse;
import com.esri.arcgisruntime.internal.network.request.HttpRequest;
import com.esri.arcgisruntime.internal.network.request.HttpResponseListener;
import com.esri.arcgisruntime.internal.util.FileUtils;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Download a file from the remote server.
 *
 */
public final class FileDownloader {

  public interface DownloadProgressListener {
    void reportProgress(long progress, long size);
  }

  private RemoteResource mRemoteResource;
  private String mRequestUrl;
  private Map<String, String> mRequestParameters;
  /**
   * Written on the HTTP response callback and read by the download thread during progress
   * reporting, so it is volatile. Stays at the content length, which may be negative, when no size
   * can be found.
   */
  private volatile long mDownloadSize;
  private DownloadProgressListener mProgressListener;
  private String mFilePath;
  private String mFileName;

  /**
   * Constructs a FileDownloader object with the specifed service URL, query parameters, and output
   * file path.
   *
   * @param serviceUrl A String containing the service URL to query.
   * @param queryParameters A Map of query parameters to query on request.
   * @param outputFilePath A String specifying the path/dir for the output file.
   */
  public FileDownloader(RemoteResource remoteResource, String serviceUrl, Map<String, String>
      queryParameters, String outputFilePath) {
    mRequestUrl = serviceUrl;
    mRequestParameters = queryParameters;
    mFilePath = outputFilePath;
    mRemoteResource = remoteResource;
  }

  // Downloads a file following a successful http response. Provides progress information via a
  // listener that runs in the calling thread of this method.
  private Long downloadFile() throws Exception {

    // Reads go through a 4 KB buffer, so progress is reported roughly once per 4 KB chunk and more
    // often when reads return less.
    byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
    long downloadSize = 0;

    File outputFile = new File(mFilePath);
    mFileName = outputFile.getName();

    // Create a temporary file in the temporary directory that will eventually be
    // given the name 'outputFile' following successful download.
    File temp = File.createTempFile(mFileName, null, new File(FileUtils.getTempDirectoryPath()));

    try {
      // Making an http request triggers the http request actions.
      HttpRequest httpRequest = new HttpRequest(mRemoteResource, mRequestUrl, mRequestParameters,
          false, new HttpResponseListener() {
        @Override
        public void onResponse(HttpResponse response) {
          // Get the download size from the content length if possible,
          // otherwise from the content's disposition header.
          HttpContent content = null == response? null : response.getContent();
          if (null == content) {
            return;
          }
          // A negative content length means the size is not known, so the Content-Disposition
          // header is tried next.
          mDownloadSize = content.getContentLength();
          if (mDownloadSize < 0) {
            // Find the file size in the contentDisposition, for example:
            // '"Content-Disposition":["inline; filename="Building Demolition
            // CityEngine.slpk"; size=50087"]'
            HttpHeader header[] = response.getHeaders("Content-Disposition");
            if (header != null && header.length > 0) {
              // Only the digits after "size=" are taken, for example "size=50087" gives 50087. An
              // empty match such as "size=" is skipped by the check below.
              String patternToMacth = "size=(\\d*)";
              Pattern pattern = Pattern.compile(patternToMacth);
              String contentDisposition = header[0].getValue();
              if (contentDisposition != null) {
                Matcher m = pattern.matcher(contentDisposition);
                if (m.find()) {
                  String size = m.group(1);
                  if (StringUtils.isNotEmpty(size)) {
                    try {
                      // A number too large for a long throws here, and the negative content length
                      // is kept.
                      mDownloadSize = Long.parseLong(size);
                    } catch (NumberFormatException nex) {
                      // do nothing, but keep the previous value.
                    }
                  }
                }
              }
            }
          }
        }
      });

      // Prepare the output stream for writing to the temp file.
      try (FileOutputStream outputStream = FileUtils.openOutputStream(temp);
          InputStream inputStream = httpRequest.execute()) {
        // Throws exception if thread is interrupted.
        Preconditions.checkNotInterrupted(Thread.currentThread(), "Thread has been interrupted during file " +
            "download.");
        int bytesRead;
        while ((bytesRead = inputStream.read(bytes)) != EOF) {
          // Throws exception if thread is interrupted.
          Preconditions.checkNotInterrupted(Thread.currentThread(), "Thread has been interrupted during file " +
              "download.");
          outputStream.write(bytes, 0, bytesRead);
          downloadSize += bytesRead;
          // Report progress notification for each bite of the file downloaded.
          notifyProgress(downloadSize);
        }
      }

      // Rename temporary file to final file name.
      if (!temp.renameTo(outputFile)) {
        FileUtils.moveFile(temp, outputFile);
      }
    } finally {
      // The temp file is deleted on every path. After a successful rename or move it no longer
      // exists, so the delete is harmless then.
      temp.delete();
    }

    // The return value is the number of bytes actually copied, which can differ from
    // mDownloadSize.
    return downloadSize;
  }

  /**
   * Initiate a background process to download a file from the path specified in the constructor.
   *
   * @return A ListenableFuture for tracking the download request.
   */
  public ListenableFuture<?> downloadAsync() {
    // Any exception from downloadFile, including an interrupt, completes the returned future with
    // that failure.
    ListenableFutureTask<?> task = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        downloadFile();
        return null;
      }
    });

    BackgroundExecutor.getInstance().execute(task);

    return task;
  }

  /**
   * Set the download progress listener to notify the download progress during download.
   *
   * @param listener A DownloadProgressListener object to handle notification of download progress.
   */
  public void setProgressListener(DownloadProgressListener listener) {
    mProgressListener = listener;
  }

  /**
   * To track file download progress, use a DownloadProgressListener callback listener.
   */
  private void notifyProgress(long receivedBytes) {
    // The field is read once into a local, so a concurrent setProgressListener(null) cannot cause
    // a null call between the check and the call.
    DownloadProgressListener listener = mProgressListener;
    if (listener != null) {
      listener.reportProgress(receivedBytes, mDownloadSize);
    }
  }

  // The invalid return from Stream.read() method that indicates that streaming has reached the end
  // of the input stream.
  private static final int EOF = -1;
  // Default read buffer size.
  private static final int DEFAULT_BUFFER_SIZE = 4 * 1024;
}
