// Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves here. Written from
// the app's calls: form/multipart POSTs sent with a real OkHttp client. When the system property
// luckysheep.server is set (e.g. http://127.0.0.1:34567), every request goes to that scheme, host
// and port, keeping the path and query of the URL the app names.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {
    public static final String SERVER_PROPERTY = "luckysheep.server";

    private static OkHttpClient client;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                    .build();
        }
        return client;
    }

    /** Points the request at the luckysheep.server address when that property is set. */
    private static Request toServer(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
