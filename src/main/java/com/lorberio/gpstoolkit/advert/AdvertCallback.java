/*
 * Callback carrying a success flag, a key/value pair and a typed result.
 */
package com.lorberio.gpstoolkit.advert;

public interface AdvertCallback<T> {
    void onResult(boolean success,String key,String value, T result);
}
