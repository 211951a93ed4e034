// Stand-in for Fast Android Networking: a request and its builders, run on the OkHttp client given to AndroidNetworking.initialize.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs asynchronously on OkHttp's dispatcher. Listeners are called on the main thread, or on the
 * builder's executor when one was set. A cancelled request reports nothing.
 */
public class ANRequest<T> {

    private static Handler mainHandler;

    private final Builder builder;
    private DownloadProgressListener downloadProgressListener;

    public ANRequest(Builder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        enqueue(new Reply() {
            Runnable onBody(Response response, String text) throws JSONException {
                final JSONObject json = new JSONObject(text);
                return () -> listener.onResponse(json);
            }

            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        enqueue(new Reply() {
            Runnable onBody(Response response, String text) {
                return () -> listener.onResponse(text);
            }

            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void startDownload(final DownloadListener listener) {
        final DownloadBuilder download = (DownloadBuilder) builder;
        enqueue(new Reply() {
            boolean streams() {
                return true;
            }

            Runnable onBody(Response response, String ignored) throws IOException {
                File file = new File(download.mDirPath, download.mFileName);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) dir.mkdirs();
                ResponseBody body = response.body();
                final long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long sofar = done;
                        if (downloadProgressListener != null) deliver(() -> downloadProgressListener.onProgress(sofar, total));
                    }
                }
                return listener::onDownloadComplete;
            }

            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** How one kind of request turns a successful response into its callback. */
    private abstract static class Reply {
        boolean streams() {
            return false;
        }

        abstract Runnable onBody(Response response, String text) throws Exception;

        abstract void onError(ANError error);
    }

    private void enqueue(final Reply reply) {
        Request request;
        try {
            request = builder.toRequest();
        } catch (RuntimeException e) {
            deliver(() -> reply.onError(new ANError(ANError.CONNECTION_ERROR, 0, null, e)));
            return;
        }
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing, here and in the IOException case below, unlike
                // the library, where cancelling delivers onError with a request-cancelled detail
                // and error code 0.
                if (!call.isCanceled()) deliver(() -> reply.onError(new ANError(ANError.CONNECTION_ERROR, 0, null, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String text = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || !reply.streams()) text = body.string();
                    if (!response.isSuccessful()) {
                        ANError error = new ANError(ANError.RESPONSE_FROM_SERVER_ERROR, code, text, null);
                        deliver(() -> reply.onError(error));
                        return;
                    }
                    deliver(reply.onBody(response, text));
                } catch (IOException e) {
                    if (!call.isCanceled()) deliver(() -> reply.onError(new ANError(ANError.CONNECTION_ERROR, code, null, e)));
                } catch (Exception e) {
                    ANError error = new ANError(ANError.PARSE_ERROR, code, text, e);
                    deliver(() -> reply.onError(error));
                }
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (builder.mExecutor != null) {
            builder.mExecutor.execute(runnable);
            return;
        }
        synchronized (ANRequest.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** What every builder holds: URL, query parameters, tag, priority, cache control, callback executor. */
    public abstract static class Builder {
        public Object mTag;
        /**
         * Only stored: nothing in this stub reads it, so the OkHttp dispatcher runs calls without
         * regard to it, unlike the library, whose executor orders requests by priority.
         */
        public Priority mPriority = Priority.MEDIUM;
        public CacheControl mCacheControl;
        public Executor mExecutor;
        final String mUrl;
        final Map<String, String> mQueryParameters = new LinkedHashMap<>();

        Builder(String url) {
            mUrl = url;
        }

        Request toRequest() {
            HttpUrl url = HttpUrl.parse(mUrl);
            if (url == null) throw new IllegalArgumentException("Not an http(s) URL: " + mUrl);
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> e : mQueryParameters.entrySet()) urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            Request.Builder request = new Request.Builder().url(urlBuilder.build()).tag(mTag);
            if (mCacheControl != null) request.cacheControl(mCacheControl);
            return request.build();
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> extends Builder {

        public GetRequestBuilder(String url) {
            super(url);
        }

        public T setTag(Object tag) {
            mTag = tag;
            return self();
        }

        public T setPriority(Priority priority) {
            mPriority = priority;
            return self();
        }

        public T setCacheControl(CacheControl cacheControl) {
            mCacheControl = cacheControl;
            return self();
        }

        public T getResponseOnlyFromNetwork() {
            return setCacheControl(CacheControl.FORCE_NETWORK);
        }

        public T setExecutor(Executor executor) {
            mExecutor = executor;
            return self();
        }

        public T addQueryParameter(String key, String value) {
            mQueryParameters.put(key, value);
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }
    }

    /** Sends its body parameters form-encoded (application/x-www-form-urlencoded). */
    public static class PostRequestBuilder<T extends PostRequestBuilder> extends Builder {
        final Map<String, String> mBodyParameters = new LinkedHashMap<>();
        String mContentType;

        public PostRequestBuilder(String url) {
            super(url);
        }

        @Override
        Request toRequest() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mBodyParameters.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            return super.toRequest().newBuilder().post(form.build()).build();
        }

        public T addBodyParameter(String key, String value) {
            mBodyParameters.put(key, value);
            return self();
        }

        public T addBodyParameter(Map<String, String> parameters) {
            if (parameters != null) mBodyParameters.putAll(parameters);
            return self();
        }

        public T setContentType(String contentType) {
            mContentType = contentType;
            return self();
        }

        public T setTag(Object tag) {
            mTag = tag;
            return self();
        }

        public T setPriority(Priority priority) {
            mPriority = priority;
            return self();
        }

        public T setCacheControl(CacheControl cacheControl) {
            mCacheControl = cacheControl;
            return self();
        }

        public T getResponseOnlyFromNetwork() {
            return setCacheControl(CacheControl.FORCE_NETWORK);
        }

        public T setExecutor(Executor executor) {
            mExecutor = executor;
            return self();
        }

        public T addQueryParameter(String key, String value) {
            mQueryParameters.put(key, value);
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }
    }

    /** Sends its parameters and files as multipart/form-data; a file part carries its file name. */
    public static class MultiPartBuilder<T extends MultiPartBuilder> extends Builder {
        final Map<String, String> mParameters = new LinkedHashMap<>();
        final Map<String, File> mFiles = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            super(url);
        }

        @Override
        Request toRequest() {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : mParameters.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) body.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : mFiles.entrySet()) {
                String name = e.getValue().getName().toLowerCase();
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(MediaType.parse(type), e.getValue()));
            }
            return super.toRequest().newBuilder().post(body.build()).build();
        }

        public T addMultipartFile(String key, File file) {
            mFiles.put(key, file);
            return self();
        }

        public T addMultipartParameter(String key, String value) {
            mParameters.put(key, value);
            return self();
        }

        public T setTag(Object tag) {
            mTag = tag;
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }
    }

    /** A GET whose body is written to dirPath/fileName. */
    public static class DownloadBuilder<T extends DownloadBuilder> extends Builder {
        final String mDirPath;
        final String mFileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            mDirPath = dirPath;
            mFileName = fileName;
        }
    }
}
