/*
 * Dagger members injector for header activities: it holds one provider per dependency and, on each
 * injectMembers call, takes a value from every provider and writes it into the matching field of
 * the activity. The presenter is set through the base activity's injector and the four services
 * through the static inject methods here, which can also be called on their own for a single
 * field.
 */
package com.privivio.beast.ui.header;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;
import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.modules.user.UserService;
import com.privivio.beast.ui.BaseActivity_MembersInjector;

import javax.inject.Provider;

public final class HeaderActivity_MembersInjector<T extends HeaderActivityContract.Presenter>
    implements MembersInjector<HeaderActivity<T>> {
  private final Provider<T> presenterProvider;
  private final Provider<SkinsService> skinsServiceProvider;
  private final Provider<SystemService> systemServiceProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<Picasso> picassoProvider;

  public HeaderActivity_MembersInjector(Provider<T> presenterProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<SystemService> systemServiceProvider,
      Provider<UserService> userServiceProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.skinsServiceProvider = skinsServiceProvider;
    this.systemServiceProvider = systemServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Static factory taking the same five providers as the constructor, in the same order.
   */
  public static <T extends HeaderActivityContract.Presenter> MembersInjector<HeaderActivity<T>> create(
      Provider<T> presenterProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<SystemService> systemServiceProvider,
      Provider<UserService> userServiceProvider, Provider<Picasso> picassoProvider) {
    return new HeaderActivity_MembersInjector<T>(presenterProvider, skinsServiceProvider, systemServiceProvider, userServiceProvider, picassoProvider);
  }

  @Override
  public void injectMembers(HeaderActivity<T> instance) {
    // Presenter first, then the skins, system and user services and Picasso; each get() runs at
    // injection time, so the activity holds whatever the providers return at that moment.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectSkinsService(instance, skinsServiceProvider.get());
    injectSystemService(instance, systemServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Each static setter writes a protected field directly, which works because this class is in the
   * same package as HeaderActivity; no null check is made.
   */
  public static <T extends HeaderActivityContract.Presenter> void injectSkinsService(
      HeaderActivity<T> instance, SkinsService skinsService) {
    instance.skinsService = skinsService;
  }

  public static <T extends HeaderActivityContract.Presenter> void injectSystemService(
      HeaderActivity<T> instance, SystemService systemService) {
    instance.systemService = systemService;
  }

  public static <T extends HeaderActivityContract.Presenter> void injectUserService(
      HeaderActivity<T> instance, UserService userService) {
    instance.userService = userService;
  }

  public static <T extends HeaderActivityContract.Presenter> void injectPicasso(
      HeaderActivity<T> instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
