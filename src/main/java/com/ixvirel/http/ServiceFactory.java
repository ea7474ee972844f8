/*
 * Builds one shared Retrofit client for API interfaces and rewrites request addresses toward a
 * configurable server. Every request passes through a single interceptor that calls resolve() and
 * then copies the headers stored by setHeader(). The headers map is shared between callers and
 * network threads, so every read and write of it holds the ServiceFactory class lock. The client
 * is created lazily on the first createService() call and then reused.
 */
package com.ixvirel.http;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建接口服务。每个请求带上 {@link #setHeader} 设置的头（如登录会话）。
 * 系统属性 {@link #SERVER_PROPERTY}（如 http://127.0.0.1:8080）设置时，发往 *.example 主机和微信接口主机
 * {@link #WECHAT_API_HOST} 的请求改发到该服务器。
 */
public class ServiceFactory {
    public static final String SERVER_PROPERTY = "lahuom.server";
    public static final String WECHAT_API_HOST = "api.weixin.qq.com";
    /**
     * Insertion order is kept, so headers are applied in the order they were first set.
     */
    private static final Map<String, String> headers = new LinkedHashMap<>();
    private static Retrofit retrofit;

    public static synchronized void setHeader(String name, String value) {
        // A null value clears the header, so later requests no longer carry it.
        if (value == null) headers.remove(name);
        else headers.put(name, value);
    }

    public static <T> T createService(Class<T> cls) {
        // Each call creates a new service proxy, but all proxies share the same client,
        // interceptor and headers.
        return retrofit().create(cls);
    }

    /** 按设置改写地址：主机以 .example 结尾或为微信接口主机，且设置了本机服务器时，改为该服务器。 */
    public static String resolve(String url) {
        HttpUrl u = HttpUrl.parse(url);
        // When the property is unset or cannot be parsed, server is null and the URL is returned
        // unchanged.
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
        // An unparsable input URL is also returned as is, rather than throwing.
        if (u == null || server == null || !(u.host().endsWith(".example") || u.host().equals(WECHAT_API_HOST))) return url;
        // Only scheme, host and port are replaced; path and query stay. For example, an https
        // request to a .example host on port 443, with the server set to http on port 8080,
        // becomes http on that server at 8080 with the same path.
        return u.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // resolve() runs for each request, not once at build time, so a property
                        // change affects later requests.
                        Request.Builder builder = chain.request().newBuilder()
                                .url(resolve(chain.request().url().toString()));
                        // Takes the same lock as setHeader() so the map is not changed while it is
                        // being copied.
                        synchronized (ServiceFactory.class) {
                            for (Map.Entry<String, String> e : headers.entrySet()) {
                                // header() replaces any header of the same name that the interface
                                // method already set.
                                builder.header(e.getKey(), e.getValue());
                            }
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            // The base host ends in .example, so relative service paths are redirected as well.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.freight.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
