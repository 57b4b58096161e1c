package com.privivio.beast.ui;

import a.b_2;

import java.io.Serializable;

import javax.a.a_2;

/**
 * Injector for list activities; the only member it sets is the presenter, through the base
 * activity's injector.
 */
public final class BaseListActivity_MembersInjector<T extends BaseListActivityPresenter<?>, S extends Serializable>
        implements b_2<BaseListActivity<T, S>> {
    private final a_2<T> presenterProvider;

    public BaseListActivity_MembersInjector(a_2<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <T extends BaseListActivityPresenter<?>, S extends Serializable> b_2<BaseListActivity<T, S>> create(
            a_2<T> presenterProvider) {
        return new BaseListActivity_MembersInjector<T, S>(presenterProvider);
    }

    @Override
    public void injectMembers(BaseListActivity<T, S> instance) {
        // A fresh presenter is fetched from the provider for each injected instance.
        BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
