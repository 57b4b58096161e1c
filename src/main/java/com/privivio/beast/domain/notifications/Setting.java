/*
 * Serializable pairing of a Tool with the user's notification choice for it.
 */
package com.privivio.beast.domain.notifications;

import java.io.Serializable;

public class Setting implements Serializable {

    /**
     * Null while the user has not chosen yet.
     */
    private Boolean state;
    private Tool tool;

    /**
     * Unboxing a null result into boolean throws NullPointerException, so callers must handle the
     * unset case.
     */
    public Boolean getState() {
        return state;
    }

    public Tool getTool() {
        return tool;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
    }
}
