/*
 * Dagger member injector for the image preview Activity: injectMembers takes a presenter and a
 * Picasso instance from its two providers and writes them into the activity's fields.
 */
package com.privivio.beast.ui.preview.image;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;
import com.privivio.beast.ui.BaseActivity_MembersInjector;

import javax.inject.Provider;

public final class Activity_MembersInjector implements MembersInjector<Activity> {
  private final Provider<ActivityPresenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public Activity_MembersInjector(
      Provider<ActivityPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<Activity> create(
      Provider<ActivityPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    return new Activity_MembersInjector(presenterProvider, picassoProvider);
  }

  @Override
  public void injectMembers(Activity instance) {
    // The presenter field is declared on the shared base activity, so that class's injector sets
    // it; Picasso is set through this class's own static setter.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Assigns the field directly, which requires picasso to stay non-private in Activity.
   */
  public static void injectPicasso(Activity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
