/*
 * Shared presenter for preview screens that forwards the launching intent's data Uri to the view's
 * preview method.
 */
package com.privivio.beast.ui.preview;

import android.content.Intent;
import android.util.Log;

import com.privivio.beast.modules.system.SystemService;

public abstract class BaseActivityPresenter<T extends BaseActivityContract.View> extends com.privivio.beast.ui.BaseActivityPresenter<T> implements BaseActivityContract.Presenter<T>  {

    public BaseActivityPresenter(SystemService systemService) {
        super(systemService);
    }

    @Override
    public void handleIntent(Intent intent) {
        // The view must already be set; a null view or any runtime exception thrown inside preview
        // is caught and logged under the concrete class name, not rethrown.
        try {
            view.preview(intent.getData());
        }
        catch (RuntimeException exception) {
            Log.e(getClass().getName(), "Invalid intent", exception);
        }
    }

    @Override
    public void onRefresh() {

    }
}
