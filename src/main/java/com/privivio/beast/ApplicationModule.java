/*
 * Supplies shared objects: the Application and its default preferences, a Jackson mapper, and an
 * HTTP stack. In that stack one interceptor feeds an OkHttpClient.Builder, and the built client
 * backs both Picasso image loads and a Retrofit.Builder. The Declarations interface pairs
 * implementation classes with the interfaces they serve. Each provide method only builds from what
 * it is handed; nothing here keeps a result.
 */
package com.privivio.beast;

import dagger.Lazy;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.privivio.beast.modules.common.TimeHelper;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.main.MainActivityContract;
import com.privivio.beast.ui.main.MainActivityPresenter;
import com.privivio.beast.ui.main.webview.WebViewClient;
import com.privivio.beast.ui.main.webview.WebViewContract;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApplicationModule {
    /**
     * 120*1000 = 120000 ms, which is two minutes. The same value is passed to each of the
     * connectTimeout, readTimeout and writeTimeout calls in provideOkHttpClientBuilder.
     */
    public static final int REQUEST_TIMEOUT_MILLISECONDS = 120*1000;

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    /**
     * Each method takes an implementation and returns the interface it stands for.
     * MainActivityPresenter appears twice, as the main activity presenter and as the web view
     * presenter, and WebViewClient stands for the web view View.
     */
    public interface Declarations {

        // Contexts
        Context bindsContext(Application application);

        // MVP bindings
        MainActivityContract.Presenter bindsMainActivityPresenter(MainActivityPresenter presenter);

        WebViewContract.View bindsWebViewView(WebViewClient client);
        WebViewContract.Presenter bindsWebViewPresenter(MainActivityPresenter presenter);
    }

    public Interceptor provideInterceptor (final Lazy<SystemService> systemServiceLazy, final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept (Interceptor.Chain chain) throws IOException {
                // The cookie string is read inside intercept, so it is fetched again for every
                // request and a changed value applies to the next one. If it is null, or the request
                // goes to another origin than the platform's, the Cookie header is left off.
                final String cookieString = systemServiceLazy.get().getCookieString();
                final HttpUrl platformOrigin = HttpUrl.get(systemServiceLazy.get().getPreferredUrl()).resolve("/");

                Request.Builder requestBuilder = chain.request().newBuilder();
                if (cookieString != null && platformOrigin.equals(chain.request().url().resolve("/"))) {
                    Log.d("AddCookiesInterceptor", "Adding Cookie header");
                    requestBuilder.header("Cookie", cookieString);
                }
                // header() replaces any User-Agent already on the request, so every request
                // through this interceptor carries the app's own value.
                requestBuilder.header("User-Agent", Application.buildUserAgentHeader(context));

                return chain.proceed(requestBuilder.build());
            }
        };
    }

    public ObjectMapper provideObjectMapper () {
        // Unknown JSON fields are ignored and objects with no properties still serialize. An empty
        // string becomes null for object types, and dates are written as text in the configured
        // time zone instead of numeric timestamps.
        return new ObjectMapper()
            .setTimeZone(TimeHelper.DEFAULT_TIMEZONE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
    }

    public OkHttpClient provideOkHttpClient (final OkHttpClient.Builder builder) {
        return builder.build();
    }

    public OkHttpClient.Builder provideOkHttpClientBuilder (final Interceptor interceptor) {
        // This interceptor is the only one added, so the Cookie and User-Agent headers are the
        // only request changes this client makes.
        return new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(REQUEST_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .readTimeout(REQUEST_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    public Application providesApplication () {
        return application;
    }

    public Picasso providePicasso (final Picasso.Builder builder) {
        return builder.build();
    }

    public Picasso.Builder providePicassoBuilder (final Context context, OkHttpClient okHttpClient) {
        // Handing Picasso this OkHttpClient means image downloads also pass through the
        // interceptor and get the same Cookie and User-Agent headers.
        return new Picasso.Builder(context)
            .downloader(new OkHttp3Downloader(okHttpClient));
    }

    public SharedPreferences providesSharedPreferences (Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    public Retrofit.Builder provideRetrofit (final OkHttpClient okHttpClient, ObjectMapper objectMapper) {
        // Returns the builder, not a Retrofit, and sets no base URL, so the user of it must call
        // baseUrl before build. Bodies are converted by the mapper passed in, and calls can be
        // returned as RxJava types.
        return new Retrofit.Builder()
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient);
    }

}
