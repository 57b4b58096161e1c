package com.privivio.beast.ui.main.webview.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * The main WebView; it sits inside a SwipeRefreshLayout (activity_main), to which the refresh calls
 * are forwarded, and remembers the last page that was not an error page.
 */
public class SwipeRefreshWebView extends WebView {
  private String lastValidUrl;

  public SwipeRefreshWebView(Context context) {
    super(context);
  }

  public SwipeRefreshWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Null when the view is not (or no longer) inside a SwipeRefreshLayout.
   */
  private SwipeRefreshLayout getSwipeRefreshLayout() {
    ViewParent parent = getParent();
    return parent instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) parent : null;
  }

  public String getLastValidUrl() {
    return lastValidUrl;
  }

  public void setLastValidUrl(String lastValidUrl) {
    this.lastValidUrl = lastValidUrl;
  }

  public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    SwipeRefreshLayout layout = getSwipeRefreshLayout();
    if (layout != null) {
      layout.setOnRefreshListener(listener);
    }
  }

  public void setRefreshing(boolean refreshing) {
    SwipeRefreshLayout layout = getSwipeRefreshLayout();
    if (layout != null) {
      layout.setRefreshing(refreshing);
    }
  }
}
