package com.lornenex.viewbug.util;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The OkHttp client that all Fast Android Networking traffic uses. Its interceptor sends every
 * request for one of the app's placeholder hosts to the server setting (Utils.toServerUrl, which
 * also mends the URL forms the code sends); third-party hosts go out unchanged. Cookies the
 * server sets are kept in memory for the session. Volley queues get the same rewrite through
 * {@link #getServerHttpStack()}.
 */
public final class Security {

    private static OkHttpClient client;

    private Security() {
    }

    public static synchronized OkHttpClient getSafeOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(serverInterceptor())
                    .cookieJar(new MemoryCookieJar())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The HTTP stack for Volley request queues: every placeholder-host URL goes to the server setting. */
    public static BaseHttpStack getServerHttpStack() {
        return new HurlStack(Utils::toServerUrl);
    }

    private static Interceptor serverInterceptor() {
        return chain -> {
            Request request = chain.request();
            if (Utils.isServerHost(request.url().host())) {
                HttpUrl target = HttpUrl.parse(Utils.toServerUrl(request.url().toString()));
                if (target != null) {
                    request = request.newBuilder().url(target).build();
                }
            }
            return chain.proceed(request);
        };
    }

    /** Cookies by host, dropped when they expire; nothing is written to disk. */
    private static final class MemoryCookieJar implements CookieJar {

        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie cookie : received) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }
}
