package com.privivio.beast.modules.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in the device's browser. The context is the Application, hence NEW_TASK.
 */
public class ExternalBrowserService {

    private final Context context;

    public ExternalBrowserService(Context context) {
        this.context = context;
    }

    public void open(Uri uri) {
        // Throws ActivityNotFoundException when no installed app handles the link.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
