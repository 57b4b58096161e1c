/*
 * Serializable holder of the preferred base URL as a java.net.URL, null until set.
 */
package com.privivio.beast.domain.system;

import java.io.Serializable;
import java.net.URL;

public class SystemDetails implements Serializable {

    private URL preferredUrl;

    public URL getPreferredUrl() {
        return preferredUrl;
    }

    public void setPreferredUrl(URL preferredUrl) {
        this.preferredUrl = preferredUrl;
    }
}
