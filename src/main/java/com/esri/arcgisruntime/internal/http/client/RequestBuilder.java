/*
 * Wraps one outgoing request, created by a static factory from a URL, and lets callers add
 * headers, a form-encoded body and a per-request configuration before HttpClients.execute reads
 * the request and configuration back out. post and getWithEntity build the same request class, so
 * only those two accept setParameters.
 */
package com.esri.arcgisruntime.internal.http.client;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.d.b.d.h_2;
import com.esri.arcgisruntime.internal.d.b.d.k;
import com.esri.arcgisruntime.internal.d.k_2;
import com.esri.arcgisruntime.internal.d.y;
import com.esri.arcgisruntime.internal.network.request.AuthUtils;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RequestBuilder {
    private Iterable<? extends y> mParams;
    private k mRequest;
    /**
     * Stays null unless setRequestConfiguration runs; execute then leaves the host context without
     * a per-request config.
     */
    private com.esri.arcgisruntime.internal.d.b.b.a_2 mRequestConfig;


    public static RequestBuilder get(String url) {
        RequestBuilder req = new RequestBuilder();
        req.mRequest = new com.esri.arcgisruntime.internal.d.b.d.f_2(AuthUtils.toUri(url));
        return req;
    }

    public static RequestBuilder post(String url) {
        RequestBuilder req = new RequestBuilder();
        req.mRequest = new h_2(AuthUtils.toUri(url));
        return req;
    }

    @Override
    public String toString() {

        return mRequest.g().toString();
    }

    public static RequestBuilder getWithEntity(String url, k_2 content) {
        RequestBuilder req = new RequestBuilder();
        // Uses the same request class as post, so setParameters is also allowed here and would set
        // a new body on it.
        com.esri.arcgisruntime.internal.d.b.d.d_2 post = new h_2(AuthUtils.toUri(url));

        post.a(content);
        req.mRequest = post;
        return req;
    }

    protected k getRequest() {
        return mRequest;
    }

    public RequestBuilder addHeader(String name, String value) {
        mRequest.a(name, value);
        return this;
    }

    public RequestBuilder withParameters(Iterable<? extends y> params) {
        return setParameters(params, null);
    }

    public RequestBuilder setParameters(final Iterable<? extends y> params, Charset charset) {
        // A null charset falls back to a fixed default before encoding.
        if (charset == null) charset = com.esri.arcgisruntime.internal.d.c_2.c;

        // Fails on a request built by get, before any parameters are read.
        if (!(mRequest instanceof h_2)) {
            throw new IllegalStateException("GET method does not support enclosing entities.");
        }

        mParams = params;
        List<y> parameters = new ArrayList<y>();

        // Copying into a list lets any Iterable be passed, since the encoder needs a List.
        for (y param : params) {
            parameters.add(param);
        }
        String data = encodeParameters(parameters, charset.name());
        com.esri.arcgisruntime.internal.d.g.f_2 type = com.esri.arcgisruntime.internal.d.g.f_2.a("application/x-www-form-urlencoded", charset);
        byte[] dataAsBytes;
        try {
            // The body bytes use the same charset named in the content type; if the JVM does not
            // know that name, the platform default is used instead.
            dataAsBytes = data.getBytes(charset.name());
        } catch (UnsupportedEncodingException e) {
            dataAsBytes = data.getBytes();
        }
        k_2 httpContent = createByteEntity(dataAsBytes, type);
        ((h_2) mRequest).a(httpContent);
        return this;
    }

    public RequestBuilder setRequestConfiguration(RequestConfiguration requestConfig) {
        com.esri.arcgisruntime.internal.d.b.b.a_2 defaultConfig = DefaultRequestConfig.getDefaultRequestConfig();
        // A null configuration selects the shared default instance and adds no headers.
        if (requestConfig == null) {
            mRequestConfig = defaultConfig;
        } else {
            // Create new Request Config from defaults but override connect and read timeouts
            mRequestConfig =
                    com.esri.arcgisruntime.internal.d.b.b.a_2.a(defaultConfig)
                            .c(requestConfig.getConnectionTimeout())
                            .d(requestConfig.getSocketTimeout())
                            .a();

            if (requestConfig.getHeaders() != null) {

                for (Map.Entry<String, String> entry : requestConfig.getHeaders().entrySet()) {
                    // Referer is skipped in any letter case, so the map can never set it here.
                    if (entry.getKey().equalsIgnoreCase("Referer"))
                        continue;
                    // This match is case-sensitive, so "user-agent" goes to the else branch as an
                    // ordinary header. With value "x/1" the header becomes the runtime agent plus
                    // " x/1"; a null value leaves the runtime agent alone.
                    if (entry.getKey().equals("User-Agent")) {
                        // Replace the User-Agent header, appending any value from the map to the runtime's user agent
                        mRequest.b("User-Agent",
                                ArcGISRuntimeEnvironment.getUserAgent() + (entry.getValue() != null ? " " + entry.getValue() : ""));
                    } else {
                        mRequest.a(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return this;
    }

    private static k_2 createByteEntity(byte[] data, com.esri.arcgisruntime.internal.d.g.f_2 type) {
        return new com.esri.arcgisruntime.internal.d.g.d_2(data, type);
    }

    private static String encodeParameters(List<y> parameters, String charset) {
        return com.esri.arcgisruntime.internal.d.b.g.e_2.a(parameters, charset);
    }

    protected com.esri.arcgisruntime.internal.d.b.b.a_2 getRequestConfig() {
        return mRequestConfig;
    }

}
