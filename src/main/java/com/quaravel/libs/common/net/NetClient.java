/*
 * Builds one shared OkHttpClient and one Retrofit on first use, each guarded by double-checked
 * locking on a volatile field. getClient uses a builder that loads a certificate asset through
 * SslHelper when AppConfig.verifyCert is set, and a plain builder otherwise. Both builders add the
 * authorization header and then BODY-level logging. The logger's text goes to LogUtil and its
 * beans to an optional NetLogWriter, and getRetrofit wraps that client with JSON converters and an
 * RxJava2 call adapter.
 */
package com.quaravel.libs.common.net;

import android.content.res.AssetManager;

import com.google.gson.GsonBuilder;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.json.DoubleTypeAdapter;
import com.quaravel.libs.common.json.IntTypeAdapter;
import com.quaravel.libs.common.json.NullSafeStringAdapter;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.support.AppConfig;
import com.quaravel.libs.common.utils.UiUtils;
import com.rensarix.analytics.HyxExtraNetBean;
import com.rensarix.lib_net.AppHostnameVerifier;
import com.rensarix.lib_net.NetConverterFactory;
import com.rensarix.lib_net.OkHttpBuilderFactory;
import com.rensarix.lib_net.SslHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClient {
    private static volatile OkHttpClient client;
    private static volatile Retrofit retrofit;
    /**
     * May stay null; the logging listener reads it on every exchange, so a writer set later
     * receives beans from then on.
     */
    private static NetLogWriter logWriter;

    public static OkHttpClient getClient() {
        // If building throws, for example when the certificate asset cannot be opened, client
        // stays null and the next call tries again.
        if (null == client) {
            synchronized (NetClient.class) {
                if (null == client) {
                    if (AppConfig.verifyCert) {
                        client = createSslBuilder(true).build();
                    } else {
                        client = createBuilder(true).build();
                    }
                }
            }
        }
        return client;
    }

    private static Interceptor createLoggingInterceptor() {
        HyxHttpLoggingInterceptor logger =
                new HyxHttpLoggingInterceptor(new HyxHttpLoggingInterceptor.LogListener() {
                    @Override
                    public void logText(String content) {
                        LogUtil.info("serverdata", content);
                    }

                    @Override
                    public void logBean(HyxExtraNetBean bean) {
                        if (null != logWriter && null != bean) {
                            logWriter.writeLog(bean);
                        }
                    }
                });
        // BODY, so that request and response bodies, and with them the bean's parsed JSON, are
        // captured.
        logger.setLevel(HyxHttpLoggingInterceptor.Level.BODY);
        return logger;
    }

    /**
     * 不加载证书的client
     *
     * @param isNeedAuth 是否需要添加认证信息
     * @return ok client builder
     */
    private static OkHttpClient.Builder createBuilder(boolean isNeedAuth) {
        OkHttpClient.Builder builder = OkHttpBuilderFactory.newBuilder();
        // Outside product builds, a host-switching interceptor is loaded by reflection and added
        // first, so it runs before auth and logging. If its class is absent, the exception is
        // printed and the client is built without it.
        if (!UiUtils.isProduct()) {
            try {
                Class<?> cls = Class.forName("com.rensarix.developer_switch_host.interceptor.BaseUrlInterceptor");
                Method getInstance = cls.getMethod("getInstance");
                builder.addInterceptor((Interceptor) getInstance.invoke(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        builder.connectTimeout(15_000, TimeUnit.MILLISECONDS)
                .readTimeout(15_000, TimeUnit.MILLISECONDS)
                .writeTimeout(15_000, TimeUnit.MILLISECONDS);
        // Auth is added before logging, so the logged request already carries the header, which
        // the logger masks.
        if (isNeedAuth) {
            addAuthInterceptor(builder);
        }
        builder.addInterceptor(createLoggingInterceptor());
        return builder;
    }

    /**
     * SSL client
     *
     * @param isNeedAuth 是否需要添加认证信息
     * @return ok client builder
     */
    private static OkHttpClient.Builder createSslBuilder(boolean isNeedAuth) {
        SslHelper.SslParams sslParams = null;
        // Failing to open the asset becomes an IllegalStateException naming it, which propagates
        // out of getClient.
        try {
            AssetManager assetManager = BaseCleanApplication.getInstance().getAssets();
            sslParams = SslHelper.getSslParams(new InputStream[]{assetManager.open(AppConfig.certName, AssetManager.ACCESS_RANDOM)}, null, null);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load certificate asset: " + AppConfig.certName, e);
        }

        // Unlike the plain builder, this one starts from a new OkHttpClient.Builder, adds no
        // host-switching interceptor and uses 10-second rather than 15-second timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .hostnameVerifier(new AppHostnameVerifier())
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .connectTimeout(10_000, TimeUnit.MILLISECONDS)
                .readTimeout(10_000, TimeUnit.MILLISECONDS)
                .writeTimeout(10_000, TimeUnit.MILLISECONDS);
        if (isNeedAuth) {
            addAuthInterceptor(builder);
        }
        builder.addInterceptor(createLoggingInterceptor());
        return builder;
    }

    private static void addAuthInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(NetClient::attachAuthHeader);
    }

    private static Response attachAuthHeader(Interceptor.Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a request that already has an authorization
        // header goes out with two. The value is read from UserInfoProvider on every request.
        Request request = chain.request()
                .newBuilder()
                .addHeader("authorization", UserInfoProvider.getAuthorization())
                .build();
        return chain.proceed(request);
    }

    public static Retrofit getRetrofit() {
        if (null == retrofit) {
            synchronized (NetClient.class) {
                // getClient is called while this lock is held; Java monitors are reentrant, so its
                // own synchronized block does not wait.
                if (null == retrofit) {
                    // Retrofit tries converter factories in the order they are added, so
                    // NetConverterFactory gets the first chance and Gson handles the rest. The
                    // Gson adapters cover String and both boxed and primitive int and double.
                    retrofit = new Retrofit.Builder()
                            .baseUrl("https://api-test.example")
                            .addConverterFactory(NetConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().
                                    registerTypeAdapter(String.class, new NullSafeStringAdapter()).
                                    registerTypeAdapter(Integer.class, new IntTypeAdapter()).
                                    registerTypeAdapter(int.class, new IntTypeAdapter()).
                                    registerTypeAdapter(Double.class, new DoubleTypeAdapter()).
                                    registerTypeAdapter(double.class, new DoubleTypeAdapter()).create()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(getClient())
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static void setLogWriter(NetLogWriter logWriter) {
        NetClient.logWriter = logWriter;
    }

    /**
     * Receives each non-null bean the logger reports, on the thread running that OkHttp call.
     */
    public interface NetLogWriter {
        void writeLog(HyxExtraNetBean bean);
    }
}
