/*
 * Fills the injectable fields of an existing MainActivity. Android creates activities itself, so
 * dependencies arrive through fields rather than a constructor. injectMembers pulls one value from
 * each of twelve providers and assigns it. The presenter goes through
 * BaseActivity_MembersInjector, and the skins, system, user and Picasso fields go through
 * HeaderActivity_MembersInjector. The remaining seven go through this class's own static setters.
 * Those setters write the fields directly, so the matching MainActivity fields cannot be private
 * and must stay visible to this package.
 */
package com.privivio.beast.ui.main;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;
import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.i18n.PhrasesService;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.modules.user.UserService;
import com.privivio.beast.ui.BaseActivity_MembersInjector;
import com.privivio.beast.ui.header.HeaderActivity_MembersInjector;
import com.privivio.beast.ui.main.webview.WebAppInterface;
import com.privivio.beast.ui.main.webview.WebChromeClient;
import com.privivio.beast.ui.main.webview.WebViewClient;

import javax.inject.Provider;

/**
 * Providers are resolved on every injectMembers call, not at construction, so a recreated activity
 * gets values asked from the providers again.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresenter> presenterProvider;

  private final Provider<SkinsService> skinsServiceProvider;

  private final Provider<SystemService> systemServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UriService> uriServiceProvider;

  private final Provider<PhrasesService> phrasesServiceProvider;

  private final Provider<PrivacyPolicyService> privacyPolicyServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<WebViewClient> webViewClientProvider;

  private final Provider<WebAppInterface> webAppInterfaceProvider;

  private final Provider<WebChromeClient> webChromeClientProvider;

  public MainActivity_MembersInjector(
      Provider<MainActivityPresenter> presenterProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<SystemService> systemServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Picasso> picassoProvider,
      Provider<UriService> uriServiceProvider,
      Provider<PhrasesService> phrasesServiceProvider,
      Provider<PrivacyPolicyService> privacyPolicyServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WebViewClient> webViewClientProvider,
      Provider<WebAppInterface> webAppInterfaceProvider,
      Provider<WebChromeClient> webChromeClientProvider) {
    this.presenterProvider = presenterProvider;
    this.skinsServiceProvider = skinsServiceProvider;
    this.systemServiceProvider = systemServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.picassoProvider = picassoProvider;
    this.uriServiceProvider = uriServiceProvider;
    this.phrasesServiceProvider = phrasesServiceProvider;
    this.privacyPolicyServiceProvider = privacyPolicyServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.webAppInterfaceProvider = webAppInterfaceProvider;
    this.webChromeClientProvider = webChromeClientProvider;
  }

  /**
   * Must run before MainActivity reads any of these fields, since this is the only place they are
   * assigned here.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields known to the BaseActivity and HeaderActivity injectors are written by those
    // injectors, so each injector handles only the fields it declares; MainActivity's own fields
    // follow below.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    HeaderActivity_MembersInjector.injectSkinsService(instance, skinsServiceProvider.get());
    HeaderActivity_MembersInjector.injectSystemService(instance, systemServiceProvider.get());
    HeaderActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    HeaderActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
    injectUriService(instance, uriServiceProvider.get());
    injectPhrasesService(instance, phrasesServiceProvider.get());
    injectPrivacyPolicyService(instance, privacyPolicyServiceProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectWebViewClient(instance, webViewClientProvider.get());
    injectWebAppInterface(instance, webAppInterfaceProvider.get());
    injectWebChromeClient(instance, webChromeClientProvider.get());
  }

  /**
   * Returns the injector as the MembersInjector interface; no provider is called until
   * injectMembers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainActivityPresenter> presenterProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<SystemService> systemServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Picasso> picassoProvider,
      Provider<UriService> uriServiceProvider,
      Provider<PhrasesService> phrasesServiceProvider,
      Provider<PrivacyPolicyService> privacyPolicyServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WebViewClient> webViewClientProvider,
      Provider<WebAppInterface> webAppInterfaceProvider,
      Provider<WebChromeClient> webChromeClientProvider) {
    return new MainActivity_MembersInjector(presenterProvider, skinsServiceProvider, systemServiceProvider, userServiceProvider, picassoProvider, uriServiceProvider, phrasesServiceProvider, privacyPolicyServiceProvider, apiServiceProvider, webViewClientProvider, webAppInterfaceProvider, webChromeClientProvider);
  }

  /**
   * Each static setter is a plain assignment with no null check, so a null argument leaves the
   * field null; a setter can also be called alone to set one field by hand.
   */
  public static void injectUriService(MainActivity instance, UriService uriService) {
    instance.uriService = uriService;
  }

  public static void injectPhrasesService(MainActivity instance, PhrasesService phrasesService) {
    instance.phrasesService = phrasesService;
  }

  public static void injectPrivacyPolicyService(MainActivity instance,
      PrivacyPolicyService privacyPolicyService) {
    instance.privacyPolicyService = privacyPolicyService;
  }

  public static void injectApiService(MainActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  /**
   * WebViewClient, WebAppInterface and WebChromeClient here are the webview-package types, not the
   * android.webkit classes of the same simple name.
   */
  public static void injectWebViewClient(MainActivity instance, WebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  public static void injectWebAppInterface(MainActivity instance,
      WebAppInterface webAppInterface) {
    instance.webAppInterface = webAppInterface;
  }

  public static void injectWebChromeClient(MainActivity instance,
      WebChromeClient webChromeClient) {
    instance.webChromeClient = webChromeClient;
  }
}
