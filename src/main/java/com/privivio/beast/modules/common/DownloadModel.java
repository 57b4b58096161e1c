/*
 * Reacts to DownloadManager broadcasts once registerReceivers has been called. One receiver opens
 * a file when its download completes, and the other handles taps on the download notification.
 * Both look the download up by id through the shared DownloadManager and go through
 * openDownloadedFile. That method starts an ACTION_VIEW activity for the file or shows a toast
 * saying why it cannot. The URI queue is only handed out through getQueue; this class never adds
 * to or reads it itself.
 */
package com.privivio.beast.modules.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.privivio.beast.R;

import java.util.LinkedList;
import java.util.List;

public class DownloadModel {

    /**
     * Default that getLongExtra returns when an intent carries no download id; real ids compare
     * greater than it.
     */
    private static final int DEFAULT_NO_FILE_ID = -1;

    private final DownloadManager downloadManager;
    private final BroadcastReceiver downloadComplete;
    private final BroadcastReceiver notificationClick;
    /**
     * Exposed by reference through getQueue, so every caller shares and changes this same list.
     */
    private final LinkedList<Uri> queue;

    public DownloadModel(final DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
        this.downloadComplete = buildDownloadComplete();
        this.notificationClick = buildNotificationClick();
        this.queue = new LinkedList<>();
    }

    private BroadcastReceiver buildDownloadComplete() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Example: an intent without EXTRA_DOWNLOAD_ID yields -1, fails the check below
                // and shows the not-found toast.
                final long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DEFAULT_NO_FILE_ID);
                if (id > DEFAULT_NO_FILE_ID) {
                    openDownloadedFile(context, id);
                } else {
                    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    private BroadcastReceiver buildNotificationClick() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Only the first clicked id is used; an absent or empty array, or an id at or
                // below the sentinel, ends with a not-found toast.
                final long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                if (ids == null || ids.length == 0) {
                    Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_LONG).show();
                    return;
                }
                final long id = ids[0];
                if (id <= DEFAULT_NO_FILE_ID) {
                    Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_LONG).show();
                    return;
                }
                final Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor == null) {
                    Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty cursor (an unknown or removed id) has no status and counts as not found.
                final int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
                cursor.close();

                // Stays null only in the successful case, where openDownloadedFile shows its own
                // outcome, so no second toast appears.
                String message = null;
                // Pending, running and paused downloads share the incomplete message; status 0
                // from an empty cursor falls to the default branch.
                switch (status) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PAUSED:
                        message = context.getString(R.string.downloadIncomplete);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        openDownloadedFile(context, id);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        message = context.getString(R.string.downloadFailed);
                        break;
                    default:
                        message = context.getString(R.string.fileNotFound);
                        break;
                }
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Grants read and write access on the URI to each package whose activity can handle the
     * intent. Returns true only when at least one handler exists, which decides whether the intent
     * is started at all.
     */
    private Boolean grantAllUriPermissions(final Context context, final Intent intent, final Uri uri) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return !resolveInfos.isEmpty();
    }

    /**
     * Queries the download again and checks its status, so either receiver can call it. The view
     * intent carries the content URI together with the MIME type that DownloadManager recorded for
     * the file.
     */
    private void openDownloadedFile(final Context context, final long id) {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null || !cursor.moveToFirst()) {
            Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_LONG).show();
        } else {
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                Uri uri = downloadManager.getUriForDownloadedFile(id);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, downloadManager.getMimeTypeForDownloadedFile(id))
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (grantAllUriPermissions(context, intent, uri)) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.unknownFile, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, R.string.downloadFailed, Toast.LENGTH_LONG).show();
            }
        }
        // Runs after both branches so the cursor is closed whether or not a row was found; a null
        // cursor is skipped.
        if (cursor != null) {
            cursor.close();
        }
    }

    public LinkedList<Uri> getQueue() {
        return this.queue;
    }

    /**
     * Should be balanced by unregisterReceivers on the same Context, because unregisterReceiver
     * throws for receivers that were not registered there.
     */
    public void registerReceivers(final Context context) {
        context.registerReceiver(downloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        context.registerReceiver(notificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }

    public void unregisterReceivers(final Context context) {
        context.unregisterReceiver(downloadComplete);
        context.unregisterReceiver(notificationClick);
    }
}
