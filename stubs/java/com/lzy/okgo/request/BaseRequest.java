// Stand-in for OkGo 2.x (com.lzy.okgo): a request being built, then run on okhttp's threads with
// the callbacks on the main thread: onBefore, convertSuccess (worker), onSuccess or onError (with
// onCacheSuccess as the cache mode says), onAfter.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public abstract class BaseRequest<R extends BaseRequest> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;

    public BaseRequest(String url) {
        this.url = url;
    }

    /** The okhttp request for the url and these params (common ones first). */
    protected abstract Request.Builder newRequest(HttpParams allParams);

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParams.putAll(params.urlParams);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo go = OkGo.getInstance();
        final CacheMode mode = cacheMode != null ? cacheMode : go.getCacheMode();
        // This stub keeps cached answers as files under the app's cache dir, each named by the MD5
        // of its key. OkGo keeps them in its own SQLite database.
        final File cacheFile = mode == CacheMode.NO_CACHE ? null : new File(go.getContext().getCacheDir(),
                "okgo/" + ByteString.encodeUtf8(cacheKey != null ? cacheKey : url + params.urlParams).md5().hex());
        callback.onBefore(this);
        // made here so that cancelTag reaches it before a worker runs it; a bad url fails in run
        Call call = null;
        try {
            call = newCall(go);
            go.calls.add(call);
        } catch (RuntimeException e) {
            // run reports it
        }
        final Call made = call;
        go.getOkHttpClient().dispatcher().executorService().execute(() -> run(go, mode, cacheFile, callback, made));
    }

    private Call newCall(OkGo go) {
        HttpParams all = new HttpParams();
        all.urlParams.putAll(go.getCommonParams().urlParams);
        all.urlParams.putAll(params.urlParams);
        return go.getOkHttpClient().newCall(newRequest(all).tag(tag).build());
    }

    private <T> void run(OkGo go, CacheMode mode, File cacheFile, AbsCallback<T> callback, Call call) {
        Response response = null;
        try {
            if (call == null) call = newCall(go);
            if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                T cached = readCache(go, cacheFile, call, callback);
                if (cached != null) {
                    final Call c = call;
                    MAIN.post(() -> {
                        callback.onCacheSuccess(cached, c);
                        callback.onAfter(cached, null);
                    });
                    return;
                }
            }
            response = call.execute();
            // This stub turns any status outside 200 to 299 into an error. OkGo fails only on 404
            // or 500 and above, and hands other codes to convertSuccess.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            byte[] body = null;
            if (cacheFile != null) {
                MediaType type = response.body().contentType();
                body = response.body().bytes();
                response = response.newBuilder().body(ResponseBody.create(type, body)).build();
            }
            T data = callback.convertSuccess(response);
            if (body != null) {
                cacheFile.getParentFile().mkdirs();
                try (BufferedSink sink = Okio.buffer(Okio.sink(cacheFile))) {
                    sink.write(body);
                }
            }
            final Call c = call;
            final Response r = response;
            MAIN.post(() -> {
                callback.onSuccess(data, c, r);
                callback.onAfter(data, null);
            });
        } catch (Exception e) {
            T cached = mode == CacheMode.REQUEST_FAILED_READ_CACHE ? readCache(go, cacheFile, call, callback) : null;
            final Call c = call;
            final Response r = response;
            MAIN.post(() -> {
                callback.onError(c, r, e);
                if (cached != null) callback.onCacheSuccess(cached, c);
                callback.onAfter(cached, cached != null ? null : e);
            });
        } finally {
            go.calls.remove(call);
        }
    }

    /** The cached answer run through convertSuccess, or null when there is none valid. */
    private static <T> T readCache(OkGo go, File cacheFile, Call call, AbsCallback<T> callback) {
        long age = System.currentTimeMillis() - cacheFile.lastModified();
        if (call == null || !cacheFile.isFile() || (go.getCacheTime() >= 0 && age > go.getCacheTime())) return null;
        try (BufferedSource source = Okio.buffer(Okio.source(cacheFile))) {
            Response cached = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(null, source.readByteArray())).build();
            return callback.convertSuccess(cached);
        } catch (Exception e) {
            return null;
        }
    }
}
