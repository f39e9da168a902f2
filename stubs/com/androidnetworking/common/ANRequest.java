/*
 * Keeps both a form builder and a multipart builder, but the flag fixed by the constructor decides
 * which one is sent, so pairs added through the other kind's methods are dropped. A new
 * OkHttpClient is made for each send when none is set.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's request: a form or multipart POST that OkHttp sends on
 * its own thread; the answer, or the failure, reaches the listener on the main thread. A reply
 * outside 2xx is an error. Priority has no queue to order here.
 */
public class ANRequest {

    private final String url;
    private final boolean multipart;
    private final FormBody.Builder form = new FormBody.Builder();
    private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private OkHttpClient okHttpClient;

    public ANRequest(String url, boolean multipart) {
        this.url = url;
        this.multipart = multipart;
    }

    public ANRequest setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public ANRequest addBodyParameter(String key, String value) {
        form.add(key, value);
        return this;
    }

    public ANRequest addMultipartParameter(String key, String value) {
        parts.addFormDataPart(key, value);
        return this;
    }

    public ANRequest addMultipartFile(String key, File file) {
        parts.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public ANRequest addMultipartFile(Map<String, File> files) {
        for (Map.Entry<String, File> entry : files.entrySet())
            addMultipartFile(entry.getKey(), entry.getValue());
        return this;
    }

    public ANRequest setPriority(Priority priority) {
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(multipart ? parts.build() : form.build()).build();
        (okHttpClient != null ? okHttpClient : new OkHttpClient()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainThread.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                if (response.isSuccessful())
                    mainThread.post(() -> listener.onResponse(body));
                else
                    mainThread.post(() -> listener.onError(new ANError(response.code() + " " + body)));
            }
        });
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    listener.onError(new ANError(e));
                }
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }
}
