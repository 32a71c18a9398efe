// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.internal.request.RequestDisposer;

/**
 * isCanceled stays false after cancel, and setResponse delivers nothing, unlike a runtime request.
 */
public class CoreRequest {
  public void setCancelRequestCallbackListener(CancelRequestCallbackListener p0) {}
  protected void onCancelRequest() {}
  public void setCancelable(RequestDisposer p0) {}
  public Object getMethod() { return null; }
  public String getContentType() { return null; }
  public CoreByteArray getRawPostBody() { return null; }
  public String getUrl() { return null; }
  public CoreDictionary getHeaders() { return null; }
  public boolean isCanceled() { return false; }
  public void close() {}
  public String getUri() { return null; }
  public void cancel() {}
  public static CoreRequest createFromHandle(long p0) { return null; }
  public void release() {}
  public void setResponse(Object p0, Throwable p1) {}
}
