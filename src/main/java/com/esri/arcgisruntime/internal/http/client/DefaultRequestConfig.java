/*
 * Holds one request configuration, built once when the class loads, and returns that same instance
 * to every caller; RequestBuilder derives per-request settings from it.
 */
package com.esri.arcgisruntime.internal.http.client;

public class DefaultRequestConfig {
    private static final com.esri.arcgisruntime.internal.d.b.b.a_2 DEFAULT_REQUEST_CONFIG =
            com.esri.arcgisruntime.internal.d.b.b.a_2.t()
                    .b(10000)
                    .d(30000)
                    .b(true)
                    .c(false)
                    .a();

    public static com.esri.arcgisruntime.internal.d.b.b.a_2 getDefaultRequestConfig() {
        return DEFAULT_REQUEST_CONFIG;
    }
}
