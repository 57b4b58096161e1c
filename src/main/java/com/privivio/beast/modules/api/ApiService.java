package com.privivio.beast.modules.api;

import android.net.Uri;

import b.s;

import c.a.b.a_2;
import c.c_2;

import com.privivio.beast.domain.common.Response;
import com.privivio.beast.modules.system.ConfigurationRepository;

import java.io.Serializable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.Result;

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
     * Builds a new Retrofit on each call so the base URL follows the current preferred URL; the
     * shared builder is mutated every time.
     */
    private Retrofit getRetrofit() {
        return retrofitBuilder.baseUrl(configurationRepository.getPreferredUrl().toString()).build();
    }

    // Emits the cached value first, then the freshly fetched one (which is stored in the cache); nulls are skipped.
    public <T extends Serializable> c_2<T> cacheData(
            c_2<Response<T>> observable, String key) {
        // Concatenation means the cached value is emitted before the network result, so
        // subscribers can see two emissions; a cache miss yields null and is dropped by the
        // filter.
        return c_2
                .a(c_2.a(cache.get(key)),
                        fetchData(observable).a(value -> cache.set(key, (Serializable) value)))
                .c(value -> (Serializable) value != null);
    }

    public <T extends Serializable> c_2<Response<T>> call(c_2<Response<T>> observable) {
        // Subscribes on a c.g scheduler and observes on the c.a.b one; every endpoint call is
        // expected to go through here.
        return observable.b(c.g.a_2.a()).a(a_2.a());
    }

    public <T extends Serializable> c_2<T> fetchData(c_2<Response<T>> observable) {
        return call(observable).e(Response::getData);
    }

    /**
     * Creates a fresh proxy per call, so a change of preferred URL takes effect on the next
     * request.
     */
    public Endpoints getEndpoints() {
        return getRetrofit().create(Endpoints.class);
    }

    /**
     * Returns only the response headers of a HEAD request to an absolute URL, bypassing the base
     * URL.
     */
    public c_2<s> getHeaders(Uri url) {
        return getEndpoints().head(url.toString())
                .b(c.g.a_2.a())
                .a(a_2.a())
                .e(r -> r.response().headers());
    }

    public void removeCache(String key) {
        cache.remove(key);
    }

}
