/*
 * ButterKnife binder for the image preview Activity: bind finds the required previewImage view,
 * failing if it is absent, and casts it into the target field; unbind clears that field.
 */
package com.privivio.beast.ui.preview.image;

import android.view.View;

import butterknife.ButterKnife;

import com.privivio.beast.R;

public class Activity$$ViewBinder<T extends Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.previewImage, "field 'previewImage'");
    target.previewImage = finder.castView(view, R.id.previewImage, "field 'previewImage'");
  }

  @Override public void unbind(T target) {
    target.previewImage = null;
  }
}
