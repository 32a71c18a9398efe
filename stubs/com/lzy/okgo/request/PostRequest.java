// Stand-in for OkGo's request.PostRequest (com.lzy.net:okgo, not served): collects the params, files or body of a
// POST and sends it asynchronously with OkHttp 3; the callback hears the outcome on the main looper.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    final String url;
    Object tag;
    final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    private boolean isMultipart;
    private RequestBody requestBody;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Only CacheMode.NO_CACHE is used: the key of a cache entry is never needed. */
    public PostRequest<T> cacheKey(String cacheKey) {
        // The key is ignored here, while OkGo keeps it as the key of the request's cache entry.
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        // The mode is ignored and nothing is cached, whatever is passed, while OkGo applies the
        // mode given.
        return this;
    }

    /** A null value is left out, as OkGo does. */
    public PostRequest<T> params(String key, Object value, boolean... isReplace) {
        // isReplace is ignored, so a repeated key always overwrites its value, while in OkGo a
        // false isReplace adds a second value under the key.
        if (value != null) params.put(key, String.valueOf(value));
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (!files.isEmpty()) fileParams.computeIfAbsent(key, k -> new ArrayList<>()).addAll(files);
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** The body sent as it is; the params are then not sent. */
    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request()), callback, OkGo.getInstance().getRetryCount());
    }

    /** Sends the request on the calling thread (location.WeatherFetcher) and hands back OkHttp's response. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(request()).execute();
    }

    /** The OkHttp request sent (GetRequest sends a GET instead). */
    Request request() {
        return new Request.Builder().url(url).tag(tag).post(requestBody != null ? requestBody : body()).build();
    }

    private RequestBody body() {
        if (!isMultipart && fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : params.entrySet()) multipart.addFormDataPart(p.getKey(), p.getValue());
        for (Map.Entry<String, List<File>> p : fileParams.entrySet()) {
            for (File file : p.getValue()) {
                // Every file goes as application/octet-stream, while OkGo guesses the content type
                // from the file name.
                multipart.addFormDataPart(p.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }

    private void enqueue(Call call, AbsCallback<T> callback, int retries) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retries > 0 && !failed.isCanceled()) {
                    enqueue(failed.clone(), callback, retries - 1);
                } else {
                    deliver(callback, new Response<>(null, 0, e), false);
                }
            }

            @Override
            public void onResponse(Call done, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, new Response<>(null, response.code(), new IOException("HTTP " + response.code())), false);
                    return;
                }
                try {
                    deliver(callback, new Response<>(callback.convertResponse(response), response.code(), null), true);
                } catch (Throwable t) {
                    deliver(callback, new Response<>(null, response.code(), t), false);
                }
            }
        });
    }

    private void deliver(AbsCallback<T> callback, Response<T> response, boolean success) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (success) callback.onSuccess(response);
            else callback.onError(response);
        });
    }
}
