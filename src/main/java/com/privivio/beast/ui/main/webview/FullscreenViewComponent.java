/*
 * Puts a WebView's fullscreen view into a full-size FrameLayout and later tears it down, keeping
 * at most one at a time. getFrameLayout builds the container and records the view and its dismiss
 * callback. destroyFrameLayout undoes those steps and tells WebView the view was hidden. The
 * isFullscreen flag links the two calls.
 */
package com.privivio.beast.ui.main.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privivio.beast.R;

public class FullscreenViewComponent {
  private Context context;
  private View fullscreenView;
  private FrameLayout fullscreenViewContainer;
  private WebChromeClient.CustomViewCallback fullscreenViewDismissCallback;
  /**
   * True from a successful getFrameLayout until destroyFrameLayout; while true, the view,
   * container and callback fields are all set.
   */
  private boolean isFullscreen = false;

  public FullscreenViewComponent(Context context) {
    this.context = context;
  }


  public boolean destroyFrameLayout() {
    if (isFullscreen) {
      fullscreenView.setVisibility(View.GONE);
      fullscreenViewContainer.removeView(fullscreenView);
      fullscreenViewContainer.setVisibility(View.GONE);
      fullscreenViewDismissCallback.onCustomViewHidden();
      isFullscreen = false;
      return true;
    } else {
      return false;
    }
  }

  public FrameLayout getFrameLayout(View fullscreenView,
                          WebChromeClient.CustomViewCallback fullscreenViewCallback) {
    if (isFullscreen) {
      // A second request while fullscreen is refused: its own callback is told the view is hidden,
      // and null is returned, so callers must check for null.
      fullscreenViewCallback.onCustomViewHidden();
      return null;
    } else {
      fullscreenViewContainer = new FrameLayout(context);
      fullscreenViewContainer.setBackgroundResource(R.color.skins_details_video_background_color);
      FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
      );

      fullscreenViewContainer.setLayoutParams(layout);
      fullscreenView.setLayoutParams(layout);
      fullscreenViewContainer.addView(fullscreenView);
      fullscreenViewContainer.setVisibility(View.VISIBLE);

      this.fullscreenView = fullscreenView;
      this.fullscreenViewDismissCallback = fullscreenViewCallback;
      this.isFullscreen = true;

      return fullscreenViewContainer;
    }
  }
}
