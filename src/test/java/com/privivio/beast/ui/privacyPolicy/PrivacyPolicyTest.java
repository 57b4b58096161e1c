/*
 * Robolectric tests of the privacy policy screen. On a first start the main screen opens it with
 * no up arrow, back does nothing, and only Accept closes it, storing the acceptance and letting
 * the main screen ask for storage access. Once accepted, it opens from the menu with an up arrow
 * and no Accept button. When the user's skin cannot be fetched, the default skin is applied.
 */
package com.privivio.beast.ui.privacyPolicy;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyTest extends AppTestCase {

    private Activity build(Intent intent) {
        // Checking the intent's target first makes a wrong started screen fail here rather than
        // when it is built.
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(Activity.class, intent).setup().get();
        idle();
        return policy;
    }

    private static int toolbarColor(Activity policy) {
        return ((ColorDrawable) policy.toolbar.getBackground()).getColor();
    }

    @Test
    public void firstStartShowsThePolicyUntilAcceptedThenAsksForStorage() {
        MainActivity main = startApp();
        Activity policy = build(shadowOf(main).getNextStartedActivity());
        waitFor(() -> toolbarColor(policy) == Color.parseColor("#2E7D32"));
        assertNull(policy.toolbar.getNavigationIcon());
        assertEquals(View.VISIBLE, policy.privacyPolicyAccept.getVisibility());

        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        assertNull(shadowOf(main).getLastRequestedPermission());

        policy.privacyPolicyAccept.performClick();
        assertTrue(preferences().getBoolean("privacyPolicy.isAccepted", false));
        assertTrue(policy.isFinishing());

        // Pausing and resuming the main screen after acceptance is what brings the storage
        // permission request.
        controller.pause().resume();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void onceAcceptedItOpensFromTheMenuWithAnUpArrowAndBackWorks() {
        acceptPrivacyPolicy();
        MainActivity main = startApp();
        main.onOptionsItemSelected(menuItem(R.id.menuPrivacyPolicy));
        Activity policy = build(shadowOf(main).getNextStartedActivity());

        assertNotNull(policy.toolbar.getNavigationIcon());
        assertEquals(View.GONE, policy.privacyPolicyAccept.getVisibility());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void theDefaultSkinAppliesWhenTheUsersFails() {
        acceptPrivacyPolicy();
        // PlatformServer then answers api/branding/skins/me with 404.
        server.setUserSkinAvailable(false);
        MainActivity main = startApp();
        main.onOptionsItemSelected(menuItem(R.id.menuPrivacyPolicy));
        Activity policy = build(shadowOf(main).getNextStartedActivity());

        // The layout starts in the default skin's header colour; the footer colour shows it was applied.
        waitFor(() -> policy.getWindow().getNavigationBarColor() == Color.parseColor("#263238"));
        // #6A1B9A is the default skin's header colour on PlatformServer; the user's skin would
        // give #2E7D32.
        assertEquals(Color.parseColor("#6A1B9A"), toolbarColor(policy));
        // The user skin was still asked for, so the default came from that request failing rather
        // than from skipping it.
        assertTrue(requested("GET /api/branding/skins/me"));
    }
}
