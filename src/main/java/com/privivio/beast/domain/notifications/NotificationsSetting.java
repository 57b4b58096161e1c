/*
 * Mutable, Serializable record of one notification setting: id, name, enabled flag and icon.
 * Setters return this so updates can be chained, e.g. setting.setEnabled(true).setIcon(icon).
 */
package com.privivio.beast.domain.notifications;

import java.io.Serializable;

public class NotificationsSetting implements Serializable {

    private Long id;
    private String name;
    private Boolean enabled;
    private String icon;

    public NotificationsSetting(Long id, String name, Boolean enabled, String icon) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the boxed Boolean, which is null if constructed or set with null; unboxing it
     * directly would then throw.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public NotificationsSetting setEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public NotificationsSetting setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public NotificationsSetting setId(Long id) {
        this.id = id;
        return this;
    }

    public NotificationsSetting setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        // Produces "name(id):enabled", e.g. "Email(5):true"; a null id prints as "null" rather
        // than failing.
        return String.format("%s(%d):%s", this.name, this.id, this.enabled);
    }
}
