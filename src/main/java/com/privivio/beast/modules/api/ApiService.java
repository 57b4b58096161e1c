/*
 * Wraps Retrofit endpoint calls with threading, response unwrapping and an in-memory cache. Each
 * getEndpoints call builds a new Retrofit from the current preferred URL, so a changed URL applies
 * to the next request. Data flows call (threads), then fetchData (unwraps the Response payload),
 * then cacheData (prepends the cached value and stores the new one).
 */
package com.privivio.beast.modules.api;

import android.net.Uri;

import okhttp3.Headers;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

import com.privivio.beast.domain.common.Response;
import com.privivio.beast.modules.system.ConfigurationRepository;

import java.io.Serializable;

import retrofit2.Retrofit;

public class ApiService {

    private Retrofit.Builder retrofitBuilder;
    private ConfigurationRepository configurationRepository;
    private MemoryCacheManager cache;

    public ApiService(
            Retrofit.Builder retrofitBuilder,
            ConfigurationRepository configurationRepository,
            MemoryCacheManager cache) {
        this.retrofitBuilder = retrofitBuilder;
        this.configurationRepository = configurationRepository;
        this.cache = cache;
    }

    /**
     * Overwrites the shared builder's base URL every time before building.
     */
    private Retrofit getRetrofit() {
        return retrofitBuilder.baseUrl(configurationRepository.getPreferredUrl().toString()).build();
    }

    // Emits the cached value first, then the freshly fetched one (which is stored in the cache); nulls are skipped.
    public <T extends Serializable> Observable<T> cacheData(
            Observable<Response<T>> observable, String key) {
        // cache.get(key) runs immediately when cacheData is called, not at subscription. concat
        // subscribes to the fetch only after that item, so a subscriber can receive stale then
        // fresh values.
        return Observable
                .concat(Observable.just(cache.get(key)),
                        fetchData(observable).doOnNext(value -> cache.set(key, value)))
                .filter(value -> value != null);
    }

    public <T extends Serializable> Observable<Response<T>> call(Observable<Response<T>> observable) {
        // Subscribes on the io scheduler and observes on the main thread; every endpoint call is
        // expected to go through here.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T extends Serializable> Observable<T> fetchData(Observable<Response<T>> observable) {
        return call(observable).map(Response::getData);
    }

    public Endpoints getEndpoints() {
        return getRetrofit().create(Endpoints.class);
    }

    public Observable<Headers> getHeaders(Uri url) {
        return getEndpoints().head(url.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(r -> r.isError() ? Observable.<Headers>error(r.error()) : Observable.just(r.response().headers()));
    }

    /**
     * Makes the next cacheData call on this key skip the stored value.
     */
    public void removeCache(String key) {
        cache.remove(key);
    }

}
