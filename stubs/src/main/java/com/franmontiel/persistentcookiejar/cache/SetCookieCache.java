// Stand-in for PersistentCookieJar (not served): the in-memory cookies, one per name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /** Adds the cookies, replacing ones with the same name, domain and path. */
    public synchronized void addAll(Iterable<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(cookie.domain() + cookie.path() + "|" + cookie.name(), cookie);
        }
    }

    public synchronized List<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }

    public synchronized void remove(Cookie cookie) {
        cookies.remove(cookie.domain() + cookie.path() + "|" + cookie.name());
    }
}
