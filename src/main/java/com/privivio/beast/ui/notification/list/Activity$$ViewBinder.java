/*
 * Looks up the notification list screen's toolbar and list by id, casts them and stores them in
 * the target's fields; unbind clears those fields so the activity no longer holds its views.
 */
package com.privivio.beast.ui.notification.list;

import android.view.View;

import butterknife.ButterKnife;

import com.privivio.beast.R;

public class Activity$$ViewBinder<T extends Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so binding throws if activity_notification_list lacks either id.
    view = finder.findRequiredView(source, R.id.notificationToolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.notificationToolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.notificationList, "field 'listView'");
    target.listView = finder.castView(view, R.id.notificationList, "field 'listView'");
  }

  /**
   * Only the two fields are nulled; the views and their listeners are left untouched.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
  }
}
