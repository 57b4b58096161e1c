package com.privivio.beast.ui.main.webview.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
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

  private SwipeRefreshLayout getSwipeRefreshLayout() {
    // Throws ClassCastException if the direct parent is not a SwipeRefreshLayout. While detached
    // this returns null, and both callers below then throw.
    return (SwipeRefreshLayout) getParent();
  }

  public String getLastValidUrl() {
    // Null until a page that is not an error page has finished loading.
    return lastValidUrl;
  }

  public void setLastValidUrl(String lastValidUrl) {
    this.lastValidUrl = lastValidUrl;
  }

  public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    getSwipeRefreshLayout().setOnRefreshListener(listener);
  }

  public void setRefreshing(boolean refreshing) {
    getSwipeRefreshLayout().setRefreshing(refreshing);
  }
}
