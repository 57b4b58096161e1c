/*
 * Binds MainActivity's webView and splash fields to their layout views after the header binder has
 * bound the inherited fields, and clears them again on unbind.
 */
package com.privivio.beast.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.privivio.beast.R;
import com.privivio.beast.ui.header.HeaderActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends HeaderActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks the id, so activity_main must contain both
    // webView and splash.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.splash, "field 'splash'");
    target.splash = finder.castView(view, R.id.splash, "field 'splash'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
    target.splash = null;
  }
}
