/*
 * Binds a list of Notification items to notification rows and turns row taps into presenter calls.
 * getView reuses or inflates a row and fills in the title, the content, the creation time relative
 * to now, a tool icon tinted black and an unread dot. It also wires the row and its delete button
 * to the presenter with the notification's id. setAllRead marks every held item read and sends all
 * their ids to the presenter in one call, while areAllItemsRead and filterDeletedItemBy only read
 * the data list this class inherits.
 */
package com.privivio.beast.ui.notification.list;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.privivio.beast.R;
import com.privivio.beast.domain.notifications.Notification;
import com.privivio.beast.modules.common.IconService;
import com.privivio.beast.ui.components.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class ListAdapter extends BaseListAdapter<Notification> {

    private IconService iconService;
    /**
     * One PrettyTime formatter is shared by all rows and renders creation times relative to the
     * moment of binding.
     */
    private PrettyTime prettyTime = new PrettyTime();
    /**
     * The hosting screen, used for its layout inflater and to navigate back after a row is opened.
     */
    private Activity view;
    private ActivityPresenter presenter;

    public ListAdapter(Activity view, ActivityPresenter presenter, IconService iconService) {
        this.view = view;
        this.presenter = presenter;
        this.iconService = iconService;
    }

    /**
     * Stops at the first unread item; an empty list returns true because the loop finds nothing
     * unread.
     */
    public Boolean areAllItemsRead() {
        for (Notification notification : data) {
            if (!notification.isRead()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list and leaves the adapter's data unchanged; for example, ids 1, 2, 3
     * filtered by 2 give 1, 3, and a null id matches nothing, so every item is kept.
     */
    public List<Notification> filterDeletedItemBy(Long id) {
        return Lists.newArrayList(Iterables.filter(data, notification ->
                !notification.getId().equals(id)));
    }

    @Override
    public long getItemId(int position) {
        // The Long id is unboxed here, so a notification with a null id would throw.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A non-null view is a recycled row and is reused; a new row is inflated only when none is
        // passed, without being attached to the parent.
        if (view == null) {
            LayoutInflater inflater = this.view.getLayoutInflater();
            view = inflater.inflate(R.layout.list_notification_item, parent, false);
        }

        Notification notification = getItem(position);

        TextView itemTitle = view.findViewById(R.id.itemTitle);
        itemTitle.setText(notification.getTitle());

        View itemListing = view.findViewById(R.id.itemListing);

        // Listeners are set again on every bind so a recycled row never keeps the listener of the
        // item it showed before; a tap loads the permalink, marks the item read, then goes back.
        itemListing.setOnClickListener(v -> {
            presenter.loadUrl(notification.getPermalink());
            presenter.setNotificationRead(notification.getId());
            this.view.goBack();
        });


        View deleteNotification = view.findViewById(R.id.deleteNotification);
        deleteNotification.setOnClickListener(
                v -> presenter.deleteNotification(notification.getId())
        );


        TextView itemContent = view.findViewById(R.id.itemContent);
        itemContent.setText(notification.getContent());

        TextView itemCreatedAt = view.findViewById(R.id.itemCreatedAt);
        itemCreatedAt.setText(prettyTime.format(notification.getCreatedAt()));

        Drawable icon = iconService.getByName(notification.getTool().getIcon());
        // SRC_IN keeps the drawable's shape and replaces its colours with black.
        icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        ImageView itemIcon = view.findViewById(R.id.itemIcon);
        itemIcon.setImageDrawable(icon);

        View unread = view.findViewById(R.id.itemUnreadDot);
        if (notification.isRead()) {
            unread.setVisibility(View.INVISIBLE);
        } else {
            // recycled rows may have the dot hidden from a read item
            unread.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Collects ids in list order and flips each item's read flag before the single presenter call;
     * an empty list still sends an empty id list.
     */
    public void setAllRead() {
        ArrayList<Long> ids = new ArrayList<>(data.size());
        for (Notification notification : data) {
            ids.add(notification.getId());
            notification.setRead(true);
        }

        presenter.setNotificationsRead(ids);
    }

}
