/*
 * Base for activities that list serializable items, which their presenter pushes in through
 * updateList.
 */
package com.privivio.beast.ui;

import java.io.Serializable;
import java.util.List;

abstract public class BaseListActivity<T extends BaseListActivityPresenter<?>, S extends Serializable> extends BaseActivity<T> {
    abstract public void updateList(List<S> list);
}
