package com.evrovan.commonlib.net;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口: 每个baseUrl一个Retrofit(Gson, RxJava2), 共用一个OkHttpClient.
 * 请求先经过注册的NetProvider的RequestHandler; 设置了系统属性doggy.server(如
 * http://127.0.0.1:34567)时, 请求的scheme、host、port换成它的, path和query不变, 原host放在
 * X-Original-Host头里.
 */
public class XApi {

    private static final String SERVER_PROPERTY = "doggy.server";
    private static final String ORIGINAL_HOST_HEADER = "X-Original-Host";

    private static final int TIMEOUT_SECONDS = 15;

    private static volatile XApi sInstance;
    private static NetProvider sProvider;

    private final Map<String, Retrofit> mRetrofitMap = new HashMap<>();
    private final OkHttpClient mClient;

    private XApi() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        RequestHandler handler = sProvider == null ? null : sProvider.configHandler();
                        if (handler == null) {
                            return chain.proceed(chain.request());
                        }
                        Response response = chain.proceed(handler.onBeforeRequest(chain.request(), chain));
                        return handler.onAfterRequest(response, chain);
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(toServer(chain.request()));
                    }
                })
                .build();
    }

    public static XApi getInstance() {
        if (sInstance == null) {
            synchronized (XApi.class) {
                if (sInstance == null) {
                    sInstance = new XApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * 应用启动时注册网络配置(公共参数处理器和公共错误处理), 之后的请求都使用它
     */
    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
    }

    public static NetProvider getCommonProvider() {
        return sProvider;
    }

    /**
     * baseUrl对应的Retrofit, 同一baseUrl只创建一次; useRx为true时接口方法可返回RxJava2类型
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = baseUrl + useRx;
        Retrofit retrofit = mRetrofitMap.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            mRetrofitMap.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * Points the request at the doggy.server address when that property is set.
     */
    static Request toServer(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (serverUrl == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
        return request.newBuilder()
                .url(url)
                .header(ORIGINAL_HOST_HEADER, request.url().host())
                .build();
    }

    /**
     * io线程请求, 主线程回调
     */
    public static <T> FlowableTransformer<T, T> getFlowableScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> SingleTransformer<T, T> getSingleScheduler() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> getObservableTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 返回失败(isError)的数据转成NetError(类型4)发给onError
     */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T model) {
                        if (model.isError()) {
                            return Flowable.error(new NetError(new ApiException(model.getStatus(),
                                    model.getErrorMsg(), model.getErrorToast()), 4));
                        }
                        return Flowable.just(model);
                    }
                });
            }
        };
    }
}
