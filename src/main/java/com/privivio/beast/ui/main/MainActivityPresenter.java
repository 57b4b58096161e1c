/*
 * Presenter for the main screen, driving an embedded swipe-to-refresh web view. It decides whether
 * each requested URL is loaded in the view, downloaded, blocked or opened in an external browser.
 * It works out login and logout by inspecting every finished page URL, and keeps the logged-in
 * flag, menu and layout in step with that. Login posts the stored credentials as form data to the
 * login URL. Actions from push notifications that arrive while logged out wait in a queue until a
 * finished page shows the user is logged in. webView and webViewClient stay null until bindWebView
 * and bindWebViewClient are called, and most handlers dereference them.
 */
package com.privivio.beast.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.FrameLayout;

import rx.Observable;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.domain.common.RequestCode;
import com.privivio.beast.domain.login.Authentication;
import com.privivio.beast.domain.notifications.PushNotification;
import com.privivio.beast.domain.user.settings.Header;
import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.ExternalBrowserService;
import com.privivio.beast.modules.common.HeaderModel;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.file.FileChooserService;
import com.privivio.beast.modules.login.LoginService;
import com.privivio.beast.modules.notifications.DeviceService;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.modules.user.SettingsService;
import com.privivio.beast.modules.user.ToolsService;
import com.privivio.beast.modules.user.UserService;
import com.privivio.beast.ui.BaseActivityPresenter;
import com.privivio.beast.ui.main.webview.LocationRequest;
import com.privivio.beast.ui.main.webview.WebViewContract;
import com.privivio.beast.ui.main.webview.swipe.SwipeRefreshWebView;

import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

import retrofit2.adapter.rxjava.HttpException;

public class MainActivityPresenter extends BaseActivityPresenter<MainActivityContract.View>
        implements MainActivityContract.Presenter, WebViewContract.Presenter, SwipeRefreshLayout.OnRefreshListener {

    private final UriService uriService;
    private final LoginService loginService;
    private final FileChooserService fileChooserService;
    private final SkinsService skinsService;
    private final UserService userService;
    private final HeaderModel headerModel;
    private final ToolsService toolsService;
    private final SettingsService settingsService;
    private final DeviceService deviceService;
    private final NotificationsService notificationsService;
    private final ExternalBrowserService externalBrowserService;
    /**
     * Used only to read the login URL string resource in onCreate and login.
     */
    private final Context context;

    /**
     * Actions deferred until login is detected. pageFinished drains it in insertion order while
     * logged in, removing each action before running it, so each runs once.
     */
    private Queue<Runnable> onLogin = new LinkedList<>();

    /**
     * Set by bindWebView; null before that, so onBackPressed, onRefresh and clearHistory need it
     * bound first.
     */
    private SwipeRefreshWebView webView;
    /**
     * Set by bindWebViewClient; used for every in-app load, script execution and progress update.
     */
    private WebViewContract.View webViewClient;

    public MainActivityPresenter(SystemService systemService,
                                 UriService uriService,
                                 LoginService loginService,
                                 FileChooserService fileChooserService,
                                 SkinsService skinsService,
                                 UserService userService,
                                 HeaderModel headerModel,
                                 ToolsService toolsService,
                                 SettingsService settingsService,
                                 DeviceService deviceService,
                                 NotificationsService notificationsService,
                                 ExternalBrowserService externalBrowserService,
                                 Context context) {
        super(systemService);
        this.uriService = uriService;
        this.loginService = loginService;
        this.fileChooserService = fileChooserService;
        this.skinsService = skinsService;
        this.userService = userService;
        this.headerModel = headerModel;
        this.toolsService = toolsService;
        this.settingsService = settingsService;
        this.deviceService = deviceService;
        this.notificationsService = notificationsService;
        this.externalBrowserService = externalBrowserService;
        this.context = context;
    }

    @Override
    public void bindWebView(SwipeRefreshWebView webView) {
        // Registering this presenter means a swipe gesture calls onRefresh, which reloads the last
        // valid URL.
        this.webView = webView;
        webView.setOnRefreshListener(this);
    }

    @Override
    public void bindWebViewClient(WebViewContract.View webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void downloadFile(Uri uri) {
        view.downloadFile(uri);
    }

    @Override
    public void handleIntent(Intent intent) {
        // An intent without the extra does nothing. A RuntimeException, such as a
        // ClassCastException when the extra is not a PushNotification, is logged instead of
        // crashing the activity.
        try {
            if (intent.hasExtra("PUSH_NOTIFICATION")) {
                handlePushNotificationIntent((PushNotification) intent.getSerializableExtra("PUSH_NOTIFICATION"));
            }
        } catch (RuntimeException e) {
            Log.e(getClass().getName(), "Invalid intent", e);
        }
    }

    @Override
    public void hideFullScreenView() {
        view.hideFullScreenView();
    }

    @Override
    public Boolean loadResource(WebView view, String url) {
        try {
            Uri uri = uriService.parse(url);
            if (uriService.isBlocked(uri)) {
                view.stopLoading();
                return false;
            }

            if (uriService.isSameOrigin(uri)) {
                if (uriService.isBogusFile(uri)) {
                    return false;
                }
                if (uriService.isDownloadable(uri)) {
                    view.stopLoading();
                    this.view.downloadFile(uri);
                    return false;
                }
                return true;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            view.stopLoading();
            return false;
        }
    }

    @Override
    public void loginOrSaveCredentials(Authentication authentication) {
        if (loginService.isLoggedIn()) {
            loginService.setAuthentication(authentication);
        } else {
            login(authentication);
        }
    }

    @Override
    public void onAccountClick() {
        webViewClient.execJS(headerModel.getProfilePanelJS());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.FILE_CHOOSER.getValue()) {
            if (fileChooserService.attachFile(data, resultCode)) {
                webViewClient.setFileAttached(true);
                view.completeActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is used only while logged in, so back from the login page goes to the
        // activity instead of returning to earlier pages.
        if (loginService.isLoggedIn() && webView.canGoBack()) {
            webView.goBack();
        } else {
            view.goBack();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback either posts the stored credentials through autoLogin or opens the login
        // URL without post data.
        updateAppSettings(() -> {
            if (loginService.isAutologinEnabled()) {
                autoLogin();
            } else {
                urlRequested(uriService.parse(context.getString(R.string.login_next_uri)).toString());
            }
        });
        // Desktop mode starts on for tablets and off for phones; onLogout resets it the same way.
        systemService.setDesktopMode(systemService.isTablet());
        // The default skin is applied at start; the user skin replaces it in pageFinished once
        // login is detected.
        updateDefaultLayout();
        Log.d(TAG, "PushNotificationService InstanceId: " + deviceService.getToken());
    }

    @Override
    public void onHelpClick() {
        urlRequested(headerModel.getHelpUri());
    }

    @Override
    public void onHomeClick() {
        urlRequested(headerModel.getDashboardUri());
    }

    @Override
    public void onLogout() {
        deviceService.deleteToken();
        loginService.setAuthentication(new Authentication("", ""));
        loginService.setLoggedIn(false);
        systemService.setDesktopMode(systemService.isTablet());
        urlRequested(headerModel.getLogoutUri());
        Application.clearCookies();
        clearHistory();
        view.resetMenu();
    }

    @Override
    public void onRefresh() {
        // Goes through urlRequested, so a last URL of another origin opens in the external browser
        // rather than reloading in the view.
        urlRequested(uriService.filterReloadLink(webView.getLastValidUrl()));
    }

    @Override
    public void onResume() {
        // Passes no callback, unlike onCreate, so resuming never starts a login.
        updateAppSettings(null);
    }

    @Override
    public void onSearchClick() {
        webViewClient.execJS(headerModel.getSearchPanelJS());
    }

    @Override
    public void onToolboxClick() {
        webViewClient.execJS(headerModel.getToolboxPanelJS());
    }

    @Override
    public void onWebviewError() {
        systemService.updatePreferredUrl()
                .subscribe(url -> {
                            addScreenResCookie();
                            view.showModalWebviewError();
                        },
                        e -> view.showModalConnectionError(this::onRefresh));
    }

    @Override
    public void pageFinished(String url) {
        Uri uri = uriService.parse(url);

        if (loginService.isLoggedIn() && uriService.isPlatformLogout(uri)) {
            Log.d(TAG, "User logout detected");
            Application.clearCookies();
            clearHistory();
            loginService.setLoggedIn(false);
            view.resetMenu();
            autoLogin();
        } else if (!loginService.isLoggedIn() &&
                !uriService.isLoginPage(uri) &&
                !uriService.isForgotPasswordPage(uri) &&
                !uriService.isPlatformLogout(uri) &&
                !uriService.isErrorPage(uri)) {
            Log.d(TAG, "User login detected");
            loginService.setLoggedIn(true);
            deviceService.updateToken();
            if (systemService.areNotificationsEnabled()) {
                checkUnsetNotifications();
            }
        }

        if (loginService.isLoggedIn()) {
            view.hideLoginSettings();
            updateUserLayout();
            // Queued push actions run only after the user layout update has been started.
            while (!onLogin.isEmpty()) {
                onLogin.remove().run();
            }
        } else {
            // && binds tighter than ||, so this reads (autologin off and not forgot-password) or
            // login page. With autologin on, settings show only on the login page; with it off, on
            // every page but forgot-password.
            if (!loginService.isAutologinEnabled() && !uriService.isForgotPasswordPage(uri) || uriService.isLoginPage(uri)) {
                showLoginSettings();
            }
            updateDefaultLayout();
        }

        // Orientation and fullscreen follow the page URL whatever the login state.
        view.setOrientation(uriService.isHorizontal(uri));
        view.setFullScreenMode(uriService.isFullscreen(uri));
    }

    @Override
    public void prepareOptionsMenu(Menu menu) {
        Boolean isLoggedIn = loginService.isLoggedIn();
        Boolean isDesktopModeEnabled = systemService.isDesktopMode();
        Header header = headerModel.getHeader();

        userService.getUserProfile()
                .subscribe(profileUser -> menu.findItem(R.id.menuNotificationSettings).setVisible(isLoggedIn && !profileUser.getSession().getImpersonated()),
                        error -> menu.findItem(R.id.menuNotificationSettings).setVisible(isLoggedIn));

        view.setHamburgerVisible(isLoggedIn && !systemService.isTablet() && headerModel.isToolboxActive());

        menu.findItem(R.id.menuHome).setVisible(isLoggedIn && header != null && header.getHome().isVisible());
        menu.findItem(R.id.menuHome).setEnabled(header != null && header.getHome().isActive());
        menu.findItem(R.id.menuSearch).setVisible(isLoggedIn && header != null && header.getSearch().isVisible());
        menu.findItem(R.id.menuSearch).setEnabled(header != null && header.getSearch().isActive());
        menu.findItem(R.id.menuNotificationList).setVisible(isLoggedIn && header != null && header.getNotifications().isVisible());
        menu.findItem(R.id.menuNotificationList).setEnabled(header != null && header.getNotifications().isActive());
        menu.findItem(R.id.menuHelp).setVisible(isLoggedIn && header != null && header.getHelp().isVisible());
        menu.findItem(R.id.menuHelp).setEnabled(header != null && header.getHelp().isActive());

        menu.findItem(R.id.menuDesktop).setVisible(isLoggedIn && !isDesktopModeEnabled);
        // The mobile item never shows on tablets, so tablets cannot leave desktop mode from the
        // menu.
        menu.findItem(R.id.menuMobile).setVisible(isLoggedIn && isDesktopModeEnabled && !systemService.isTablet());
        menu.findItem(R.id.menuLogout).setVisible(isLoggedIn);

        // The account item shows when the profile entry is visible or either impersonation or
        // country emulation is active.
        menu.findItem(R.id.menuAccount).setVisible(isLoggedIn && header != null &&
                (header.getProfile().isVisible() || header.getUserImpersonation().isActive() || header.getCountryEmulation().isActive()));
        menu.findItem(R.id.menuAccount).setEnabled(header != null && (header.getProfile().isActive() ||
                header.getUserImpersonation().isActive() || header.getCountryEmulation().isActive()));
        view.setAvatarVisible(isLoggedIn);
    }

    @Override
    public void requestLocationPermission(LocationRequest request) {
        view.requestLocationPermission(request);
    }

    @Override
    public void setDesktopMode(Boolean enabled) {
        // The new mode is stored and shown, and then the page is reloaded through onRefresh.
        systemService.setDesktopMode(enabled);
        view.setDesktopMode(enabled);
        onRefresh();
    }

    @Override
    public void setWebViewProgress(int progress) {
        // Progress goes both to the activity's progress bar and to the web view client.
        view.setProgressBar(progress);
        webViewClient.setProgress(progress);
    }

    @Override
    public void showAlertDialog(String title, String message, String positiveButton, Runnable positiveOnClick, String negativeButton, Runnable negativeOnClick) {
        view.showAlertDialog(title, message, positiveButton, positiveOnClick, negativeButton, negativeOnClick);
    }

    @Override
    public void showFullScreenView(FrameLayout container) {
        view.showFullScreenView(container);
    }

    @Override
    public void showLoginSettings() {
        view.showLoginSettings(loginService.getAuthentication(), loginService.isLoggedIn());
    }

    @Override
    public void urlRequested(Uri uri, String postData) {
        if (!uriService.isSameOrigin(uri)) {
            externalBrowserService.open(uri);
        } else {
            webViewClient.loadUrl(uri, postData);
        }
    }

    private void autoLogin() {
        // Guarded here because pageFinished calls this after every detected logout.
        if (loginService.isAutologinEnabled()) {
            login(loginService.getAuthentication());
        }
    }

    private void checkUnsetNotifications() {
        // Prompts a review when any setting has a null enabled value, meaning it was never chosen.
        // Errors go through handleUserConnectionError.
        notificationsService.getList()
                .subscribe(items -> {
                    if (Iterables.any(items, setting -> setting.isEnabled() == null)) {
                        view.showModalNotificationSettingsReview(view::showNotificationSettings);
                    }
                }, error -> {
                    Log.e("checkUnsetNotifications", error.getMessage(), error);
                    handleUserConnectionError(error);
                });
    }

    private void clearHistory() {
        // clearCache(true) also deletes the web view's on-disk cache files, not just memory.
        webView.clearHistory();
        webView.clearCache(true);
    }

    private void displayNotification(Long id) {
        // Fetches the notification by id.
        notificationsService.getNotification(id)
                .subscribe(notification -> {
                    // Marks the notification read before opening its permalink; the returned call
                    // is started with subscribe(). If loading fails, the full list is shown
                    // instead.
                    notificationsService.updateNotificationsRead(Lists.newArrayList(notification.getId())).subscribe();
                    urlRequested(notification.getPermalink());
                }, error -> view.showNotificationList());
    }

    private void handlePushNotificationIntent(PushNotification notification) {
        // Aggregated pushes open the list; single ones show their first id. When logged out, the
        // action is queued in onLogin with the id captured by the lambda.
        if (notification.isAggregated()) {
            if (loginService.isLoggedIn()) {
                view.showNotificationList();
            } else {
                onLogin.add(() -> view.showNotificationList());
            }
        } else {
            Long id = notification.getFirstId();
            if (loginService.isLoggedIn()) {
                displayNotification(id);
            } else {
                onLogin.add(() -> displayNotification(id));
            }
        }
    }

    private void handleUserConnectionError(Throwable error) {
        // An unknown host shows a connection error whose retry repaints the default layout. An
        // HTTP error loads the logout URI. Any other error is only logged by the caller.
        if (error instanceof UnknownHostException) {
            view.showModalConnectionError(this::updateDefaultLayout);
        } else if (error instanceof HttpException) {
            urlRequested(headerModel.getLogoutUri());
        }
    }

    protected void login(Authentication authentication) {
        // Credentials are stored before posting so autologin and showLoginSettings see them. Each
        // value is percent-encoded, so a username of a b&c becomes a%20b%26c and cannot break the
        // form body. The post goes straight to webViewClient, bypassing the same-origin check in
        // urlRequested.
        loginService.setAuthentication(authentication);
        String data = "username=" + Uri.encode(authentication.username) + "&password=" + Uri.encode(authentication.password) + "&submitFrm=true";
        Uri uri = uriService.parse(context.getString(R.string.login_next_uri));
        webViewClient.loadUrl(uri, data);
    }

    final void updateDefaultLayout() {
        // Passing null clears any impersonation bar left from a user session.
        view.processImpersonationBar(null);
        skinsService.getDefaultSkinColors()
                .subscribe(colors -> view.updateLayout(colors, headerModel),
                        error -> {
                            Log.e("updateDefaultLayout", error.getMessage(), error);
                            // Retry calls this method again, so each failure shows the modal again
                            // until loading succeeds.
                            view.showModalConnectionError(this::updateDefaultLayout);
                        });
    }

    private void updateUserLayout() {
        // zip waits for one item from each of the four sources and does all UI work in the
        // combiner, which returns null. The empty onNext is then all that remains. If any source
        // fails, none of the header, toolbox, avatar or layout changes are applied.
        Observable.zip(
                skinsService.getUserSkinColors(),
                toolsService.getToolbox(),
                settingsService.getHeader(),
                userService.getUserProfile(),
                (colors, toolbox, header, profile) -> {
                    headerModel.setHeader(header);
                    // The toolbox counts as active only when it has at least one entry;
                    // prepareOptionsMenu uses this to show the hamburger.
                    headerModel.setToolboxActive(toolbox.size() > 0);
                    view.resetMenu();
                    view.updateAvatar(profile.getProfile());
                    view.processImpersonationBar(profile);
                    view.updateLayout(colors, headerModel);
                    return null;
                })
                .subscribe(result -> {
                }, error -> {
                    Log.e("updateUserLayout", error.getMessage(), error);
                    handleUserConnectionError(error);
                });
    }

    private void urlRequested(String url) {
        // Parses the string and loads it with no POST body, with the same external-browser
        // routing.
        urlRequested(uriService.parse(url), null);
    }
}
