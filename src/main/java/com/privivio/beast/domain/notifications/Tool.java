/*
 * Serializable description of a tool with a boxed id plus a phrase tag and an icon, all null until
 * set.
 */
package com.privivio.beast.domain.notifications;

import java.io.Serializable;

public class Tool implements Serializable {

    private Long id;
    private String phraseTag;
    private String icon;

    public Long getId() {
        return id;
    }

    public String getPhraseTag() {
        return phraseTag;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhraseTag(String phraseTag) {
        this.phraseTag = phraseTag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
