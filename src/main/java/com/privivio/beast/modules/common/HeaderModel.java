/*
 * Holds header state for the UI: the current Header object and whether the toolbox panel is
 * active. Its getters read fixed URIs and JavaScript snippets from string resources through the
 * stored Context.
 */
package com.privivio.beast.modules.common;

import android.content.Context;

import com.privivio.beast.R;
import com.privivio.beast.domain.user.settings.Header;

public class HeaderModel {

    private Context context;
    /**
     * Null until setHeader is called; getHeader returns whatever was last set.
     */
    private Header header;
    /**
     * Boxed flag set to false by the initializer below before the constructor body runs;
     * setToolboxActive can still store null.
     */
    private Boolean toolboxActive;

    {
        this.toolboxActive = false;
    }

    public HeaderModel(final Context context) {
        this.context = context;
    }

    public String getDashboardUri() {
        return context.getString(R.string.header_dashboard_uri);
    }

    public Header getHeader() {
        return header;
    }

    public String getHelpUri() {
        return context.getString(R.string.header_help_uri);
    }

    public String getLogoutUri() {
        return context.getString(R.string.header_logout_uri);
    }

    public String getProfilePanelJS() {
        return context.getString(R.string.header_profile_js);
    }

    public String getSearchPanelJS() {
        return context.getString(R.string.header_search_js);
    }

    public String getToolboxPanelJS() {
        return context.getString(R.string.header_toolbox_js);
    }

    public Boolean isToolboxActive() {
        return toolboxActive;
    }

    public void setHeader(final Header header) {
        this.header = header;
    }

    public void setToolboxActive(final Boolean toolboxActive) {
        this.toolboxActive = toolboxActive;
    }
}
