/*
 * Loads notification settings and skin colours for the settings screen, hands them to the
 * Activity, and saves changes back through NotificationsService. onCreate shows a modal when
 * system notifications are off. updateList and updateLayout subscribe to service results, pass
 * them to the view, and send any error to handleConnectionError. After a setting is saved the menu
 * is reset. prepareOptionsMenu shows only one of the enable-all and disable-all items, chosen by
 * whether every item is already enabled.
 */
package com.privivio.beast.ui.notification.settings;

import android.view.Menu;

import com.privivio.beast.R;
import com.privivio.beast.domain.notifications.NotificationsSetting;
import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.BaseListActivityPresenter;
import com.privivio.beast.ui.main.webview.WebViewContract;

import java.util.Map;

public class ActivityPresenter extends BaseListActivityPresenter<Activity> {

    private NotificationsService notificationsService;
    private SkinsService skinsService;

    public ActivityPresenter(SystemService systemService, NotificationsService notificationsService,
                             SkinsService skinsService, WebViewContract.View webViewClient,
                             UriService uriService) {
        super(systemService, webViewClient, uriService);
        this.notificationsService = notificationsService;
        this.skinsService = skinsService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!systemService.areNotificationsEnabled()) {
            view.showModalNotificationsDisabled();
        }
    }

    public void prepareOptionsMenu(Menu menu) {
        // Nothing happens until the adapter exists and holds at least one item, so with an empty
        // list the menu items keep their current visibility.
        if (view.listAdapter != null && view.listAdapter.getCount() > 0) {
            Boolean areAllItemsEnabled = view.listAdapter.areAllItemsEnabled();

            // If either bulk item is missing, the menu is first inflated through the activity so
            // that the findItem calls below return an item.
            if (menu.findItem(R.id.menuEnableAll) == null
                    || menu.findItem(R.id.menuDisableAll) == null) {
                view.onCreateOptionsMenu(menu);
            }

            // For example, when every item is enabled, Enable all is hidden and Disable all is
            // shown.
            menu.findItem(R.id.menuEnableAll).setVisible(!areAllItemsEnabled);
            menu.findItem(R.id.menuDisableAll).setVisible(areAllItemsEnabled);
        }
    }

    public void setAllEnabled(Boolean isEnabled) {
        view.listAdapter.setAllItemsEnabled(isEnabled);
        // Passing the adapter's own data back through updateList attaches the adapter again and
        // refreshes the menu.
        view.updateList(view.listAdapter.getData());
    }

    @Override
    public void updateLayout() {
        skinsService.getCachedUserSkinColors()
                .subscribe(
                        view::updateLayout,
                        throwable -> handleConnectionError()
                );
    }

    @Override
    protected void updateList() {
        notificationsService.getList()
                .subscribe(
                        view::updateList,
                        throwable -> handleConnectionError()
                );
    }

    public void updateNotificationSetting(NotificationsSetting setting) {
        notificationsService.updateNotificationsSetting(setting)
                .subscribe(
                        response -> view.resetMenu(),
                        throwable -> handleConnectionError()
                );
    }

    public void updateNotificationSettings(Map<Long, Boolean> notificationSettings) {
        notificationsService.updateNotificationsSettings(notificationSettings)
                .subscribe(
                        response -> view.resetMenu(),
                        throwable -> handleConnectionError()
                );
    }


}
