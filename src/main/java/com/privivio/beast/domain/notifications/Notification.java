/*
 * Serializable, mutable record of one notification with its text, timing, link, read flag and
 * owning Tool; every field starts null except read, which starts false.
 */
package com.privivio.beast.domain.notifications;

import java.io.Serializable;
import java.util.Date;

public class Notification implements Serializable {

    /**
     * Boxed, so an absent id stays null instead of turning into 0.
     */
    private Long id;
    private String title;
    private String content;
    private Date createdAt;
    private String permalink;
    private boolean read;
    private Tool tool;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getPermalink() {
        return permalink;
    }

    public boolean isRead() {
        return read;
    }

    public Tool getTool() {
        return tool;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date show through getCreatedAt.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
    }
}
