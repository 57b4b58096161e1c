package com.privivio.beast.domain.notifications;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A push message as it travels to MainActivity in an intent extra.
 */
public class PushNotification implements Serializable {

    private final HashSet<Long> ids;
    public final String title;
    public final String text;
    private final Integer badge;

    public PushNotification(Set<Long> ids, String title, String text, Integer badge) {
        // The ids are copied, so later changes to the caller's set don't reach this object, and
        // duplicate ids count once.
        this.ids = new HashSet<>(ids);
        this.title = title;
        this.text = text;
        this.badge = badge;
    }

    /**
     * Null when the push carries no id.
     */
    public Long getFirstId() {
        // With several ids, the id returned follows HashSet order, not the order of the push.
        return ids.isEmpty() ? null : ids.iterator().next();
    }

    /**
     * An aggregated push stands for several notifications.
     */
    public boolean isAggregated() {
        return ids.size() > 1;
    }
}
