/*
 * ButterKnife binder for the video preview Activity: bind finds the required previewVideo view,
 * failing if it is absent, and casts it into the target field; unbind clears that field.
 */
package com.privivio.beast.ui.preview.video;

import android.view.View;

import butterknife.ButterKnife;

import com.privivio.beast.R;

public class Activity$$ViewBinder<T extends Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.previewVideo, "field 'previewVideo'");
    target.previewVideo = finder.castView(view, R.id.previewVideo, "field 'previewVideo'");
  }

  @Override public void unbind(T target) {
    target.previewVideo = null;
  }
}
