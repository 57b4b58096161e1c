package com.privivio.beast.modules.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens links in the device's browser. The context is the Application, hence NEW_TASK.
 */
public class ExternalBrowserService {

    private final Context context;

    public ExternalBrowserService(Context context) {
        this.context = context;
    }

    public void open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ExternalBrowserService", "No app can open " + uri, e);
        }
    }
}
