// Stand-in for OkGo's cookie.store.DBCookieStore (com.lzy.net:okgo, not served): keeps the cookies of each host
// across restarts (in SharedPreferences) and hands back those not expired.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, String> byName = new HashMap<>();
        for (Cookie cookie : loadCookie(url)) byName.put(cookie.name(), cookie.toString());
        for (Cookie cookie : cookies) byName.put(cookie.name(), cookie.toString());
        prefs.edit().putStringSet(url.host(), new HashSet<>(byName.values())).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String text : prefs.getStringSet(url.host(), Collections.emptySet())) {
            Cookie cookie = Cookie.parse(url, text);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        return cookies;
    }
}
