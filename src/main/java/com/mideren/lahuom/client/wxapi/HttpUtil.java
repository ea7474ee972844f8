package com.mideren.lahuom.client.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.ixvirel.http.ServiceFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET for the WeChat web API: the request runs off the main thread and the callback
 * answers on it. The address goes through ServiceFactory's setting, as the app's own hosts do.
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, final ResultCallback<String> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(ServiceFactory.resolve(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String body = response.body().string();
                    handler.post(() -> callback.onSuccess(body));
                } catch (IOException e) {
                    handler.post(() -> callback.onFailure(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
