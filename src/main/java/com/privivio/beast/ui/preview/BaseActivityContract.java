/*
 * Extends the app's base view/presenter contract for preview screens: the view shows content from
 * a Uri, and the presenter reads the launching Intent to supply that Uri.
 */
package com.privivio.beast.ui.preview;

import android.content.Intent;
import android.net.Uri;

public interface BaseActivityContract extends com.privivio.beast.ui.BaseActivityContract {

    interface View extends com.privivio.beast.ui.BaseActivityContract.View {
        void preview(Uri uri);
    }

    interface Presenter<T extends View> extends com.privivio.beast.ui.BaseActivityContract.Presenter {
        void handleIntent(Intent intent);
    }

}
