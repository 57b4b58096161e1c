/*
 * Drives the privacy-policy screen on behalf of its `Activity`. On creation, it requests skin
 * colors to restyle the screen. It then exposes the accept button only if acceptance is still
 * pending.
 */
package com.privivio.beast.ui.privacyPolicy;

import android.view.View;

import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.BaseActivityPresenter;

public class ActivityPresenter extends BaseActivityPresenter<Activity> {

    private final PrivacyPolicyService privacyPolicyService;
    private final SkinsService skinsService;

    public ActivityPresenter(SystemService systemService,
                             PrivacyPolicyService privacyPolicyService,
                             SkinsService skinsService) {
        super(systemService);
        this.privacyPolicyService = privacyPolicyService;
        this.skinsService = skinsService;
    }

    /**
     * The accept button's visibility and click listener are touched only when not yet accepted;
     * otherwise it keeps whatever state the layout gave it. A click first records acceptance
     * through `accept()`, then calls `view.goBack()`.
     */
    @Override
    public void onCreate() {
        updateLayout();
        if (!privacyPolicyService.checkAccepted()) {
            view.privacyPolicyAccept.setVisibility(View.VISIBLE);
            view.privacyPolicyAccept.setOnClickListener(v -> {
                privacyPolicyService.accept();
                view.goBack();
            });
        }
    }

    @Override
    public void onRefresh() {
        // Do nothing
    }

    /**
     * Tries the user's cached skin colors and, if that source reports an error, subscribes to the
     * cached default colors instead; either result is passed to `Activity.updateLayout`.
     */
    public void updateLayout() {
        skinsService.getCachedUserSkinColors()
                .subscribe(view::updateLayout,
                        error -> skinsService.getCachedDefaultSkinColors().subscribe(view::updateLayout));
    }

}
