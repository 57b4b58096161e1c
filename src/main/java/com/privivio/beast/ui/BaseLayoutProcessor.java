/*
 * Applies a skin's colors to an activity's window chrome: subclasses implement process(), and the
 * protected helpers read the shared skinColors to tint the navigation bar, the status bar and the
 * task entry shown in the recents screen. The activity, toolbar and colors are fixed at
 * construction, so one processor serves one skin and a new one must be built to apply different
 * colors.
 */
package com.privivio.beast.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import com.privivio.beast.R;
import com.privivio.beast.domain.branding.SkinColors;

abstract public class BaseLayoutProcessor <T extends Activity> {
    protected final SkinColors skinColors;
    protected final T activity;
    protected final Toolbar toolbar;

    public BaseLayoutProcessor(T activity, Toolbar toolbar, SkinColors skinColors) {
        this.skinColors = skinColors;
        this.activity = activity;
        this.toolbar = toolbar;
    }

    abstract public void process();

    protected void updateFooterBackgroundColor() {
        Window window = activity.getWindow();
        window.setNavigationBarColor(skinColors.footerBackgroundColor);
    }

    protected void updatePrimaryColor() {
        // The task description pairs the app icon and app name with the tinted header color, which
        // Android uses as the color of this task's entry in the recents screen.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
        String appName = activity.getString(R.string.app_name);
        ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(appName, icon, skinColors.tintedHeaderBackgroundColor);
        activity.setTaskDescription(taskDesc);
    }

    protected void updateStatusBarColor() {
        Window window = activity.getWindow();
        window.setStatusBarColor(skinColors.tintedHeaderBackgroundColor);
    }
}
