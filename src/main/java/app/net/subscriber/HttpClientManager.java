/*
 * Sets up networking and hands out Retrofit services. init builds an OkHttp client with a header
 * interceptor and a cache interceptor, a Gson whose numeric adapters read empty values as zero,
 * and a Retrofit builder. create2 builds one service proxy per interface name from that builder
 * and caches it. The static subscribe helpers run an Observable on the io scheduler, deliver on
 * the Android main thread, and feed a ResultSubscriber or a ListSubscriber. getInstance returns
 * one shared manager. create2 depends on init having run, or on the provider and URL fields
 * already being set, because its fallback reuses those fields.
 */
package app.net.subscriber;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import app.session.AppContextHolder;
import app.model.StringHolder;

import com.jaldafen.bean.Result;
import com.jaldafen.bean.ResultList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HttpClientManager {

    /**
     * Supplies the headers that replace each outgoing request's headers; returning null leaves
     * requests untouched.
     */
    public interface HeadersProvider {
        Map<String, String> headers();
    }

    /**
     * Set by init and null until then; create2 treats null as the signal to initialize.
     */
    public Retrofit.Builder retrofitBuilder;
    /**
     * Built by the first init only, so reinit keeps the same instance and its adapters.
     */
    public Gson gson = null;

    public HttpClientManager() {
        new ArrayMap<>();
    }

    /**
     * Because results are observed on the main thread, listener callbacks run on the UI thread;
     * the returned Subscription lets the caller cancel.
     */
    public static <T> Subscription subscribeResult(Observable<? extends Result<T>> observable, String tag, ResultListener<Result<?>> listener) {
        ResultSubscriber<T> subscriber = new ResultSubscriber<>(tag, listener);
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Same threading as subscribeResult, but list responses go through ListSubscriber and its 401
     * handling.
     */
    public static <T> Subscription subscribeList(Observable<? extends ResultList<T>> observable, String tag, ResultListener<ResultList<?>> listener) {
        ListSubscriber<T> subscriber = new ListSubscriber<>(tag, listener);
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * The StringHolder posted here carries the loading text, or a default string when it is empty;
     * ResultSubscriber posts LoadingFinishedEvent on completion or error to end it.
     */
    public static <T> Subscription subscribeWithLoading(String loadingShowText, Observable<? extends Result<T>> observable, String tag, ResultListener<Result<?>> listener) {
        String loadingText = TextUtils.isEmpty(loadingShowText) ? "加载中..." : loadingShowText;
        EventBus.getDefault().post(new StringHolder(loadingText));
        return subscribeResult(observable, tag, listener);
    }


    public static HttpClientManager instance = null;
    /**
     * Creates the shared instance on first use; the second null check inside the class lock stops
     * a thread that waited on the lock from creating another one.
     */
    public static HttpClientManager getInstance() {
        if(instance == null) {
            synchronized(HttpClientManager.class) {
                if(instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the headers provider given to init, so create2 can call init again without a new one.
     */
    public HeadersProvider converterFactory;
    /**
     * The URL after serverUrl has applied any app.server override.
     */
    public String baseUrl;

    public void init(Context context, HeadersProvider headersProvider, String baseUrl) {
        this.converterFactory = headersProvider;
        this.baseUrl = serverUrl(baseUrl);

        Interceptor headerInterceptor = new Interceptor() {  //添加额外的请求头

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request newRequest;
                // headers() is called twice per request, here and again below, so the null check
                // and the requireNonNull apply to separate calls.
                if(headersProvider.headers() == null) {
                    newRequest = chain.request();
                } else {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    Map<String, String> headers = headersProvider.headers();
                    Objects.requireNonNull(headers, "headers == null");
                    // Flat name/value array in the layout Headers.of expects: entry i fills slots
                    // 2i and 2i+1, so two entries fill four slots.
                    String[] namesAndValues = new String[headers.size() * 2];
                    int index = 0;
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        if (entry.getKey() == null || entry.getValue() == null) {
                            throw new IllegalArgumentException("Headers cannot be null");
                        }
                        String name = entry.getKey().trim();
                        String value = entry.getValue().trim();
                        // Names and values are trimmed first; an empty name, or a char code 0 in
                        // either part (indexOf(0)), is rejected.
                        if (name.length() == 0 || name.indexOf(0) != -1 || value.indexOf(0) != -1) {
                            throw new IllegalArgumentException("Unexpected header: " + name + ": " + value);
                        }
                        namesAndValues[index] = name;
                        namesAndValues[index + 1] = value;
                        index += 2;
                    }
                    // headers() replaces every header the request carried, so only the provider's
                    // headers and the cache header set next remain.
                    requestBuilder.headers(Headers.of(namesAndValues));
                    // Keeps the request's own cache header when present and defaults it to
                    // "false"; the cache interceptor reads this value.
                    requestBuilder.header("cache", TextUtils.isEmpty(chain.request().header("cache"))?"false":chain.request().header("cache"));
                    newRequest = requestBuilder.build();

                }
                return chain.proceed(newRequest);
            }
        };

        //增加缓存拦截器：
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Log.e("Remind", "@@@@@@@@@请求的接口@" + chain.request().url());

                // Only the exact value "true" turns on cache handling; any other request passes
                // through unchanged.
                if("true".equals(chain.request().header("cache"))) {

                    // max-age 0, max-stale 30 days
                    CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
                    cacheControlBuilder.maxAge(0, TimeUnit.SECONDS);
                    cacheControlBuilder.maxStale(30, TimeUnit.DAYS);
                    CacheControl cacheControl = cacheControlBuilder.build();

                    Request request = chain.request();
                    // When d.a.NetworkState.isConnected(context) is false, the request carries the
                    // max-age 0 / max-stale 30 days directive.
                    if (!d.a.NetworkState.isConnected(context)) {
                        request = request.newBuilder().cacheControl(cacheControl).build();
                    }
                    Response originalResponse = chain.proceed(request);

                    // The check runs again after the call: offline the answer may be served from
                    // the cache, online it is marked fresh-only.
                    if (!d.a.NetworkState.isConnected(context)) {
                        // max-stale=2419200 seconds is 28 days (28 × 86400).
                        return originalResponse.newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "public, only-if-cached, max-stale=2419200").build();
                    } else {
                        return originalResponse.newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "public ,max-age=0").build();
                    }
                }else{
                    return chain.proceed(chain.request());
                }

            }
        };

        // Timeouts: 12 s to connect, 20 s to write and to read.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(12L, unit);
        clientBuilder.writeTimeout(20L, unit);
        clientBuilder.readTimeout(20L, unit);
        clientBuilder.addInterceptor(headerInterceptor);
        // 10 MiB disk cache (10 × 1024 × 1024 = 10485760 bytes) in a folder named cache under the
        // app's cache directory.
        clientBuilder.cache(new Cache(
                new File(context.getCacheDir(), "cache"),
                10*1024*1024
        ));
        // Application interceptors run in the order added, so the cache interceptor sees the cache
        // header written by the header interceptor.
        clientBuilder.addInterceptor(cacheInterceptor);
        // Also registered as a network interceptor, so it runs again on the network hop, where the
        // Cache-Control it sets on the response affects what OkHttp's cache stores.
        clientBuilder.addNetworkInterceptor(cacheInterceptor);
        OkHttpClient client = clientBuilder.build();

        // 拿到builder
        Retrofit.Builder builder =
                new retrofit2.Retrofit.Builder()
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        if (gson == null) {
            GsonBuilder bFactory = new GsonBuilder();
            // Each adapter is registered for both the boxed and the primitive type, so both kinds
            // of field get the empty-value handling.
            bFactory.registerTypeAdapter(Integer.class, new IntegerAdapter());
            bFactory.registerTypeAdapter(int.class, new IntegerAdapter());
            bFactory.registerTypeAdapter(Double.class, new DoubleAdapter());
            bFactory.registerTypeAdapter(double.class, new DoubleAdapter());
            bFactory.registerTypeAdapter(Long.class, new LongAdapter());
            bFactory.registerTypeAdapter(long.class, new LongAdapter());
            gson = bFactory.create();
        }

        // The builder is stored, not built; create2 builds a Retrofit from it each time it creates
        // a new service.
        retrofitBuilder = builder.addConverterFactory(new JsonConverterFactory(gson))
                .baseUrl(this.baseUrl)
                .client(client);
    }

    // Reads empty or "null" JSON values as zero
    public class IntegerAdapter
            implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        /**
         * getAsString throws on a JSON object or array; that exception is swallowed and getAsInt
         * decides. For example "" and "null" give 0, "12" gives 12, and "1.5" ends as a
         * JsonSyntaxException.
         */
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) {
            try {
            if(json.getAsString().equals("")||json.getAsString().equals("null")) {
                return 0;
            }
            } catch (Exception e) { }

            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc,
                                              JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same rules as IntegerAdapter: "" and the string "null" read as 0.0, and other text is parsed
     * by getAsDouble.
     */
    public class DoubleAdapter
            implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) {
            try {
            if(json.getAsString().equals("")||json.getAsString().equals("null")) {
                return 0d;
            }
            } catch (Exception e) { }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc,
                                             JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same rules as IntegerAdapter, with getAsLong; "" and "null" read as 0.
     */
    public class LongAdapter
            implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
            try {
            if(json.getAsString().equals("")||json.getAsString().equals("null")) {
                return 0l;
            }
            } catch (Exception e) { }

            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc,
                                          JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /** The system property app.server when it is set, otherwise baseUrl. */
    public static String serverUrl(String baseUrl) {
        String server = System.getProperty("app.server");
        return TextUtils.isEmpty(server) ? baseUrl : server;
    }

    /**
     * Clears the cached proxies first, so create2 rebuilds them against the new client and URL;
     * gson is kept as it is.
     */
    public void reinit(Context context, HeadersProvider headersProvider, String baseUrl) {
        this.serviceCache.clear();
        init(context, headersProvider, baseUrl);
    }

    /**
     * Service proxies keyed by interface class name; filled by create2 and emptied by reinit.
     */
    public ArrayMap<String, Object> serviceCache = new ArrayMap<>();

    /**
     * Returns the cached proxy or builds one. If retrofitBuilder is still null, it first runs init
     * with the application context and the stored provider and URL; that URL has already passed
     * through serverUrl.
     */
    public <S> S create2(Class<S> service) {  // 只有一个baseUrl
        S retObject = (S) serviceCache.get(service.getName());
        if(retObject == null) {
            if(retrofitBuilder == null) {
                serviceCache.clear();
                init(AppContextHolder.application, this.converterFactory, this.baseUrl);
            }

            retObject = retrofitBuilder
                    .build().create(service);
            serviceCache.put(service.getName(), retObject);
        }
        return retObject;
    }
}
