/*
 * Applies a skin's colors to the privacy-policy screen's widgets. `process` first checks that the
 * activity and toolbar are present. It then runs the inherited status-bar and footer updates and
 * recolors the toolbar, body texts, icons and accept button in turn. The toolbar and accept button
 * share one scheme: header background color with the button-outline color for text.
 */
package com.privivio.beast.ui.privacyPolicy;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.ui.BaseLayoutProcessor;

import java.util.List;

public class LayoutProcessor extends BaseLayoutProcessor<Activity> {

    private TextView accept;
    private List<TextView> texts;
    private List<ImageView> icons;

    public LayoutProcessor(Activity activity, Toolbar toolbar, TextView accept, List<TextView> texts, List<ImageView> icons, SkinColors skinColors) {
        super(activity, toolbar, skinColors);
        this.accept = accept;
        this.texts = texts;
        this.icons = icons;
    }

    /**
     * Gives the accept button the same palette as the toolbar, with the header color as background
     * and the outline color as text.
     */
    private void updateAcceptColors() {
        accept.setBackgroundColor(skinColors.headerBackgroundColor);
        accept.setTextColor(skinColors.buttonOutlineColor);
    }

    /**
     * `SRC_IN` keeps each icon's shape and transparency but replaces its pixels with the text
     * color, so the icons match the surrounding text.
     */
    private void updateIconColors() {
        for (ImageView imageView : icons) {
            imageView.setColorFilter(skinColors.textColor, PorterDuff.Mode.SRC_IN);
        }
    }

    private void updateTextsColors() {
        for (TextView textView : texts) {
            textView.setTextColor(skinColors.textColor);
        }
    }

    /**
     * `getNavigationIcon` is null when no up arrow is set, which happens whenever `Activity` has
     * not enabled home-as-up (the policy is not accepted yet). The null check skips tinting in
     * that case.
     */
    private void updateToolbarColors() {
        toolbar.setBackgroundColor(skinColors.headerBackgroundColor);
        toolbar.setTitleTextColor(skinColors.buttonOutlineColor);
        Drawable buttonDrawable = toolbar.getNavigationIcon();
        if (null != buttonDrawable) {
            buttonDrawable.setColorFilter(skinColors.buttonOutlineColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * When `activity` or `toolbar` is null, the whole call does nothing, not even the status bar
     * and footer updates.
     */
    @Override
    public void process() {
        if (null != activity && null != toolbar) {
            updateStatusBarColor();
            updateFooterBackgroundColor();
            updateToolbarColors();
            updateTextsColors();
            updateIconColors();
            updateAcceptColors();
        }
    }

}
