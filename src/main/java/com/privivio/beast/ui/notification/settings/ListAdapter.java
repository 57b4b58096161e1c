/*
 * Binds notification settings to rows that show a name, a black-tinted icon and an on/off switch.
 * Toggling a switch writes the new state into the stored setting and reports that one setting to
 * the presenter. setAllItemsEnabled instead sends the presenter a single map of id to state. A
 * setting whose enabled flag is null counts as on, and getView persists that default through the
 * presenter the first time the row is shown.
 */
package com.privivio.beast.ui.notification.settings;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.privivio.beast.R;
import com.privivio.beast.domain.notifications.NotificationsSetting;
import com.privivio.beast.modules.common.IconService;
import com.privivio.beast.ui.components.BaseListAdapter;

import java.util.HashMap;
import java.util.Map;

public class ListAdapter extends BaseListAdapter<NotificationsSetting> {

    private Activity view;
    private ActivityPresenter presenter;
    private IconService iconService;

    public ListAdapter(Activity view, ActivityPresenter presenter, IconService iconService) {
        this.view = view;
        this.presenter = presenter;
        this.iconService = iconService;
    }


    /**
     * Sets the flag on the object stored at position and reports it; data.set stores the same
     * object back, so the list holds the same entries afterwards.
     */
    private void setItemEnabled(int position, Boolean enabled) {
        NotificationsSetting setting = data.get(position);
        setting.setEnabled(enabled);
        data.set(position, setting);
        presenter.updateNotificationSetting(setting);
    }


    /**
     * Returns false only when some setting is explicitly disabled; a null flag counts as enabled,
     * and an empty list gives true.
     */
    @Override
    public boolean areAllItemsEnabled() {
        for(NotificationsSetting setting : data) {
            if (null != setting.isEnabled() && !setting.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null) {
            LayoutInflater inflater = this.view.getLayoutInflater();
            view = inflater.inflate(R.layout.list_switch_item, parent, false);
        }
        else {
            view = convertView;
        }
        NotificationsSetting setting = getItem(position);

        // Defaults a null flag to true and reports it, so that setChecked below never unboxes a
        // null Boolean.
        if (null == setting.isEnabled()) {
            setItemEnabled(position, true);
            setting.setEnabled(true);
        }

        TextView itemName = view.findViewById(R.id.itemName);
        itemName.setText(setting.getName());


        Drawable icon = iconService.getByName(setting.getIcon());
        // SRC_IN keeps the icon's shape and paints it solid black.
        icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        ImageView itemIcon = view.findViewById(R.id.itemIcon);
        itemIcon.setImageDrawable(icon);

        Switch itemEnabled = view.findViewById(R.id.itemEnabled);
        // A recycled view still carries the listener of its previous position
        itemEnabled.setOnCheckedChangeListener(null);
        itemEnabled.setChecked(setting.isEnabled());
        // The lambda captures this row's position, so a toggle updates and reports the setting
        // shown in this row.
        itemEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> setItemEnabled(position, isChecked));

        return view;
    }

    /**
     * Updates every setting in place and sends one map keyed by id; settings that share an id
     * collapse into a single map entry.
     */
    public void setAllItemsEnabled(Boolean enabled) {
        Map<Long, Boolean> settings = new HashMap<>();
        for (NotificationsSetting setting : data) {
            settings.put(setting.getId(), enabled);
            setting.setEnabled(enabled);
        }
        presenter.updateNotificationSettings(settings);
    }
}
