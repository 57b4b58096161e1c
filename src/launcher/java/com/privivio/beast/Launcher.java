/*
 * Boots the app's launcher activity under Robolectric with native graphics, pointed at a local
 * PlatformServer, and reports what the screen ended up showing. The server's base URL is written
 * into the default shared preferences under preferred_url before the activity is built, so the app
 * finds it on startup. The main looper is then pumped until the web view has been asked to load a
 * page or a dialog appears. Last, it prints the outcome and saves the window, with any showing
 * dialog drawn centred over it, as a PNG before stopping the server.
 */
package com.privivio.beast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, against the stand-in platform server, and prints what the screen
 * shows; the window is written to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        PlatformServer server = PlatformServer.start();
        android.app.Application application = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is stored before the activity below starts
        // reading preferences.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putString("preferred_url", server.getBaseUrl()).commit();
        System.out.println("Platform stand-in: " + server.getBaseUrl());

        // Resolves the activity the package declares as its launcher, the same entry point a home
        // screen starts, and loads its class reflectively so it need not be named here.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        @SuppressWarnings("unchecked")
        Class<AppCompatActivity> launcher =
                (Class<AppCompatActivity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives create, start, postCreate, resume and visible, so the activity is on
        // screen when this returns.
        AppCompatActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);

        // The app talks to the server on background threads and answers on the main looper.
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null
                && ShadowDialog.getLatestDialog() == null; i++) {
            // At most 200 rounds of 50 ms, about 10 seconds, ending early once a URL was loaded or
            // any dialog exists; idling runs the callbacks posted so far.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null here means the wait timed out or a dialog came up instead of a page.
        String url = shadowOf(webView).getLastLoadedUrl();
        if (url != null) {
            // The web engine would report the finished page.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            // Runs whatever the onPageFinished call posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last fixed pause and idle lets answers still in flight reach the screen before it is
        // read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Web view asked to load: " + url);
        // Only visible items are joined, comma-separated; for example A visible, B hidden and C
        // visible print as "A, C".
        Menu menu = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.header)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.append(items.length() > 0 ? ", " : "").append(menu.getItem(i).getTitle());
            }
        }
        System.out.println("Toolbar menu items shown: " + items);
        // Null when the app asked to start no other activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Screen opened next: " + next.getComponent().getClassName());
        }
        // Read again because a dialog may have appeared or closed during the waits; it is read as
        // an AlertDialog for its title and message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle());
            CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
            if (message != null && message.length() > 0) {
                System.out.println("  " + message);
            }
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a dialog has its own window, so it is
        // drawn separately onto the same bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // Centres the dialog, e.g. a 1080-pixel window and a 900-pixel dialog shift it right
            // by 90 pixels.
            canvas.translate((window.getWidth() - dialogView.getWidth()) / 2f, (window.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File picture = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + picture.getAbsolutePath());
        // Reached only when every step above succeeded.
        server.stop();
    }
}
