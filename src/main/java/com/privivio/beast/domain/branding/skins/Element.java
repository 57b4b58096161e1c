/*
 * Mutable, serializable tree node in which every child slot holds another Element and color holds
 * the only plain value. Unset children stay null, so a path such as getHeader().getButton() needs
 * a null check at each step.
 */
package com.privivio.beast.domain.branding.skins;

import java.io.Serializable;

/**
 * One node of the skin tree; each level only fills the children it has, e.g.
 * header.button.initial.border.color.
 */
public class Element implements Serializable {

    /**
     * Child slots; any of them may be null.
     */
    private Element primary;
    private Element text;
    private Element background;
    private Element button;
    private Element initial;
    private Element border;
    /**
     * Stored as unparsed text, so an invalid colour string is accepted here.
     */
    private String color;

    public Element getPrimary() {
        return primary;
    }

    public Element getText() {
        return text;
    }

    public Element getBackground() {
        return background;
    }

    public Element getButton() {
        return button;
    }

    public Element getInitial() {
        return initial;
    }

    public Element getBorder() {
        return border;
    }

    public String getColor() {
        return color;
    }

    public void setPrimary(Element primary) {
        this.primary = primary;
    }

    public void setText(Element text) {
        this.text = text;
    }

    public void setBackground(Element background) {
        this.background = background;
    }

    public void setButton(Element button) {
        this.button = button;
    }

    public void setInitial(Element initial) {
        this.initial = initial;
    }

    public void setBorder(Element border) {
        this.border = border;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
