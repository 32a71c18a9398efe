// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.http.client.RequestBuilder;
import com.esri.arcgisruntime.internal.httpcore.RequestParameter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The constructor ignores its arguments, leaving the public fields null, and every method returns
 * null, false or nothing, including getHttpClient.
 */
public class BaseRequest<T> {
  public RemoteResource mRemoteResource;
  public String mUrl;
  public String mServerContext;
  public String mHttpContext;
  public BaseRequest(RemoteResource p0, String p1) {}
  public RequestConfiguration getRequestConfiguration() { return null; }
  public void setFlag(boolean p0) {}
  public List<RequestParameter> createParameters() { return null; }
  public static HttpClient getHttpClient() { return null; }
  public interface HttpClient {
    String execute(RequestBuilder request) throws IOException;
  }
  public boolean handleException(IOException p0) { return false; }
  protected RequestBuilder createRequest() throws IOException { return null; }
  protected String buildUrl() { return null; }
  public Object getResult() throws IOException { return null; }
  public static Object toParameters(Map<String,String> p0) { return null; }
  public ListenableFuture<byte[]> getFuture() { return null; }
  public byte[] fetchBytes() { return null; }
  public RequestBuilder buildRequest(Object p0, boolean p1) { return null; }
}
