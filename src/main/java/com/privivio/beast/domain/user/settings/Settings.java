/*
 * Serializable user settings that hold only the header configuration, null until set.
 */
package com.privivio.beast.domain.user.settings;

import java.io.Serializable;

public class Settings implements Serializable {

    private Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
