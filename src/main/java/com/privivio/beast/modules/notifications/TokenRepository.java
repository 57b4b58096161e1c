package com.privivio.beast.modules.notifications;

import android.content.SharedPreferences;

import com.privivio.beast.modules.common.BaseRepository;

/**
 * Keeps the push token that the messaging service hands over.
 */
public class TokenRepository extends BaseRepository {

    /**
     * Changing this key orphans a token already stored.
     */
    private static final String TOKEN_KEY = "notifications.token";

    public TokenRepository(SharedPreferences preferences) {
        super(preferences);
    }

    /**
     * Null until a token has been stored.
     */
    public String getToken() {
        return getString(TOKEN_KEY, null);
    }

    /**
     * Overwrites any earlier token under the same key.
     */
    public void setToken(String token) {
        putString(TOKEN_KEY, token);
    }
}
