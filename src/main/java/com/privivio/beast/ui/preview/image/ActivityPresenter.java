/*
 * Image preview presenter whose behaviour all comes from the shared preview base presenter, typed
 * to the image Activity.
 */
package com.privivio.beast.ui.preview.image;

import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.preview.BaseActivityPresenter;

public class ActivityPresenter extends BaseActivityPresenter<Activity> {

    public ActivityPresenter(SystemService systemService) {
        super(systemService);
    }

}
