package com.privivio.beast.ui.main.webview;

import android.net.Uri;
import android.webkit.WebView;

public interface WebViewContract {

  interface View {
    /**
     * A null postData loads the uri with GET; otherwise postData is posted to it.
     */
    void loadUrl(Uri uri, String postData);
    void execJS(String js);
    void setFileAttached(boolean attached);
    /**
     * The view acts only on values of 100 or more.
     */
    void setProgress(int progress);
  }

  interface Presenter {
    /**
     * Returns true when the web view may load the url itself.
     */
    Boolean loadResource(WebView view, String url);
    void pageFinished(String url);
    void onWebviewError();
    void setWebViewProgress(int progress);
    void urlRequested(Uri uri, String postData);
  }
}
