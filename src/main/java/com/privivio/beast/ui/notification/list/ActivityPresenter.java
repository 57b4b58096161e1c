package com.privivio.beast.ui.notification.list;

import android.view.Menu;

import com.google.common.collect.Lists;
import com.privivio.beast.R;
import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.BaseListActivityPresenter;
import com.privivio.beast.ui.main.webview.WebViewContract;

import java.util.ArrayList;

public class ActivityPresenter extends BaseListActivityPresenter<Activity> {

    private NotificationsService notificationsService;
    private SkinsService skinsService;

    /**
     * The web view client and uri service go to the base presenter. This class keeps only the
     * notification and skin services.
     */
    public ActivityPresenter(SystemService systemService, NotificationsService notificationsService,
                             SkinsService skinsService, WebViewContract.View webViewClient,
                             UriService uriService) {
        super(systemService, webViewClient, uriService);
        this.notificationsService = notificationsService;
        this.skinsService = skinsService;
    }

    /**
     * Removes the row only after the server has deleted the notification.
     */
    public void deleteNotification(Long id) {
        notificationsService.deleteNotification(id)
                .subscribe(
                        response -> view.updateList(view.listAdapter.filterDeletedItemBy(id)),
                        throwable -> handleConnectionError()
                );
    }

    public void prepareOptionsMenu(Menu menu) {
        // Does nothing until the adapter exists, leaving the menu as inflated.
        if (view.listAdapter != null) {
            // Inflates the menu first if the item is missing, so findItem below does not return
            // null.
            if (menu.findItem(R.id.menuMarkAllRead) == null) {
                // Inflating through the activity also runs updateLayout again, which recolours the
                // toolbar.
                view.onCreateOptionsMenu(menu);
            }

            // An empty list counts as all read, so the item is hidden then too.
            menu.findItem(R.id.menuMarkAllRead).setVisible(!view.listAdapter.areAllItemsRead());
        }
    }

    /**
     * Nothing to update on success: the row tap leaves this screen.
     */
    public void setNotificationRead(Long id) {
        // The single id is wrapped in a list for the service call.
        notificationsService.updateNotificationsRead(Lists.newArrayList(id))
                .subscribe(
                        response -> { },
                        throwable -> handleConnectionError()
                );
    }

    /**
     * The adapter has already marked its rows read; on success they are redrawn without the unread
     * dot and the menu item is hidden.
     */
    public void setNotificationsRead(ArrayList<Long> ids) {
        notificationsService.updateNotificationsRead(ids)
                .subscribe(
                        response -> {
                            // Redraws the rows from the adapter's current data without fetching
                            // again.
                            view.listAdapter.notifyDataSetChanged();
                            // Re-evaluating the menu hides the mark-all-read item once every row
                            // is read.
                            view.resetMenu();
                        },
                        throwable -> handleConnectionError()
                );
    }

    @Override
    public void updateLayout() {
        // On success the view applies the colours. A failure is handled like any connection error.
        skinsService.getCachedUserSkinColors()
                .subscribe(
                        view::updateLayout,
                        throwable -> handleConnectionError()
                );
    }

    @Override
    protected void updateList() {
        // Every result replaces the whole list through view.updateList.
        notificationsService.getNotifications()
                .subscribe(
                        view::updateList,
                        throwable -> handleConnectionError()
                );
    }

}
