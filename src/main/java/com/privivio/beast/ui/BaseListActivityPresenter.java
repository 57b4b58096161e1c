/*
 * Presenter base for list screens: on each resume it refreshes the layout and then the list, and
 * it sends URLs to a shared web view after parsing them with the URI service.
 */
package com.privivio.beast.ui;

import com.privivio.beast.R;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.main.webview.WebViewContract;

abstract public class BaseListActivityPresenter<T extends BaseListActivity<?, ?>> extends BaseActivityPresenter<T> {
    private final WebViewContract.View webViewClient;
    private final UriService uriService;

    public BaseListActivityPresenter(SystemService systemService, WebViewContract.View webViewClient, UriService uriService) {
        super(systemService);
        this.webViewClient = webViewClient;
        this.uriService = uriService;
    }

    abstract protected void updateLayout();

    abstract protected void updateList();

    /**
     * Loads the logout URI from string resources into the shared web view and then leaves the
     * screen with goBack; the view must already be attached, since its application context
     * supplies the string.
     */
    protected void handleConnectionError() {
        loadUrl(view.getApplicationContext().getString(R.string.header_logout_uri));
        view.goBack();
    }

    public void loadUrl(String uri) {
        webViewClient.loadUrl(uriService.parse(uri), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout is updated before the list on every resume, so both reflect the state current at
        // that point.
        updateLayout();
        updateList();
    }

    /**
     * Left empty, so a refresh request does nothing on list screens unless a subclass overrides
     * it.
     */
    @Override
    public void onRefresh() {
    }
}
