/*
 * Builds one Retrofit client on the first request and hands out Retrofit service proxies, cached
 * by interface class. Its OkHttpClient adds the stored login token to each outgoing request. Every
 * public getter goes through create, which calls getRetrofit; both are synchronized on the
 * ApiManager class, so the lazy setup and the cache map share one lock. Getters that name the same
 * interface return the same proxy.
 */
package com.pelsaria.haiguazixinli.api;

import android.text.TextUtils;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseApplication;
import com.pelsaria.haiguazixinli.utils.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Retrofit services. They all share one Retrofit (and so one OkHttpClient), made on first
 * use with the base URL of the string resource base_url. Each service is created once.
 */
public class ApiManager {

    /** Header that carries the logged-in user's token; the web pages get it under the same name. */
    private static final String TOKEN_HEADER = "token";

    /**
     * Null until the first getRetrofit call; it is only read or written inside that synchronized
     * method.
     */
    private static Retrofit retrofit;

    /**
     * Keyed by service interface, with the proxy Retrofit made for that interface as the value, so
     * the cast in create always matches its key.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private ApiManager() {
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Nothing is sent when no user is logged in.
                            String token = UserManager.getToken();
                            // A null or empty token leaves the request as it is, so no token
                            // header with an empty value is sent.
                            if (!TextUtils.isEmpty(token)) {
                                // header() replaces any token header the request already carries
                                // instead of adding a second one.
                                request = request.newBuilder().header(TOKEN_HEADER, token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // The base URL is read only here, once per process; Retrofit rejects a base URL whose
            // path does not end with "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getInstance().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static synchronized <T> T create(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            api = getRetrofit().create(service);
            services.put(service, api);
        }
        // For example, getApi and getService both return the AppApi proxy stored by whichever of
        // them ran first.
        return service.cast(api);
    }

    public static AppApi getInstance() {
        return create(AppApi.class);
    }

    public static AppApi getApi() {
        return create(AppApi.class);
    }

    public static AppApi getService() {
        return create(AppApi.class);
    }

    public static ApiService getApiService() {
        return create(ApiService.class);
    }

    public static UserApi getUserApi() {
        return create(UserApi.class);
    }

    public static UserApi getUserService() {
        return create(UserApi.class);
    }

    public static UserApi getHomeApi() {
        return create(UserApi.class);
    }

    public static CircleApi getCircleApi() {
        return create(CircleApi.class);
    }

    public static CircleApi circleApi() {
        return create(CircleApi.class);
    }

    public static CircleApi getCircleGroupApi() {
        return create(CircleApi.class);
    }

    public static CircleApi getGroupApi() {
        return create(CircleApi.class);
    }

    public static ArticleApi getArticleApi() {
        return create(ArticleApi.class);
    }

    public static CounselorApi getCounselorService() {
        return create(CounselorApi.class);
    }

    public static GaugeApi getGaugeService() {
        return create(GaugeApi.class);
    }

    public static OrderApi getOrderApi() {
        return create(OrderApi.class);
    }

    public static PayApi getPayApi() {
        return create(PayApi.class);
    }
}
