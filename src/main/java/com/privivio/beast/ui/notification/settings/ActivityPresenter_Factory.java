/*
 * Dagger factory that builds the notification-settings ActivityPresenter from five providers:
 * system, notifications, skins, web-view view and URI services. The constructor stores the
 * providers once, and get() passes them to provideInstance, which resolves each one and calls the
 * presenter constructor. create wraps providers in a new factory, while newActivityPresenter takes
 * services that are already resolved. Every method passes its arguments in the presenter
 * constructor's parameter order, so a change to that order must be repeated in each of them.
 */
package com.privivio.beast.ui.notification.settings;

import dagger.internal.Factory;

import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.main.webview.WebViewContract;

import javax.inject.Provider;

public final class ActivityPresenter_Factory  implements Factory<ActivityPresenter> {

    private final Provider<SystemService> systemServiceProvider;

    private final Provider<NotificationsService> notificationsServiceProvider;

    private final Provider<SkinsService> skinsServiceProvider;

    /**
     * Supplies the WebViewContract.View instance that the presenter receives as its fourth
     * constructor argument.
     */
    private final Provider<WebViewContract.View> webViewClientProvider;

    private final Provider<UriService> uriServiceProvider;

    public ActivityPresenter_Factory(
            Provider<SystemService> systemServiceProvider,
            Provider<NotificationsService> notificationsServiceProvider,
            Provider<SkinsService> skinsServiceProvider,
            Provider<WebViewContract.View> webViewClientProvider,
            Provider<UriService> uriServiceProvider) {

        this.systemServiceProvider = systemServiceProvider;
        this.notificationsServiceProvider = notificationsServiceProvider;
        this.skinsServiceProvider = skinsServiceProvider;
        this.webViewClientProvider = webViewClientProvider;
        this.uriServiceProvider = uriServiceProvider;
    }

    @Override
    public ActivityPresenter get() {
        // Each call goes through provideInstance and so constructs a new ActivityPresenter, using
        // whatever the providers return at that moment.
        return provideInstance(
                systemServiceProvider,
                notificationsServiceProvider,
                skinsServiceProvider,
                webViewClientProvider,
                uriServiceProvider);
    }

    public static ActivityPresenter_Factory create(
            Provider<SystemService> systemServiceProvider,
            Provider<NotificationsService> notificationsServiceProvider,
            Provider<SkinsService> skinsServiceProvider,
            Provider<WebViewContract.View> webViewClientProvider,
            Provider<UriService> uriServiceProvider) {
        return new ActivityPresenter_Factory(
                systemServiceProvider,
                notificationsServiceProvider,
                skinsServiceProvider,
                webViewClientProvider,
                uriServiceProvider);
    }

    /**
     * For callers that already hold the services; no provider is consulted and no argument is
     * checked here.
     */
    public static ActivityPresenter newActivityPresenter(
            SystemService systemService,
            NotificationsService notificationsService,
            SkinsService skinsService,
            WebViewContract.View webViewClient,
            UriService uriService) {
        return new ActivityPresenter(
                systemService,
                notificationsService,
                skinsService,
                webViewClient,
                uriService);
    }

    /**
     * Calls get() on each provider in argument order, then passes the results by position to the
     * constructor.
     */
    public static ActivityPresenter provideInstance(
            Provider<SystemService> systemServiceProvider,
            Provider<NotificationsService> notificationsServiceProvider,
            Provider<SkinsService> skinsServiceProvider,
            Provider<WebViewContract.View> webViewClientProvider,
            Provider<UriService> uriServiceProvider) {
        return new ActivityPresenter(
                systemServiceProvider.get(),
                notificationsServiceProvider.get(),
                skinsServiceProvider.get(),
                webViewClientProvider.get(),
                uriServiceProvider.get());
    }

}
