// Stand-in for OkGo's cache.CacheMode (com.lzy.net:okgo, not served): only the mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
