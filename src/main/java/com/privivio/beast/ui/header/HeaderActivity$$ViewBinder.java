/*
 * ButterKnife binder for HeaderActivity: bind looks up four views by id in the source and assigns
 * them to the activity's fields, and unbind sets those same four fields back to null so the views
 * are not held after teardown.
 */
package com.privivio.beast.ui.header;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privivio.beast.R;

public class HeaderActivity$$ViewBinder<T extends com.privivio.beast.ui.header.HeaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field name in its message when an id is absent, so the bound
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The toolbar field is bound to the view whose id is header.
    view = finder.findRequiredView(source, R.id.header, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.header, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.headerContainerView, "field 'headerContainerView'");
    target.headerContainerView = finder.castView(view, R.id.headerContainerView, "field 'headerContainerView'");
    view = finder.findRequiredView(source, R.id.impersonationBar, "field 'impersonationBar'");
    target.impersonationBar = finder.castView(view, R.id.impersonationBar, "field 'impersonationBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.toolbar = null;
    target.headerContainerView = null;
    target.impersonationBar = null;
  }
}
