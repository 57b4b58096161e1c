/*
 * Shows the notification settings list with a toolbar menu for enabling or disabling all of them,
 * and leaves the data work to ActivityPresenter. onCreate binds the views, runs injection, hands
 * the activity to the presenter and starts it, then sets up the toolbar and a ListAdapter. The
 * presenter calls back into updateList, updateLayout, resetMenu and
 * showModalNotificationsDisabled. Each updateList replaces the adapter's data, attaches the
 * adapter again and works out once more which bulk menu item to show.
 */
package com.privivio.beast.ui.notification.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.domain.notifications.NotificationsSetting;
import com.privivio.beast.modules.common.IconService;
import com.privivio.beast.ui.BaseListActivity;
import com.privivio.beast.ui.notification.LayoutProcessor;

import java.util.List;

public class Activity extends BaseListActivity<ActivityPresenter, NotificationsSetting> {

    @Bind(R.id.notificationToolbar)
    protected Toolbar toolbar;

    @Bind(R.id.notificationList)
    protected ListView listView;

    protected IconService iconService;

    protected ListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        // Binding and injection have to happen before the presenter and toolbar are used in the
        // lines below.
        ButterKnife.bind(this);
        Application.getApplicationComponent().inject(this);

        presenter.setView(this);
        presenter.onCreate();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter is created after presenter.onCreate, so a menu callback arriving earlier
        // finds listAdapter null, a case the presenter checks for.
        listAdapter = new ListAdapter(this, presenter, iconService);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification_settings, menu);
        // Starts the skin colour request; the colours come back later through updateLayout.
        presenter.updateLayout();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superResult;
        // Both bulk actions return true to mark the item handled; any other item, such as home-up,
        // is logged and passed on to the superclass.
        switch (item.getItemId()) {
            case R.id.menuEnableAll:
                presenter.setAllEnabled(true);
                superResult = true;
                break;
            case R.id.menuDisableAll:
                presenter.setAllEnabled(false);
                superResult = true;
                break;
            default:
                Log.d("NotificationSettings", "Undefined action for: " + item.getTitle());
                superResult = super.onOptionsItemSelected(item);
                break;
        }
        return superResult;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        presenter.prepareOptionsMenu(menu);
        return true;
    }

    public void resetMenu() {
        // Runs the visibility logic against the toolbar's current menu straight away, instead of
        // waiting for the system to call onPrepareOptionsMenu.
        presenter.prepareOptionsMenu(toolbar.getMenu());
    }

    public void showModalNotificationsDisabled() {
        Resources resources = getResources();
        showModalOk(resources.getString(R.string.notifications_enabled_review_title),
                resources.getString(R.string.notifications_enabled_review_message),
                resources.getString(R.string.notifications_enabled_review_ok),
                () -> {/* do nothing */}
        );
    }

    public void updateLayout(SkinColors colors) {
        LayoutProcessor layoutProcessor = new LayoutProcessor(this, toolbar, colors);
        layoutProcessor.process();
    }

    @Override
    public void updateList(List<NotificationsSetting> data) {
        listAdapter.setData(data);

        // Setting the adapter again makes the list rebuild its rows from the new data.
        listView.setAdapter(listAdapter);

        resetMenu();
    }

}
