package com.lanvaren.luckysheep.net;

import com.alibaba.fastjson.JSON;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit instances of the app and the Rx transformers every server call goes
 * through: getApiTransformer turns failed replies into NetError, getScheduler runs the call on an
 * io thread and delivers on the main thread.
 *
 * When the system property "luckysheep.server" is set (e.g. http://127.0.0.1:34567), every
 * request goes to that address instead, with the path and query of the original URL.
 */
public class XApi {

    /** System property holding the address of the server all requests are sent to. */
    public static final String SERVER_PROPERTY = "luckysheep.server";
    private static final String SESSION_KEY = "SessionId";

    private static XApi instance;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    private OkHttpClient client;

    private XApi() {
    }

    public static XApi getInstance() {
        if (instance == null) {
            synchronized (XApi.class) {
                if (instance == null) {
                    instance = new XApi();
                }
            }
        }
        return instance;
    }

    /**
     * One Retrofit per base URL, kept for later calls. useRx adds the RxJava2 call adapter that
     * the Flowable returns of APPService need.
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = useRx + baseUrl;
        Retrofit retrofit = retrofitMap.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(new FastJsonConverterFactory());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofitMap.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new ServerInterceptor())
                    .addInterceptor(new SessionInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Replies that are empty or report an error become a NetError: empty data gives NoDataError,
     * then auth, repeat login and business errors in that order. Other replies pass unchanged,
     * whatever their code.
     */
    public static <T extends BaseModel> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream.flatMap(model -> {
            if (model.isNull()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.NoDataError));
            } else if (model.isAuthError()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.AuthError));
            } else if (model.isRepeatLogin()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.RepeatLoginError));
            } else if (model.isBizError()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.BusinessError));
            }
            return Flowable.just(model);
        });
    }

    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the request to the address in the system property "luckysheep.server", when set.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (target != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Keeps the server session: the cookies a reply sets are stored in SystemParams "SessionId"
     * as "name=value; name2=value2", the form the manual OkHttpUtils calls send as their Cookie
     * header, and sent back with every request.
     */
    private static class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String session = SystemParams.getInstance().getString(SESSION_KEY);
            if (!session.isEmpty() && request.header("Cookie") == null) {
                request = request.newBuilder().header("Cookie", session).build();
            }
            Response response = chain.proceed(request);
            List<String> setCookies = response.headers("Set-Cookie");
            if (!setCookies.isEmpty()) {
                Map<String, String> cookies = new LinkedHashMap<>();
                putCookies(cookies, SystemParams.getInstance().getString(SESSION_KEY));
                for (String setCookie : setCookies) {
                    // Only the leading name=value counts; the attributes after ';' are dropped.
                    int end = setCookie.indexOf(';');
                    putCookies(cookies, end < 0 ? setCookie : setCookie.substring(0, end));
                }
                StringBuilder value = new StringBuilder();
                for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                    if (value.length() > 0) {
                        value.append("; ");
                    }
                    value.append(cookie.getKey()).append('=').append(cookie.getValue());
                }
                SystemParams.getInstance().setString(SESSION_KEY, value.toString());
            }
            return response;
        }

        private static void putCookies(Map<String, String> cookies, String header) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    /**
     * Reads reply bodies with fastjson into the declared bean type.
     */
    private static class FastJsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    return JSON.parseObject(body.string(), type);
                } finally {
                    body.close();
                }
            };
        }
    }
}
