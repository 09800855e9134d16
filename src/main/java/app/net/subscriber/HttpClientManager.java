package app.net.subscriber;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import app.session.AppContextHolder;
import app.model.StringHolder;

import com.jaldafen.bean.Result;
import com.jaldafen.bean.ResultList;
import com.google.gson.JsonSyntaxException;

import e.n.b.k_2;
import e.n.b.l_2;
import e.n.b.p;
import e.n.b.q;
import e.n.b.t;
import e.n.b.v;

import g.a0;
import g.c0;
import g.s;
import g.u;
import g.x;

import j.n.a.o;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Shared holder of the HTTP client and Retrofit setup. If create2 runs before init, it calls init
 * with the stored values.
 */
public class HttpClientManager {

    public interface HeadersProvider {
        Map<String, String> headers();
    }

    public Retrofit.Builder retrofitBuilder;
    public k_2 gson = null;

    public HttpClientManager() {
        new ArrayMap<>();
    }

    /**
     * Wraps the call in a ResultSubscriber, so 401 handling and the code checks apply to every
     * caller.
     */
    public static <T> j.k_2 subscribeResult(j.c_2<? extends Result<T>> observable, String tag, ResultListener<Result<?>> listener) {
        ResultSubscriber<T> subscriber = new ResultSubscriber<>(tag, listener);
        j.q.a schedulers = j.q.a.c;
        j.c_2 scheduled = observable.e(schedulers.b)
                .b(new o(schedulers.b));
        Objects.requireNonNull(j.l.a.a.b.a());
        return scheduled.c(j.l.b.a.a)
                .d(subscriber);
    }


    /**
     * Same chain as subscribeResult, but with ListSubscriber.
     */
    public static <T> j.k_2 subscribeList(j.c_2<? extends ResultList<T>> observable, String tag, ResultListener<ResultList<?>> listener) {
        ListSubscriber<T> subscriber = new ListSubscriber<>(tag, listener);
        j.q.a schedulers = j.q.a.c;
        j.c_2 scheduled = observable.e(schedulers.b)
                .b(new o(schedulers.b));
        Objects.requireNonNull(j.l.a.a.b.a());
        return scheduled.c(j.l.b.a.a)
                .d(subscriber);
    }


    /**
     * Posts the loading text before subscribing; ResultSubscriber later posts LoadingFinishedEvent
     * to end it. Empty text falls back to the default.
     */
    public static <T> j.k_2 subscribeWithLoading(String loadingShowText, j.c_2<? extends Result<T>> observable, String tag, ResultListener<Result<?>> listener) {
        String loadingText = TextUtils.isEmpty(loadingShowText) ? "加载中..." : loadingShowText;
        i.c.a.c_2.c().f(new StringHolder(loadingText));
        return subscribeResult(observable, tag, listener);
    }


    public static HttpClientManager instance = null;
    /**
     * Double-checked lazy creation of one shared manager.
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
     * Despite its name, this holds the headers provider, reused when create2 has to re-run init.
     */
    public HeadersProvider converterFactory;
    public String baseUrl;

    /**
     * Rebuilds the client and Retrofit builder on each call. The gson field is created once and
     * kept across calls.
     */
    public void init(Context context, HeadersProvider headersProvider, String baseUrl) {
        this.converterFactory = headersProvider;
        this.baseUrl = baseUrl;

        u headerInterceptor = new u() {  //添加额外的请求头

            @Override
            public c0 intercept(u.a chain) throws IOException {
                a0 newRequest;
                // headers() is called twice per request. A provider that returns null on the
                // second call fails requireNonNull.
                if(headersProvider.headers() == null) {
                    newRequest = chain.request();
                } else {
                    a0.b_2 requestBuilder = chain.request().b();
                    Map<String, String> headers = headersProvider.headers();
                    Objects.requireNonNull(headers, "headers == null");
                    // Names and values alternate, so {token: abc} gives [token, abc].
                    String[] namesAndValues = new String[headers.size() * 2];
                    int index = 0;
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        if (entry.getKey() == null || entry.getValue() == null) {
                            throw new IllegalArgumentException("Headers cannot be null");
                        }
                        String name = entry.getKey().trim();
                        String value = entry.getValue().trim();
                        // Entries are trimmed first. Empty names and NUL characters are rejected
                        // with an exception.
                        if (name.length() == 0 || name.indexOf(0) != -1 || value.indexOf(0) != -1) {
                            throw new IllegalArgumentException("Unexpected header: " + name + ": " + value);
                        }
                        namesAndValues[index] = name;
                        namesAndValues[index + 1] = value;
                        index += 2;
                    }
                    s.b_2 headersBuilder = new s.b_2();
                    Collections.addAll(headersBuilder.a, namesAndValues);
                    // This replaces all original request headers with the provider's, so only the
                    // cache marker below is carried over.
                    requestBuilder.c = headersBuilder;
                    // The cache marker is copied from the original request, defaulting to "false",
                    // because cacheInterceptor runs later and reads it.
                    requestBuilder.b("cache", TextUtils.isEmpty(chain.request().c.a("cache"))?"false":chain.request().c.a("cache"));
                    newRequest = requestBuilder.a();

                }
                return chain.proceed(newRequest);
            }
        };

        //增加缓存拦截器：
        u cacheInterceptor = new u() {
            @Override
            public c0 intercept(u.a chain) throws IOException {
                Log.e("Remind", "@@@@@@@@@请求的接口@" + chain.request().a_4);

                // Only requests marked cache: true get cache handling; all others pass through
                // unchanged.
                if("true".equals(chain.request().c.a("cache"))) {

                    // max-age 0, max-stale 30 days
                    g.d_2.b_2 cacheControlBuilder = new g.d_2.b_2();
                    // Max age is 0 seconds; the int clamp matters only if that value grows.
                    long maxAgeSeconds = TimeUnit.SECONDS.toSeconds(0);
                    cacheControlBuilder.b = maxAgeSeconds > 2147483647L ? Integer.MAX_VALUE : (int) maxAgeSeconds;
                    cacheControlBuilder.b(30, TimeUnit.DAYS);
                    g.d_2 cacheControl = cacheControlBuilder.a();

                    a0 request = chain.request();
                    // When d.a.f_2.f(context) is false, the request carries the max-age 0 /
                    // max-stale 30 days directive.
                    if (!d.a.f_2.f(context)) {
                        a0.b_2 builder2 = request.b();
                        String cacheControlValue = cacheControl.toString();
                        if (cacheControlValue.isEmpty()) {
                            builder2.c.g("Cache-Control");
                        } else {
                            s.b_2 requestHeaders = builder2.c;
                            requestHeaders.e("Cache-Control", cacheControlValue);
                            requestHeaders.g("Cache-Control");
                            requestHeaders.a.add("Cache-Control");
                            requestHeaders.a.add(cacheControlValue.trim());
                        }
                        request = builder2.a();
                    }
                    c0 originalResponse = chain.proceed(request);

                    // The check runs again after the call, so the request and response branches
                    // can see different results.
                    if (d.a.f_2.f(context)) {
                        c0.b_2 responseBuilder = originalResponse.d();
                        responseBuilder.f.g("Pragma");
                        s.b_2 responseHeaders = responseBuilder.f;
                        // max-stale=2419200 is 28 days in seconds (28 × 86400), shorter than the
                        // 30 days put on the request.
                        responseHeaders.e("Cache-Control", "public, only-if-cached, max-stale=2419200");
                        responseHeaders.g("Cache-Control");
                        responseHeaders.a.add("Cache-Control");
                        responseHeaders.a.add("public, only-if-cached, max-stale=2419200");
                        return responseBuilder.a();
                    } else {
                        c0.b_2 responseBuilder = originalResponse.d();
                        responseBuilder.f.g("Pragma");
                        s.b_2 responseHeaders = responseBuilder.f;
                        responseHeaders.e("Cache-Control", "public ,max-age=0");
                        responseHeaders.g("Cache-Control");
                        responseHeaders.a.add("Cache-Control");
                        responseHeaders.a.add("public ,max-age=0");
                        return responseBuilder.a();
                    }
                }else{
                    return chain.proceed(chain.request());
                }

            }
        };

        // Timeouts are 12 s for t and 20 s for v and u, stored as milliseconds (12 s gives 12000).
        // Each must lie between 1 ms and Integer.MAX_VALUE ms.
        x.b_2 clientBuilder = new x.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        Objects.requireNonNull(unit, "unit == null");
        long firstTimeout = unit.toMillis(12L);
        if (firstTimeout > 2147483647L) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (firstTimeout == 0L) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        clientBuilder.t = (int) firstTimeout;
        Objects.requireNonNull(unit, "unit == null");
        long secondTimeout = unit.toMillis(20L);
        if (secondTimeout > 2147483647L) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (secondTimeout == 0L) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        clientBuilder.v = (int) secondTimeout;
        Objects.requireNonNull(unit, "unit == null");
        long thirdTimeout = unit.toMillis(20L);
        if (thirdTimeout > 2147483647L) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (thirdTimeout == 0L) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        clientBuilder.u = (int) thirdTimeout;
        // headerInterceptor is added before cacheInterceptor, so the marker it copies is visible
        // to cacheInterceptor.
        clientBuilder.d.add(headerInterceptor);
        // Directory "cache" under the app cache dir, with a limit of 10*1024*1024 = 10485760
        // bytes.
        clientBuilder.h = new g.c_2(
                new File(context.getCacheDir(), "cache"),
                10*1024*1024
        );
        clientBuilder.i = null;
        clientBuilder.d.add(cacheInterceptor);
        x client = new x(clientBuilder);

        // 拿到builder
        Retrofit.Builder builder =
                new retrofit2.Retrofit.Builder()
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        // Built only once; later init calls keep the first instance and its adapters.
        if (gson == null) {
            l_2 bFactory = new l_2();
            // Boxed and primitive types are both registered, so fields of either form get the zero
            // default.
            bFactory.b(Integer.class, new IntegerAdapter());
            bFactory.b(int.class, new IntegerAdapter());
            bFactory.b(Double.class, new DoubleAdapter());
            bFactory.b(double.class, new DoubleAdapter());
            bFactory.b(Long.class, new LongAdapter());
            bFactory.b(long.class, new LongAdapter());
            gson = bFactory.a();
        }

        retrofitBuilder = builder.addConverterFactory(new JsonConverterFactory(gson))
                .baseUrl(this.baseUrl)
                .client(client);
    }

    // Reads empty or "null" JSON values as zero
    public class IntegerAdapter
            implements v<Integer>, p<Integer> {
        @Override
        public Integer a(q json, Type typeOfT,
                                 e.n.b.o context) {
            try {
            // Any exception from this check is ignored, and the numeric parse below decides.
            if(json.l().equals("")||json.l().equals("null")) {
                return 0;
            }
            } catch (Exception e) { }

            try {
                return json.e();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public q b(Integer src, Type typeOfSrc,
                                              e.n.b.u context) {
            return new t(src);
        }
    }

    /**
     * Same rule as IntegerAdapter: an empty or "null" value reads as 0.0.
     */
    public class DoubleAdapter
            implements v<Double>, p<Double> {
        @Override
        public Double a(q json, Type typeOfT,
                                e.n.b.o context) {
            try {
            if(json.l().equals("")||json.l().equals("null")) {
                return 0d;
            }
            } catch (Exception e) { }

            try {
                return json.b();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public q b(Double src, Type typeOfSrc,
                                             e.n.b.u context) {
            return new t(src);
        }
    }

    /**
     * Same rule as IntegerAdapter: an empty or "null" value reads as 0.
     */
    public class LongAdapter
            implements v<Long>, p<Long> {
        @Override
        public Long a(q json, Type typeOfT,
                              e.n.b.o context) {
            try {
            if(json.l().equals("")||json.l().equals("null")) {
                return 0l;
            }
            } catch (Exception e) { }

            try {
                return json.i();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public q b(Long src, Type typeOfSrc,
                                          e.n.b.u context) {
            return new t(src);
        }
    }

    /**
     * The cache is cleared first, so services built with the old base URL or headers are not
     * handed out again.
     */
    public void reinit(Context context, HeadersProvider headersProvider, String baseUrl) {
        this.serviceCache.clear();
        init(context, headersProvider, baseUrl);
    }

    public ArrayMap<String, Object> serviceCache = new ArrayMap<>();

    /**
     * Services are cached by class name, so each interface is built once until reinit.
     */
    public <S> S create2(Class<S> service) {  // 只有一个baseUrl
        S retObject = (S) serviceCache.get(service.getName());
        if(retObject == null) {
            // With no builder yet, init is re-run using the stored provider and base URL.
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
