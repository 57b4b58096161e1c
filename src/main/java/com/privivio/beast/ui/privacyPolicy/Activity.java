/*
 * Shows the privacy policy and keeps the user on the screen until it has been accepted. `onCreate`
 * inflates the layout, binds the widget fields and injects dependencies. It then attaches the
 * presenter and hands control to `presenter.onCreate()`. The presenter later calls back into
 * `updateLayout` with skin colors, which are applied through a `LayoutProcessor`. Both the back
 * key and the toolbar's up arrow are gated on `privacyPolicyService.checkAccepted()`.
 */
package com.privivio.beast.ui.privacyPolicy;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService;
import com.privivio.beast.ui.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class Activity extends BaseActivity<ActivityPresenter> {

    /**
     * Has no assignment in this class and is read in `onCreate` and `onBackPressed`, so it must be
     * set before either runs.
     */
    protected PrivacyPolicyService privacyPolicyService;
    @Bind(R.id.privacyPolicyToolbar)
    protected Toolbar toolbar;
    @Bind(R.id.privacyPolicySummary)
    protected TextView privacyPolicySummary;
    @Bind(R.id.privacySummaryNotificationIcon)
    protected ImageView privacySummaryNotificationIcon;
    @Bind(R.id.privacyPolicyNotificationTitle)
    protected TextView privacyPolicyNotificationTitle;
    @Bind(R.id.privacyPolicyNotificationDescription)
    protected TextView privacyPolicyNotificationDescription;
    @Bind(R.id.privacySummaryLocationIcon)
    protected ImageView privacySummaryLocationIcon;
    @Bind(R.id.privacyPolicyLocationTitle)
    protected TextView privacyPolicyLocationTitle;
    @Bind(R.id.privacyPolicyLocationDescription)
    protected TextView privacyPolicyLocationDescription;
    @Bind(R.id.privacySummaryMediaIcon)
    protected ImageView privacySummaryMediaIcon;
    @Bind(R.id.privacyPolicyCameraTitle)
    protected TextView privacyPolicyCameraTitle;
    @Bind(R.id.privacyPolicyCameraDescription)
    protected TextView privacyPolicyCameraDescription;
    @Bind(R.id.privacyPolicyAccept)
    protected TextView privacyPolicyAccept;

    /**
     * Called by the presenter with the cached user or default skin colors, only after `onCreate`
     * has bound the views. The accept button is kept out of the `texts` list because
     * `LayoutProcessor` gives it header colors rather than the plain text color. The icons are
     * grouped separately so that they are tinted instead of recolored as text.
     */
    protected void updateLayout(SkinColors skinColors) {
        List<TextView> textViews = Arrays.asList(privacyPolicySummary, privacyPolicyNotificationTitle, privacyPolicyNotificationDescription, privacyPolicyLocationTitle, privacyPolicyLocationDescription, privacyPolicyCameraTitle, privacyPolicyCameraDescription);
        List<ImageView> imageViews = Arrays.asList(privacySummaryNotificationIcon, privacySummaryLocationIcon, privacySummaryMediaIcon);
        LayoutProcessor layoutProcessor = new LayoutProcessor(this, toolbar, privacyPolicyAccept, textViews, imageViews, skinColors);
        layoutProcessor.process();
    }

    /**
     * Swallows the back key entirely until the policy is accepted; afterwards it behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (privacyPolicyService.checkAccepted()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede `ButterKnife.bind`, since binding looks the ids up in the inflated content
        // view.
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        // Placed before `presenter.setView` and the `checkAccepted` call below, so everything in
        // the rest of this method runs after injection.
        Application.getApplicationComponent().inject(this);

        presenter.setView(this);

        // Lets links inside the summary text respond to taps instead of being inert text.
        privacyPolicySummary.setMovementMethod(LinkMovementMethod.getInstance());

        setSupportActionBar(toolbar);
        // The up arrow is shown only once the policy is accepted, matching `onBackPressed`; before
        // that the toolbar has no navigation icon.
        if (privacyPolicyService.checkAccepted()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs last so the presenter sees bound views and a configured action bar.
        presenter.onCreate();
    }

}
