/*
 * Serializable root of a skin that wraps its Details; details stays null until set.
 */
package com.privivio.beast.domain.branding.skins;

import java.io.Serializable;

public class Skin implements Serializable {

    private Details details;

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }
}
