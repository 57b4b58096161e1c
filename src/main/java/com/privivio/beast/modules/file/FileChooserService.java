package com.privivio.beast.modules.file;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

/**
 * Serves the page's file inputs: a chooser for a file or a new photo, whose result goes back to
 * the WebView's callback.
 */
public class FileChooserService {

    private final Context context;
    private ValueCallback<Uri[]> callback;
    private Uri captureUri;

    public FileChooserService(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier callback and camera target, so only the latest request is answered.
     */
    public Intent getImageCaptureAndFileChooserIntent(ValueCallback<Uri[]> callback) {
        this.callback = callback;
        // May be null if the resolver rejects the insert; attachFile then answers null unless a
        // file was picked.
        captureUri = context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*");

        // The picker is the main target; the camera appears as an extra entry.
        return Intent.createChooser(fileIntent, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
    }

    /**
     * The callback is always answered (null when cancelled), otherwise the WebView opens no
     * further chooser. A picked file wins over the camera's output.
     */
    public boolean attachFile(Intent data, int resultCode) {
        if (callback == null) {
            return false;
        }
        Uri uri = data != null && data.getData() != null ? data.getData() : captureUri;
        boolean attached = resultCode == Activity.RESULT_OK && uri != null;
        callback.onReceiveValue(attached ? new Uri[]{uri} : null);
        // Cleared so a repeated result returns false instead of answering twice.
        callback = null;
        return attached;
    }
}
