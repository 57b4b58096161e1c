/*
 * Connects the privacy-policy screen's widget fields to views in its inflated layout, for use by
 * ButterKnife. When `bind` runs, it looks up each view by resource id in `source` and casts it to
 * the type of the matching field on the target. It then stores the view in that field. `unbind`
 * clears the same fields again. `Activity` triggers this through `ButterKnife.bind(this)` after
 * `setContentView`, which is why the layout must already be inflated. Because every lookup is a
 * required one, a layout that lacks any of these ids makes binding fail instead of leaving a field
 * null.
 */
package com.privivio.beast.ui.privacyPolicy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privivio.beast.R;

/**
 * Typed to `T extends Activity` so it can assign the protected fields directly; subclasses of
 * `Activity` reuse the same binder.
 */
public class Activity$$ViewBinder<T extends Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * `finder` decides how `source` is searched (here the activity itself), and each quoted "field
   * '…'" string only labels the field in ButterKnife's error message if the id is missing or the
   * view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws instead of returning null when the id is absent, so the assignment
    // below never stores null.
    view = finder.findRequiredView(source, R.id.privacyPolicyToolbar, "field 'toolbar'");
    // `castView` converts the generic `View` to the field's declared type, e.g. `Toolbar` here and
    // `ImageView` for the icon fields; a type mismatch in the layout fails at this point.
    target.toolbar = finder.castView(view, R.id.privacyPolicyToolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.privacyPolicySummary, "field 'privacyPolicySummary'");
    target.privacyPolicySummary = finder.castView(view, R.id.privacyPolicySummary, "field 'privacyPolicySummary'");
    view = finder.findRequiredView(source, R.id.privacySummaryNotificationIcon, "field 'privacySummaryNotificationIcon'");
    target.privacySummaryNotificationIcon = finder.castView(view, R.id.privacySummaryNotificationIcon, "field 'privacySummaryNotificationIcon'");
    view = finder.findRequiredView(source, R.id.privacyPolicyNotificationTitle, "field 'privacyPolicyNotificationTitle'");
    target.privacyPolicyNotificationTitle = finder.castView(view, R.id.privacyPolicyNotificationTitle, "field 'privacyPolicyNotificationTitle'");
    view = finder.findRequiredView(source, R.id.privacyPolicyNotificationDescription, "field 'privacyPolicyNotificationDescription'");
    target.privacyPolicyNotificationDescription = finder.castView(view, R.id.privacyPolicyNotificationDescription, "field 'privacyPolicyNotificationDescription'");
    view = finder.findRequiredView(source, R.id.privacySummaryLocationIcon, "field 'privacySummaryLocationIcon'");
    target.privacySummaryLocationIcon = finder.castView(view, R.id.privacySummaryLocationIcon, "field 'privacySummaryLocationIcon'");
    view = finder.findRequiredView(source, R.id.privacyPolicyLocationTitle, "field 'privacyPolicyLocationTitle'");
    target.privacyPolicyLocationTitle = finder.castView(view, R.id.privacyPolicyLocationTitle, "field 'privacyPolicyLocationTitle'");
    view = finder.findRequiredView(source, R.id.privacyPolicyLocationDescription, "field 'privacyPolicyLocationDescription'");
    target.privacyPolicyLocationDescription = finder.castView(view, R.id.privacyPolicyLocationDescription, "field 'privacyPolicyLocationDescription'");
    view = finder.findRequiredView(source, R.id.privacySummaryMediaIcon, "field 'privacySummaryMediaIcon'");
    target.privacySummaryMediaIcon = finder.castView(view, R.id.privacySummaryMediaIcon, "field 'privacySummaryMediaIcon'");
    view = finder.findRequiredView(source, R.id.privacyPolicyCameraTitle, "field 'privacyPolicyCameraTitle'");
    target.privacyPolicyCameraTitle = finder.castView(view, R.id.privacyPolicyCameraTitle, "field 'privacyPolicyCameraTitle'");
    view = finder.findRequiredView(source, R.id.privacyPolicyCameraDescription, "field 'privacyPolicyCameraDescription'");
    target.privacyPolicyCameraDescription = finder.castView(view, R.id.privacyPolicyCameraDescription, "field 'privacyPolicyCameraDescription'");
    // The accept view is bound like the rest even though it starts hidden; `ActivityPresenter`
    // only reveals it when the policy has not yet been accepted.
    view = finder.findRequiredView(source, R.id.privacyPolicyAccept, "field 'privacyPolicyAccept'");
    target.privacyPolicyAccept = finder.castView(view, R.id.privacyPolicyAccept, "field 'privacyPolicyAccept'");
  }

  /**
   * Nulls exactly the 12 fields set in `bind`, so the target holds no references to views after
   * unbinding; any later use of these fields would see null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.privacyPolicySummary = null;
    target.privacySummaryNotificationIcon = null;
    target.privacyPolicyNotificationTitle = null;
    target.privacyPolicyNotificationDescription = null;
    target.privacySummaryLocationIcon = null;
    target.privacyPolicyLocationTitle = null;
    target.privacyPolicyLocationDescription = null;
    target.privacySummaryMediaIcon = null;
    target.privacyPolicyCameraTitle = null;
    target.privacyPolicyCameraDescription = null;
    target.privacyPolicyAccept = null;
  }
}
