package com.esri.arcgisruntime.internal.network.request;

import com.esri.arcgisruntime.internal.http.client.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

public final class BinaryRequest extends BaseRequest<byte[]> {

  private final Map<String, String> mParams;
  private final boolean mForcePost;

  public BinaryRequest(RemoteResource resource, String url, Map<String, String> params, boolean forcePost) {
    super(resource, url);
    mParams = params;
    mForcePost = forcePost;
  }

  public byte[] getBytes() throws IOException {
    return fetchBytes();
  }

  @Override
  protected RequestBuilder createRequest() throws IOException {
    // The params map is held by reference, not copied, so changes the caller makes to it after
    // construction show up in later requests.
    return buildRequest(BaseRequest.toParameters(mParams), mForcePost);
  }

  @Override
  protected String buildUrl() {
    return mUrl;
  }

  @Override
  public Object getResult() throws IOException {
    return getBytes();
  }
}
