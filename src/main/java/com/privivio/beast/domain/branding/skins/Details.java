/*
 * Serializable holder of a skin's three regions, body, header and footer, each the root of an
 * Element tree; a region the source leaves out stays null.
 */
package com.privivio.beast.domain.branding.skins;

import java.io.Serializable;

public class Details implements Serializable {

    private Element body;
    private Element header;
    private Element footer;

    public Element getBody() {
        return body;
    }

    public Element getHeader() {
        return header;
    }

    public Element getFooter() {
        return footer;
    }

    public void setBody(Element body) {
        this.body = body;
    }

    public void setHeader(Element header) {
        this.header = header;
    }

    public void setFooter(Element footer) {
        this.footer = footer;
    }
}
