package com.privivio.beast.modules.api;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of API answers; it lives as long as the process.
 */
public class MemoryCacheManager {

    private final Map<String, Serializable> cache = new ConcurrentHashMap<>();

    /**
     * Null when nothing is cached under the key; the caller decides the type.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // The cast is unchecked. A wrong T throws ClassCastException at the caller's assignment,
        // not here.
        return (T) cache.get(key);
    }

    public void set(String key, Serializable value) {
        // ConcurrentHashMap rejects null values, so null clears the key instead. A null key
        // throws.
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
