/*
 * Serializable set of seven header entries, each an Item with two independent flags. An entry that
 * is not set stays null, so check each getter's result before reading its flags.
 */
package com.privivio.beast.domain.user.settings;

import java.io.Serializable;

/**
 * Which header entries the user sees (visible) and may use (active).
 */
public class Header implements Serializable {

    /**
     * Entries are separate fields, not a map, so a new entry needs its own field, getter and
     * setter.
     */
    private Item home;
    private Item search;
    private Item notifications;
    private Item help;
    private Item profile;
    private Item userImpersonation;
    private Item countryEmulation;

    public Item getHome() {
        return home;
    }

    public Item getSearch() {
        return search;
    }

    public Item getNotifications() {
        return notifications;
    }

    public Item getHelp() {
        return help;
    }

    public Item getProfile() {
        return profile;
    }

    public Item getUserImpersonation() {
        return userImpersonation;
    }

    public Item getCountryEmulation() {
        return countryEmulation;
    }

    public void setHome(Item home) {
        this.home = home;
    }

    public void setSearch(Item search) {
        this.search = search;
    }

    public void setNotifications(Item notifications) {
        this.notifications = notifications;
    }

    public void setHelp(Item help) {
        this.help = help;
    }

    public void setProfile(Item profile) {
        this.profile = profile;
    }

    public void setUserImpersonation(Item userImpersonation) {
        this.userImpersonation = userImpersonation;
    }

    public void setCountryEmulation(Item countryEmulation) {
        this.countryEmulation = countryEmulation;
    }

    /**
     * Primitive flags default to false, so an Item with no setters called is hidden and inactive.
     * The flags are independent, so an entry can be visible but inactive.
     */
    public static class Item implements Serializable {

        private boolean visible;
        private boolean active;

        public boolean isVisible() {
            return visible;
        }

        public boolean isActive() {
            return active;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
