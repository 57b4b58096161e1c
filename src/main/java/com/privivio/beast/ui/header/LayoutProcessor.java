/*
 * Tints the header area of an activity with the colors of a SkinColors palette. It covers the
 * toolbar menu and overflow icons, header background, progress bar, hamburger icon, avatar borders
 * and the impersonation bar. Callers hand in the views and header model through the setters, then
 * call process. process runs each color step only when its target is present, so views not yet set
 * are skipped and process can be run again once more are set. The activity-wide steps for status
 * bar, footer and primary color come from BaseLayoutProcessor.
 */
package com.privivio.beast.ui.header;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;
import com.privivio.beast.R;
import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.domain.user.settings.Header;
import com.privivio.beast.modules.common.HeaderModel;
import com.privivio.beast.ui.BaseLayoutProcessor;

import java.util.HashMap;
import java.util.Map;

public class LayoutProcessor extends BaseLayoutProcessor<Activity> {
    /**
     * Views and model are set by the setters below, and each may stay null; process then skips the
     * step that uses it.
     */
    private CircularImageView avatarView;
    private LinearLayout headerContainerView;
    private HeaderModel headerModel;
    private ProgressBar progressBar;
    private TextView impersonationBar;

    public LayoutProcessor(Activity activity, Toolbar toolbar, SkinColors skinColors) {
        super(activity, toolbar, skinColors);
    }

    private void updateAvatarBorderColor() {
        avatarView.setBorderColor(this.skinColors.buttonBorderColor);
    }

    private void updateHamburgerColor() {
        ImageView hamburger = activity.findViewById(R.id.hamburgerInMenu);
        // SRC_IN keeps the icon's shape and alpha but replaces its color, so a drawable of any
        // color ends up in buttonOutlineColor.
        hamburger.setColorFilter(this.skinColors.buttonOutlineColor, PorterDuff.Mode.SRC_IN);
    }

    private void updateHeaderBackgroundColor() {
        this.headerContainerView.setBackgroundColor(this.skinColors.headerBackgroundColor);
    }

    private void updateHeaderOverflowIconColor() {
        toolbar.getOverflowIcon().setColorFilter(this.skinColors.buttonOutlineColor, PorterDuff.Mode.SRC_IN);
    }

    private void updateImpersonationBarColor() {
        this.impersonationBar.setTextColor(this.skinColors.buttonOutlineColor);
        this.impersonationBar.setBackgroundColor(this.skinColors.tintedHeaderBackgroundColor);
    }

    private void updateMenuIconColors() {
        final Header header = this.headerModel.getHeader();

        // Maps each menu item id to whether its section is active in the header settings. Active
        // items get the full outline color and the rest get the transparent variant; for example,
        // an inactive search section gives the search icon transparentButtonOutlineColor.
        Map<Integer, Boolean> menuItems = new HashMap<Integer, Boolean>() {
            {
                put(R.id.menuHome, header.getHome().isActive());
                put(R.id.menuSearch, header.getSearch().isActive());
                put(R.id.menuNotificationList, header.getNotifications().isActive());
                put(R.id.menuHelp, header.getHelp().isActive());
            }
        };

        Menu menu = toolbar.getMenu();

        for (Map.Entry<Integer, Boolean> item : menuItems.entrySet()) {
            MenuItem menuItem = menu.findItem(item.getKey());
            Drawable icon = menuItem.getIcon();
            // Items without an icon have nothing to tint and are skipped.
            if (icon != null) {
                icon.setColorFilter((item.getValue() ? this.skinColors.buttonOutlineColor : this.skinColors.transparentButtonOutlineColor), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void updateProfilePictureBorderColor() {
        CircularImageView image = activity.findViewById(R.id.avatar);
        // The R.id.avatar view may be absent from the current layout, in which case nothing is
        // tinted.
        if (image != null) {
            image.setBorderColor(this.skinColors.buttonBorderColor);
        }
    }

    private void updateProgressBarColor() {
        this.progressBar.getProgressDrawable().setColorFilter(this.skinColors.buttonOutlineColor, PorterDuff.Mode.SRC_IN);
    }

    public void process() {
        if (progressBar != null) {
            updateProgressBarColor();
        }

        if (headerContainerView != null) {
            updateHeaderBackgroundColor();
        }

        if (toolbar != null && toolbar.getOverflowIcon() != null) {
            updateHeaderOverflowIconColor();
        }

        // Menu tinting reads the header settings, so it needs both the toolbar and a model whose
        // header is loaded.
        if (toolbar != null && headerModel != null && headerModel.getHeader() != null) {
            updateMenuIconColors();
        }

        // These steps look their views up through the activity itself rather than through the
        // fields set from outside.
        if (activity != null) {
            updateStatusBarColor();
            updateFooterBackgroundColor();
            updateHamburgerColor();
            updateProfilePictureBorderColor();
            updatePrimaryColor();
        }
        if (impersonationBar != null) {
            updateImpersonationBarColor();
        }
        if (avatarView != null) {
            updateAvatarBorderColor();
        }
    }

    public void setAvatarView(CircularImageView avatarView) {
        this.avatarView = avatarView;
    }

    public void setHeaderContainerView(LinearLayout headerContainerView) {
        this.headerContainerView = headerContainerView;
    }

    public void setHeaderModel(HeaderModel headerModel) {
        this.headerModel = headerModel;
    }

    public void setImpersonation(TextView impersonationBar) {
        this.impersonationBar = impersonationBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
