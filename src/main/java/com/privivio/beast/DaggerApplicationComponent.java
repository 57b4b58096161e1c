package com.privivio.beast;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import android.content.SharedPreferences;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.api.ApiService_Factory;
import com.privivio.beast.modules.api.MemoryCacheManager;
import com.privivio.beast.modules.api.MemoryCacheManager_Factory;
import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.branding.SkinsService_Factory;
import com.privivio.beast.modules.common.ExternalBrowserService;
import com.privivio.beast.modules.common.ExternalBrowserService_Factory;
import com.privivio.beast.modules.common.HeaderModel;
import com.privivio.beast.modules.common.HeaderModel_Factory;
import com.privivio.beast.modules.common.IconService;
import com.privivio.beast.modules.common.IconService_Factory;
import com.privivio.beast.modules.common.MediaTypeService;
import com.privivio.beast.modules.common.MediaTypeService_Factory;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.common.UriService_Factory;
import com.privivio.beast.modules.file.FileChooserService;
import com.privivio.beast.modules.file.FileChooserService_Factory;
import com.privivio.beast.modules.i18n.PhrasesService;
import com.privivio.beast.modules.i18n.PhrasesService_Factory;
import com.privivio.beast.modules.login.LoginRepository;
import com.privivio.beast.modules.login.LoginRepository_Factory;
import com.privivio.beast.modules.login.LoginService_Factory;
import com.privivio.beast.modules.notifications.DeviceService;
import com.privivio.beast.modules.notifications.DeviceService_Factory;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.notifications.NotificationsService_Factory;
import com.privivio.beast.modules.notifications.PushNotificationConverter;
import com.privivio.beast.modules.notifications.PushNotificationConverter_Factory;
import com.privivio.beast.modules.notifications.TokenRepository;
import com.privivio.beast.modules.notifications.TokenRepository_Factory;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyRepository;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyRepository_Factory;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService_Factory;
import com.privivio.beast.modules.system.ConfigurationRepository;
import com.privivio.beast.modules.system.ConfigurationRepository_Factory;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.modules.system.SystemService_Factory;
import com.privivio.beast.modules.user.SettingsService;
import com.privivio.beast.modules.user.SettingsService_Factory;
import com.privivio.beast.modules.user.ToolsService;
import com.privivio.beast.modules.user.ToolsService_Factory;
import com.privivio.beast.modules.user.UserService;
import com.privivio.beast.modules.user.UserService_Factory;
import com.privivio.beast.ui.BaseActivity_MembersInjector;
import com.privivio.beast.ui.header.HeaderActivity_MembersInjector;
import com.privivio.beast.ui.main.MainActivity;
import com.privivio.beast.ui.main.MainActivityPresenter;
import com.privivio.beast.ui.main.MainActivityPresenter_Factory;
import com.privivio.beast.ui.main.MainActivity_MembersInjector;
import com.privivio.beast.ui.main.webview.FullscreenViewComponent;
import com.privivio.beast.ui.main.webview.FullscreenViewComponent_Factory;
import com.privivio.beast.ui.main.webview.WebAppInterface;
import com.privivio.beast.ui.main.webview.WebAppInterface_Factory;
import com.privivio.beast.ui.main.webview.WebChromeClient;
import com.privivio.beast.ui.main.webview.WebChromeClient_Factory;
import com.privivio.beast.ui.main.webview.WebViewClient;
import com.privivio.beast.ui.main.webview.WebViewClient_Factory;
import com.privivio.beast.ui.notification.settings.Activity;
import com.privivio.beast.ui.notification.settings.ActivityPresenter;
import com.privivio.beast.ui.notification.settings.ActivityPresenter_Factory;
import com.privivio.beast.ui.notification.settings.Activity_MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Root of most bindings. It is cached, so every consumer below receives the one Application
   * instance supplied by the module.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<ConfigurationRepository> configurationRepositoryProvider;

  private Provider<SystemService> systemServiceProvider;

  /**
   * Built from the SystemService placeholder, so it can be created before SystemService and still
   * reaches the real instance when get() is called.
   */
  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ObjectMapper> provideObjectMapperProvider;

  private Provider<Retrofit.Builder> provideRetrofitProvider;

  private Provider<MemoryCacheManager> memoryCacheManagerProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<HeaderModel> headerModelProvider;

  private Provider<UriService> uriServiceProvider;

  private Provider<LoginRepository> loginRepositoryProvider;

  /**
   * Held as the bare factory, not wrapped in DoubleCheck, so each get() builds a new LoginService
   * over the shared LoginRepository.
   */
  private LoginService_Factory loginServiceProvider;

  private Provider<FileChooserService> fileChooserServiceProvider;

  /**
   * Also a bare factory, so every consumer and every get() receives its own SkinsService rather
   * than a shared one.
   */
  private SkinsService_Factory skinsServiceProvider;

  private Provider<UserService> userServiceProvider;

  private Provider<ToolsService> toolsServiceProvider;

  private Provider<SettingsService> settingsServiceProvider;

  private Provider<TokenRepository> tokenRepositoryProvider;

  private Provider<DeviceService> deviceServiceProvider;

  private Provider<PhrasesService> phrasesServiceProvider;

  private Provider<NotificationsService> notificationsServiceProvider;

  private Provider<ExternalBrowserService> externalBrowserServiceProvider;

  private Provider<MainActivityPresenter> mainActivityPresenterProvider;

  private Provider<Picasso.Builder> providePicassoBuilderProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<PrivacyPolicyRepository> privacyPolicyRepositoryProvider;

  private Provider<PrivacyPolicyService> privacyPolicyServiceProvider;

  private Provider<WebViewClient> webViewClientProvider;

  private Provider<MediaTypeService> mediaTypeServiceProvider;

  private Provider<WebAppInterface> webAppInterfaceProvider;

  private Provider<FullscreenViewComponent> fullscreenViewComponentProvider;

  private Provider<WebChromeClient> webChromeClientProvider;

  private Provider<ActivityPresenter> activityPresenterProvider;

  private Provider<IconService> iconServiceProvider;

  /**
   * The numbered suffixes tell apart presenters that share the simple name ActivityPresenter in
   * different ui packages. The unsuffixed field belongs to the notification settings screen.
   */
  private Provider<com.privivio.beast.ui.notification.list.ActivityPresenter>
      activityPresenterProvider2;

  private Provider<com.privivio.beast.ui.preview.image.ActivityPresenter>
      activityPresenterProvider3;

  private Provider<com.privivio.beast.ui.preview.video.ActivityPresenter>
      activityPresenterProvider4;

  private Provider<com.privivio.beast.ui.privacyPolicy.ActivityPresenter>
      activityPresenterProvider5;

  private Provider<PushNotificationConverter> pushNotificationConverterProvider;

  /**
   * Only reachable through Builder.build, which guarantees builder.applicationModule is non-null
   * before initialize reads it.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new SkinsService on every call from the cached Application and ApiService, bypassing
   * skinsServiceProvider. injectMainActivity uses it, so each MainActivity injection gets a
   * separate instance.
   */
  private SkinsService getSkinsService() {
    return new SkinsService(providesApplicationProvider.get(), apiServiceProvider.get());
  }

  /**
   * The raw (Provider) casts below are what the unchecked suppression covers. Assignment order
   * matters because each factory captures the provider fields already set. A field must be
   * assigned before any later statement passes it; otherwise that factory holds a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module is read here and in several later factories, which is why Builder.build insists
    // it is present.
    this.providesApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));

    // SharedPreferences are derived from the cached Application, so this must follow the
    // Application provider.
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesSharedPreferencesFactory.create(
            builder.applicationModule, providesApplicationProvider));

    // The configuration repository reads SharedPreferences; ApiService and SystemService both
    // receive this same cached repository.
    this.configurationRepositoryProvider =
        DoubleCheck.provider(
            ConfigurationRepository_Factory.create(
                (Provider) providesApplicationProvider, providesSharedPreferencesProvider));

    // Placeholder so the interceptor can depend on SystemService before it is built
    this.systemServiceProvider = new DelegateFactory<>();

    // Receives the placeholder rather than a real SystemService. SystemService needs ApiService,
    // which needs Retrofit, the OkHttp client and this interceptor. The cycle is resolved only
    // because the placeholder is filled before any get() call can reach it.
    this.provideInterceptorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideInterceptorFactory.create(
                builder.applicationModule, systemServiceProvider, (Provider) providesApplicationProvider));

    this.provideOkHttpClientBuilderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOkHttpClientBuilderFactory.create(
                builder.applicationModule, provideInterceptorProvider));

    // The client is built once from the cached builder, and Retrofit and Picasso both receive this
    // same client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOkHttpClientFactory.create(
                builder.applicationModule, provideOkHttpClientBuilderProvider));

    // A single cached ObjectMapper is shared by Retrofit and the push notification converter.
    this.provideObjectMapperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideObjectMapperFactory.create(builder.applicationModule));

    // Combines the cached OkHttp client and ObjectMapper, so all Retrofit calls share one
    // connection setup and one JSON mapper.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitFactory.create(
                builder.applicationModule, provideOkHttpClientProvider, provideObjectMapperProvider));

    // The cache is created once and handed only to ApiService, so every API consumer sees the same
    // in-memory entries.
    this.memoryCacheManagerProvider =
        DoubleCheck.provider(MemoryCacheManager_Factory.create());

    // ApiService joins Retrofit, the configuration repository and the shared cache. Because it is
    // cached, every service below talks through the same ApiService.
    this.apiServiceProvider =
        DoubleCheck.provider(
            ApiService_Factory.create(
                provideRetrofitProvider, configurationRepositoryProvider, memoryCacheManagerProvider));

    // The placeholder must be captured before the next statement replaces the field. Once the
    // field holds a DoubleCheck, this cast would throw ClassCastException.
    DelegateFactory delegatingProvider = (DelegateFactory) systemServiceProvider;
    this.systemServiceProvider =
        DoubleCheck.provider(
            SystemService_Factory.create(
                (Provider) providesApplicationProvider, configurationRepositoryProvider, apiServiceProvider));
    // Points the placeholder at the cached real provider, so the interceptor and everything built
    // after this line obtain the same SystemService. Calling get() on the placeholder before this
    // line would throw.
    delegatingProvider.setDelegatedProvider(systemServiceProvider);

    this.headerModelProvider =
        DoubleCheck.provider(HeaderModel_Factory.create((Provider) providesApplicationProvider));

    // UriService is the first consumer given the real SystemService provider rather than the
    // placeholder.
    this.uriServiceProvider =
        DoubleCheck.provider(
            UriService_Factory.create(
                (Provider) providesApplicationProvider, systemServiceProvider, headerModelProvider));

    // Login state, device tokens and privacy policy each have their own repository, all reading
    // the same cached SharedPreferences.
    this.loginRepositoryProvider =
        DoubleCheck.provider(LoginRepository_Factory.create(providesSharedPreferencesProvider));

    this.loginServiceProvider = LoginService_Factory.create(loginRepositoryProvider);

    this.fileChooserServiceProvider =
        DoubleCheck.provider(FileChooserService_Factory.create((Provider) providesApplicationProvider));

    this.skinsServiceProvider =
        SkinsService_Factory.create((Provider) providesApplicationProvider, apiServiceProvider);

    // UserService combines ApiService with UriService, so it indirectly depends on SystemService
    // too.
    this.userServiceProvider =
        DoubleCheck.provider(UserService_Factory.create(apiServiceProvider, uriServiceProvider));

    this.toolsServiceProvider =
        DoubleCheck.provider(ToolsService_Factory.create(apiServiceProvider));

    this.settingsServiceProvider =
        DoubleCheck.provider(SettingsService_Factory.create(apiServiceProvider));

    this.tokenRepositoryProvider =
        DoubleCheck.provider(TokenRepository_Factory.create(providesSharedPreferencesProvider));

    // DeviceService pairs the stored token repository with ApiService; Injector later receives the
    // same cached token repository.
    this.deviceServiceProvider =
        DoubleCheck.provider(DeviceService_Factory.create(tokenRepositoryProvider, apiServiceProvider));

    this.phrasesServiceProvider =
        DoubleCheck.provider(PhrasesService_Factory.create(apiServiceProvider));

    // Notifications receive the cached PhrasesService, which MainActivity is also given directly.
    this.notificationsServiceProvider =
        DoubleCheck.provider(NotificationsService_Factory.create(apiServiceProvider, phrasesServiceProvider));

    this.externalBrowserServiceProvider =
        DoubleCheck.provider(ExternalBrowserService_Factory.create((Provider) providesApplicationProvider));

    // The main presenter pulls in most services. Because it is cached, MainActivity and the three
    // web view helpers below all share this one presenter. LoginService and SkinsService come from
    // bare factories, so the presenter holds instances of those two that no other consumer shares.
    this.mainActivityPresenterProvider =
        DoubleCheck.provider(
            MainActivityPresenter_Factory.create(
                systemServiceProvider,
                uriServiceProvider,
                loginServiceProvider,
                fileChooserServiceProvider,
                skinsServiceProvider,
                userServiceProvider,
                headerModelProvider,
                toolsServiceProvider,
                settingsServiceProvider,
                deviceServiceProvider,
                notificationsServiceProvider,
                externalBrowserServiceProvider,
                (Provider) providesApplicationProvider));

    // The Picasso builder receives the same cached OkHttp client used for Retrofit.
    this.providePicassoBuilderProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePicassoBuilderFactory.create(
            builder.applicationModule, (Provider) providesApplicationProvider, provideOkHttpClientProvider));

    // Picasso is built once from the cached builder and shared by the image preview and
    // MainActivity.
    this.providePicassoProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePicassoFactory.create(
            builder.applicationModule, providePicassoBuilderProvider));

    // The privacy policy repository and service are cached and reused by MainActivity and the
    // privacy policy screen alike.
    this.privacyPolicyRepositoryProvider =
        DoubleCheck.provider(PrivacyPolicyRepository_Factory.create(providesSharedPreferencesProvider));

    this.privacyPolicyServiceProvider =
        DoubleCheck.provider(PrivacyPolicyService_Factory.create(privacyPolicyRepositoryProvider));

    // Gets the same cached main presenter that MainActivity is injected with.
    this.webViewClientProvider =
        DoubleCheck.provider(WebViewClient_Factory.create(uriServiceProvider, (Provider) mainActivityPresenterProvider));

    this.mediaTypeServiceProvider =
        DoubleCheck.provider(MediaTypeService_Factory.create());

    // The web interface combines the Application, UriService, the media type service and the
    // shared main presenter.
    this.webAppInterfaceProvider =
        DoubleCheck.provider(
            WebAppInterface_Factory.create(
                (Provider) providesApplicationProvider, uriServiceProvider, mediaTypeServiceProvider, (Provider) mainActivityPresenterProvider));

    this.fullscreenViewComponentProvider =
        DoubleCheck.provider(FullscreenViewComponent_Factory.create((Provider) providesApplicationProvider));

    // The main presenter provider fills two consecutive factory parameters; both resolve to the
    // one cached presenter.
    this.webChromeClientProvider =
        DoubleCheck.provider(
            WebChromeClient_Factory.create(fileChooserServiceProvider,
            uriServiceProvider,
            (Provider) mainActivityPresenterProvider,
            (Provider) mainActivityPresenterProvider,
            fullscreenViewComponentProvider,
            externalBrowserServiceProvider,
            (Provider) providesApplicationProvider));

    // Presenter for the notification settings screen. The notification list presenter below takes
    // identical inputs but from a separate factory, so the two screens hold distinct presenters.
    this.activityPresenterProvider =
        DoubleCheck.provider(
            ActivityPresenter_Factory.create(
            systemServiceProvider,
            notificationsServiceProvider,
            skinsServiceProvider,
            (Provider) webViewClientProvider,
            uriServiceProvider));

    // The cached icon service is shared by both notification screens.
    this.iconServiceProvider =
        DoubleCheck.provider(IconService_Factory.create((Provider) providesApplicationProvider));

    // The notification list presenter gets the same cached WebViewClient as MainActivity, plus a
    // SkinsService of its own from the bare factory.
    this.activityPresenterProvider2 =
        DoubleCheck.provider(
            com.privivio.beast.ui.notification.list.ActivityPresenter_Factory.create(
                systemServiceProvider,
                notificationsServiceProvider,
                skinsServiceProvider,
                (Provider) webViewClientProvider,
                uriServiceProvider));

    // The image and video preview presenters need only SystemService.
    this.activityPresenterProvider3 =
        DoubleCheck.provider(
            com.privivio.beast.ui.preview.image.ActivityPresenter_Factory.create(
                systemServiceProvider));

    this.activityPresenterProvider4 =
        DoubleCheck.provider(
            com.privivio.beast.ui.preview.video.ActivityPresenter_Factory.create(
                systemServiceProvider));

    // The privacy policy presenter shares the cached policy service and receives its own
    // SkinsService.
    this.activityPresenterProvider5 =
        DoubleCheck.provider(
            com.privivio.beast.ui.privacyPolicy.ActivityPresenter_Factory.create(
                systemServiceProvider,
                privacyPolicyServiceProvider,
                skinsServiceProvider));

    // Shares the ObjectMapper used for Retrofit, plus the real SystemService.
    this.pushNotificationConverterProvider =
        DoubleCheck.provider(
            PushNotificationConverter_Factory.create(
                provideObjectMapperProvider, systemServiceProvider));
  }

  /**
   * Fills the notification settings activity: first the presenter through the shared base-activity
   * injector, then its icon service. Presenters are cached, so a recreated activity receives the
   * same presenter instance as before.
   */
  private Activity injectActivity(Activity instance) {
    BaseActivity_MembersInjector.injectPresenter(
        instance, activityPresenterProvider.get());
    Activity_MembersInjector.injectIconService(instance, iconServiceProvider.get());
    return instance;
  }

  /**
   * Same pattern as the settings screen, using the notification list presenter and the shared icon
   * service.
   */
  private com.privivio.beast.ui.notification.list.Activity injectActivity2(
      com.privivio.beast.ui.notification.list.Activity instance) {
    BaseActivity_MembersInjector.injectPresenter(
        instance, activityPresenterProvider2.get());
    com.privivio.beast.ui.notification.list.Activity_MembersInjector.injectIconService(
        instance, iconServiceProvider.get());
    return instance;
  }

  /**
   * The image preview receives the cached Picasso built on the shared OkHttp client.
   */
  private com.privivio.beast.ui.preview.image.Activity injectActivity3(
      com.privivio.beast.ui.preview.image.Activity instance) {
    BaseActivity_MembersInjector.injectPresenter(
        instance, activityPresenterProvider3.get());
    com.privivio.beast.ui.preview.image.Activity_MembersInjector.injectPicasso(
        instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * The video preview gets SystemService directly as well as through its presenter, and both
   * resolve to the same instance.
   */
  private com.privivio.beast.ui.preview.video.Activity injectActivity4(
      com.privivio.beast.ui.preview.video.Activity instance) {
    BaseActivity_MembersInjector.injectPresenter(
        instance, activityPresenterProvider4.get());
    com.privivio.beast.ui.preview.video.Activity_MembersInjector.injectSystemService(
        instance, systemServiceProvider.get());
    return instance;
  }

  /**
   * The privacy policy activity and MainActivity receive the same cached PrivacyPolicyService.
   */
  private com.privivio.beast.ui.privacyPolicy.Activity injectActivity5(
      com.privivio.beast.ui.privacyPolicy.Activity instance) {
    BaseActivity_MembersInjector.injectPresenter(
        instance, activityPresenterProvider5.get());
    com.privivio.beast.ui.privacyPolicy.Activity_MembersInjector
        .injectPrivacyPolicyService(instance, privacyPolicyServiceProvider.get());
    return instance;
  }

  /**
   * Fills only the token repository and the push converter. Both are cached, so every Injector
   * instance shares them.
   */
  private Injector injectInjector(Injector instance) {
    Injector_MembersInjector.injectTokenRepository(instance, tokenRepositoryProvider.get());
    Injector_MembersInjector.injectPushNotificationConverter(
        instance, pushNotificationConverterProvider.get());
    return instance;
  }

  /**
   * Fills fields in class-hierarchy order: the base presenter, then the header fields, then
   * MainActivity's own fields. Every value is cached except the SkinsService, which
   * getSkinsService builds anew for each injection.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(
        instance, mainActivityPresenterProvider.get());
    HeaderActivity_MembersInjector.injectSkinsService(instance, getSkinsService());
    HeaderActivity_MembersInjector.injectSystemService(instance, systemServiceProvider.get());
    HeaderActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    HeaderActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    MainActivity_MembersInjector.injectUriService(instance, uriServiceProvider.get());
    MainActivity_MembersInjector.injectPhrasesService(instance, phrasesServiceProvider.get());
    MainActivity_MembersInjector.injectPrivacyPolicyService(
        instance, privacyPolicyServiceProvider.get());
    MainActivity_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    MainActivity_MembersInjector.injectWebViewClient(instance, webViewClientProvider.get());
    MainActivity_MembersInjector.injectWebAppInterface(instance, webAppInterfaceProvider.get());
    MainActivity_MembersInjector.injectWebChromeClient(instance, webChromeClientProvider.get());
    return instance;
  }

  /**
   * Each inject overload forwards to its private helper and discards the returned instance; the
   * argument is filled in place.
   */
  @Override
  public void inject(Injector instance) {
    injectInjector(instance);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(com.privivio.beast.ui.notification.list.Activity activity) {
    injectActivity2(activity);
  }

  @Override
  public void inject(Activity activity) {
    injectActivity(activity);
  }

  @Override
  public void inject(com.privivio.beast.ui.preview.image.Activity activity) {
    injectActivity3(activity);
  }

  @Override
  public void inject(com.privivio.beast.ui.preview.video.Activity activity) {
    injectActivity4(activity);
  }

  @Override
  public void inject(com.privivio.beast.ui.privacyPolicy.Activity activity) {
    injectActivity5(activity);
  }

  /**
   * Collects the one required module; build refuses to run without it.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when applicationModule was never set, so initialize never reads
     * a null module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * checkNotNull rejects null immediately, and calling this method again replaces the earlier
     * module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
