/*
 * Supplies the phrase bundle as an observable map from phrase tag to display text, taken from the
 * i18n endpoint through the ApiService caching call.
 */
package com.privivio.beast.modules.i18n;

import rx.Observable;

import com.privivio.beast.modules.api.ApiService;

import java.util.LinkedHashMap;

@SuppressWarnings("FieldCanBeLocal")
public class PhrasesService {

    private final String TAG = this.getClass().getName();
    private ApiService   api;
    //--- Constructor ---
    public PhrasesService(ApiService api) {
        this.api = api;
    }

    //--- Public Methods ---

    //--- Phrases Bundle ---

    @SuppressWarnings("WeakerAccess")
    public Observable<LinkedHashMap<String, String>> getPhrases() {
        // The class name held in TAG goes to cacheData along with the endpoint; ApiService decides
        // how it is used.
        return api.cacheData(api.getEndpoints().getI18n(), TAG);
    }

}
