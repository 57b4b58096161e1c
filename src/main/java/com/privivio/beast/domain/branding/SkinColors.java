/*
 * Immutable holder for seven resolved colour integers, each a public final field. SkinsService
 * builds it either from app resources or from a downloaded skin. It is Serializable so it can be
 * passed or stored as a whole.
 */
package com.privivio.beast.domain.branding;

import java.io.Serializable;

public class SkinColors implements Serializable {

    public final Integer textColor;
    public final Integer headerBackgroundColor;
    /**
     * Derived from the header background colour by ColorHelper.tint, not read directly.
     */
    public final Integer tintedHeaderBackgroundColor;
    public final Integer buttonOutlineColor;
    /**
     * Derived from the button outline colour through ColorHelper.makeTransparent.
     */
    public final Integer transparentButtonOutlineColor;
    public final Integer buttonBorderColor;
    public final Integer footerBackgroundColor;

    public SkinColors(
            Integer textColor,
            Integer headerBackgroundColor,
            Integer tintedHeaderBackgroundColor,
            Integer buttonOutlineColor,
            Integer transparentButtonOutlineColor,
            Integer buttonBorderColor,
            Integer footerBackgroundColor) {
        this.textColor = textColor;
        this.headerBackgroundColor = headerBackgroundColor;
        this.tintedHeaderBackgroundColor = tintedHeaderBackgroundColor;
        this.buttonOutlineColor = buttonOutlineColor;
        this.transparentButtonOutlineColor = transparentButtonOutlineColor;
        this.buttonBorderColor = buttonBorderColor;
        this.footerBackgroundColor = footerBackgroundColor;
    }

}
