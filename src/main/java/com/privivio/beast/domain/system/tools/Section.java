/*
 * Serializable section whose only data is the nested Context flag saying whether it is a toolbox;
 * context may be null, so read it with a check.
 */
package com.privivio.beast.domain.system.tools;

import java.io.Serializable;

public class Section implements Serializable {

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Static nested, so it is serialised without an enclosing Section; toolbox defaults to false.
     */
    public static class Context implements Serializable {

        private boolean toolbox;

        public boolean isToolbox() {
            return toolbox;
        }

        public void setToolbox(boolean toolbox) {
            this.toolbox = toolbox;
        }
    }
}
