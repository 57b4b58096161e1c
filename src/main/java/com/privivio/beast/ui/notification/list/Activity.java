/*
 * Shows the user's notifications in a list. onCreate inflates the layout, binds the views, injects
 * the presenter and icon service, hands itself to the presenter and only then installs the toolbar
 * as action bar with an up arrow. From then on the presenter pushes data in through updateList and
 * skin colours through updateLayout, and decides whether the mark-all-read item is visible. The
 * adapter both renders the rows and carries out mark-all-read.
 */
package com.privivio.beast.ui.notification.list;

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
import com.privivio.beast.domain.notifications.Notification;
import com.privivio.beast.modules.common.IconService;
import com.privivio.beast.ui.BaseListActivity;
import com.privivio.beast.ui.notification.LayoutProcessor;

import java.util.List;

public class Activity extends BaseListActivity<ActivityPresenter, Notification> {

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

        // Binding and injection have to come before presenter.setView, because the presenter field
        // is only filled by injection and the bound views are used by the later callbacks.
        ButterKnife.bind(this);
        Application.getApplicationComponent().inject(this);

        presenter.setView(this);
        presenter.onCreate();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created last, so prepareOptionsMenu may still see a null adapter during onCreate.
        listAdapter = new ListAdapter(this, presenter, iconService);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification_list, menu);
        // Recoloured here so the freshly inflated overflow icon gets the skin colour too.
        presenter.updateLayout();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superResult;
        switch (item.getItemId()) {
            case R.id.menuMarkAllRead:
                // Handled entirely here, so true keeps the event from going further.
                listAdapter.setAllRead();
                superResult = true;
                break;
            default:
                Log.d("NotificationList", "Undefined action for: " + item.getTitle());
                // Every other item, including the up arrow's home id, goes to the base class,
                // which decides the result.
                superResult = super.onOptionsItemSelected(item);
                break;
        }
        return superResult;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true always shows the menu; the presenter only toggles the visibility of the
        // mark-all-read item.
        presenter.prepareOptionsMenu(menu);
        return true;
    }

    /**
     * Re-evaluates the mark-all-read item against the toolbar's current menu after list changes.
     */
    public void resetMenu() {
        presenter.prepareOptionsMenu(toolbar.getMenu());
    }

    public void updateLayout(SkinColors colors) {
        // A new processor is built on each call, so the colours go to whichever toolbar icons
        // exist at that moment.
        LayoutProcessor layoutProcessor = new LayoutProcessor(this, toolbar, colors);
        layoutProcessor.process();
    }

    /**
     * Resetting the adapter redraws every row, then the menu is re-evaluated against the new data.
     */
    @Override
    public void updateList(List<Notification> data) {
        listAdapter.setData(data);

        listView.setAdapter(listAdapter);

        resetMenu();
    }

}
