/*
 * Holds the token repository and push converter, which the application component fills during
 * construction, and hands them out through its getters.
 */
package com.privivio.beast;

import com.privivio.beast.modules.notifications.PushNotificationConverter;
import com.privivio.beast.modules.notifications.TokenRepository;

import javax.inject.Inject;

public class Injector {

    @Inject TokenRepository tokenRepository;
    @Inject PushNotificationConverter pushNotificationConverter;

    public Injector() {
        Application.getApplicationComponent().inject(this);
    }

    public PushNotificationConverter getPushNotificationConverter() {
        return pushNotificationConverter;
    }

    public TokenRepository getTokenRepository() {
        return tokenRepository;
    }

}
