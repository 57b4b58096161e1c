/*
 * Injection entry points: one inject overload for each target type, an Injector or one of six
 * activity classes.
 */
package com.privivio.beast;

import com.privivio.beast.ui.main.MainActivity;

public interface ApplicationComponent {

    void inject (Injector injector);

    // Activities
    void inject (MainActivity activity);
    /**
     * Several targets share the simple name Activity, so they are written with full package names,
     * and the overload is picked by that package.
     */
    void inject (com.privivio.beast.ui.notification.list.Activity activity);
    void inject (com.privivio.beast.ui.notification.settings.Activity activity);
    void inject (com.privivio.beast.ui.preview.image.Activity activity);
    void inject (com.privivio.beast.ui.preview.video.Activity activity);
    void inject (com.privivio.beast.ui.privacyPolicy.Activity activity);
}
