/*
 * Dagger members injector that fills BaseActivity's presenter field. injectMembers reads one
 * presenter from the stored provider and passes it to the static injectPresenter, which assigns
 * the field directly.
 */
package com.privivio.beast.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter declared by BaseActivity; the injectors of subclasses call injectPresenter
 * for it.
 */
public final class BaseActivity_MembersInjector<T extends BaseActivityContract.Presenter>
    implements MembersInjector<BaseActivity<T>> {
  private final Provider<T> presenterProvider;

  public BaseActivity_MembersInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <T extends BaseActivityContract.Presenter> MembersInjector<BaseActivity<T>> create(
      Provider<T> presenterProvider) {
    return new BaseActivity_MembersInjector<T>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <T extends BaseActivityContract.Presenter> void injectPresenter(
      BaseActivity<T> instance, T presenter) {
    // This is a direct field write, so the field must be visible from this package and must not be
    // final. A second call replaces the earlier presenter.
    instance.presenter = presenter;
  }
}
