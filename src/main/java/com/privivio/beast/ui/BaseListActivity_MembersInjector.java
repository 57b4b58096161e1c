/*
 * Dagger members injector for list activities: the presenter is the only member it fills, taking a
 * fresh value from the provider on each injectMembers call and setting it through the base
 * activity's injector.
 */
package com.privivio.beast.ui;

import dagger.MembersInjector;

import java.io.Serializable;

import javax.inject.Provider;

public final class BaseListActivity_MembersInjector<T extends BaseListActivityPresenter<?>, S extends Serializable>
        implements MembersInjector<BaseListActivity<T, S>> {
    private final Provider<T> presenterProvider;

    public BaseListActivity_MembersInjector(Provider<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory; the S type parameter only carries the list item type through the generic
     * signature.
     */
    public static <T extends BaseListActivityPresenter<?>, S extends Serializable> MembersInjector<BaseListActivity<T, S>> create(
            Provider<T> presenterProvider) {
        return new BaseListActivity_MembersInjector<T, S>(presenterProvider);
    }

    @Override
    public void injectMembers(BaseListActivity<T, S> instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
