package com.privivio.beast.ui.notification;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.ui.BaseLayoutProcessor;

/**
 * Applies skin colours to the bars and toolbar of the notification list and settings screens.
 */
public class LayoutProcessor extends BaseLayoutProcessor<Activity> {

    public LayoutProcessor(Activity activity, Toolbar toolbar, SkinColors skinColors) {
        super(activity, toolbar, skinColors);
    }

    private void updateToolbarColors() {
        toolbar.setBackgroundColor(skinColors.headerBackgroundColor);
        // The title takes the same outline colour as the icons, so text and icons match against
        // the header background.
        toolbar.setTitleTextColor(skinColors.buttonOutlineColor);
        // Either icon may be missing: the up arrow only exists once enabled, the overflow icon only
        // with a menu.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (null != navigationIcon) {
            // SRC_IN keeps the icon's shape and replaces its colours with the tint.
            navigationIcon.setColorFilter(skinColors.buttonOutlineColor, PorterDuff.Mode.SRC_IN);
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (null != overflowIcon) {
            overflowIcon.setColorFilter(skinColors.buttonOutlineColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void process() {
        // Without an activity or a toolbar, nothing is recoloured, not even the status bar or
        // footer.
        if (null != activity && null != toolbar) {
            updateStatusBarColor();
            updateFooterBackgroundColor();
            updateToolbarColors();
        }
    }

}
