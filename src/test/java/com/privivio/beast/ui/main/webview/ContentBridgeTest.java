/*
 * Checks what the bridge does with content a page hands it, chosen by media type. Images and
 * videos open preview screens, and other types are downloaded. Each test drains the activities
 * started during startup, so previewFor reads only the intent the bridge just started. The preview
 * screens are then built from those intents with Robolectric. This shows that the image preview
 * fetches the image from the test server and that the video view gets the session cookie as a
 * header. The cookie is visible only through HeaderVideoView. The last test counts queued
 * downloads to see which calls fell through to downloading.
 */
package com.privivio.beast.ui.main.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {AppTestCase.PostingWebView.class, ContentBridgeTest.HeaderVideoView.class})
public class ContentBridgeTest extends AppTestCase {

    /**
     * Robolectric's VideoView keeps the URI only of setVideoURI(Uri); this one keeps the headers too.
     */
    @Implements(VideoView.class)
    public static class HeaderVideoView extends ShadowVideoView {
        /**
         * The headers passed along with the URI. They stay null until the two-argument setVideoURI
         * is called.
         */
        Map<String, String> headers;

        @Implementation
        protected void setVideoURI(Uri uri, Map<String, String> headers) {
            // Delegates to the one-argument form so the shadow still records the URI that
            // getVideoURIString reads.
            setVideoURI(uri);
            this.headers = headers;
        }
    }

    private WebAppInterface bridge() {
        return (WebAppInterface) shadowOf(webView()).getJavascriptInterface("AndroidApp");
    }

    private void startWithoutStartedScreens() {
        startApp();
        while (shadowOf(application).getNextStartedActivity() != null) { }
    }

    // Returns null when the bridge started no activity for this content.
    private Intent previewFor(String path, String mediaType) {
        bridge().handleContent(path, path, mediaType, false);
        return shadowOf(application).getNextStartedActivity();
    }

    // The number of requests queued so far on the shadow DownloadManager.
    private int downloads() {
        return shadowOf((DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    @Test
    public void imageOpensThePreviewScreenThatLoadsItFromThePlatform() {
        acceptPrivacyPolicy();
        startWithoutStartedScreens();

        Intent intent = previewFor("/media/photo.png", "image/png");
        assertEquals(com.privivio.beast.ui.preview.image.Activity.class.getName(), intent.getComponent().getClassName());
        PhotoView photo = (PhotoView) Robolectric.buildActivity(com.privivio.beast.ui.preview.image.Activity.class, intent)
                .setup().get().findViewById(R.id.previewImage);
        // Picasso hands finished images over in batches after 200 ms of the (paused) clock.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return photo.getDrawable() != null;
        });
        // The preview fetched the image over HTTP from the app's server.
        assertTrue(requested("GET /media/photo.png"));
    }

    @Test
    public void videoPlaysInThePreviewScreenWithTheCookieAndBackClosesIt() {
        acceptPrivacyPolicy();
        startWithoutStartedScreens();
        CookieManager.getInstance().setCookie(server.getBaseUrl(), "PHPSESSID=s1");

        Intent intent = previewFor("/media/clip.mp4", "video/mp4");
        assertEquals(com.privivio.beast.ui.preview.video.Activity.class.getName(), intent.getComponent().getClassName());
        com.privivio.beast.ui.preview.video.Activity preview =
                Robolectric.buildActivity(com.privivio.beast.ui.preview.video.Activity.class, intent).setup().get();
        VideoView video = (VideoView) preview.findViewById(R.id.previewVideo);
        HeaderVideoView player = Shadow.extract(video);
        // The video view plays the URI from the intent, and that URI keeps the requested path.
        assertEquals(intent.getData().toString(), player.getVideoURIString());
        assertEquals("/media/clip.mp4", intent.getData().getPath());
        // The session cookie set above reaches the player as a Cookie header.
        assertTrue(player.headers.get("Cookie").contains("PHPSESSID=s1"));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // VideoView keeps its media controller in a private field, so it is read by reflection.
        // Pressing back on the controller finishes the preview screen.
        MediaController controls = ReflectionHelpers.getField(video, "mMediaController");
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void mediaTypeChoosesPreviewElseDownload() {
        acceptPrivacyPolicy();
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
        startWithoutStartedScreens();

        // Only an exact image or video type opens a preview, so image/jpg does. image/png with a
        // charset parameter and the PDF are downloaded instead. The video call with true also
        // downloads, which makes three requests with no screen started.
        assertEquals(com.privivio.beast.ui.preview.image.Activity.class.getName(),
                previewFor("/media/photo.png", "image/jpg").getComponent().getClassName());
        assertNull(previewFor("/media/photo.png", "image/png; charset=utf-8"));
        assertNull(previewFor("/files/report.pdf", "application/pdf"));
        bridge().handleContent("/media/clip.mp4", "/media/clip.mp4", "video/mp4", true);
        assertNull(shadowOf(application).getNextStartedActivity());
        waitFor(() -> downloads() == 3);
    }
}
