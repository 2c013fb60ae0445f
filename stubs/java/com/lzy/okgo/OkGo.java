// Stand-in for OkGo 2.x (com.lzy.okgo): global setup and entry point of the HTTP calls, handing
// on to okhttp3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static Application context;
    private static OkGo instance;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private volatile int retryCount = 3;
    private final HttpParams commonParams = new HttpParams();
    private volatile Logger logger;
    private volatile Level logLevel;
    private volatile boolean logException;

    private OkGo() {
        // a failed attempt is tried again up to retryCount times, unless it was cancelled
        builder.addInterceptor(chain -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    if (attempt >= retryCount || chain.call().isCanceled()) throw e;
                }
            }
        });
        // logs each attempt once debug is set
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            if (logger == null) return chain.proceed(request);
            // Only the method, the url, the status and the time are logged here. OkGo's debug
            // logging also prints headers and bodies.
            logger.log(logLevel, "--> " + request.method() + " " + request.url());
            long start = System.currentTimeMillis();
            try {
                Response response = chain.proceed(request);
                logger.log(logLevel, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
                return response;
            } catch (IOException e) {
                logger.log(logLevel, "<-- HTTP FAILED: " + e, logException ? e : null);
                throw e;
            }
        });
    }

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public Context getContext() {
        return context;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** Logs each request and its answer under the tag; isLogException adds the stack of a failure. */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        logLevel = level;
        logException = isLogException;
        logger = Logger.getLogger(tag);
        return this;
    }

    public synchronized OkGo setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /** Milliseconds a cached answer stays valid; -1 keeps it for ever. */
    public OkGo setCacheTime(long millis) {
        cacheTime = millis;
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public synchronized OkGo setCookieStore(CookieJar cookieStore) {
        builder.cookieJar(cookieStore);
        client = null;
        return this;
    }

    /** Sent with every request; a request's own param of the same name wins. */
    public OkGo addCommonParams(HttpParams params) {
        commonParams.urlParams.putAll(params.urlParams);
        return this;
    }

    /** The calls requests made, from execute until they finish (not yet running ones too). */
    public final List<Call> calls = new CopyOnWriteArrayList<>();

    public void cancelTag(Object tag) {
        // This stub finds calls in the list that BaseRequest.execute fills. OkGo looks through the
        // dispatcher's queued and running calls instead.
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
