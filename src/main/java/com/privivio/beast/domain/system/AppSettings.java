package com.privivio.beast.domain.system;

import java.io.Serializable;

public class AppSettings implements Serializable {

    /**
     * Null when the platform has the app disabled.
     */
    private Release android;

    /**
     * Callers must handle null before reading the release.
     */
    public Release getAndroid() {
        return android;
    }

    public void setAndroid(Release android) {
        this.android = android;
    }
}
