package com.privivio.beast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;

import com.privivio.beast.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does: Robolectric creates the Application from the manifest and starts
 * MainActivity from its launcher intent, against the stand-in platform server, which the app reaches
 * through its preferred_url setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestCase.PostingWebView.class, AppTestCase.ThreadSafeCookies.class})
public abstract class AppTestCase {

    // Started fresh before each test and stopped after it, so requests seen by requested() and
    // settle() belong to one test only.
    protected PlatformServer server;
    protected android.app.Application application;
    protected ActivityController<MainActivity> controller;

    /**
     * Robolectric's WebView loads nothing; this one keeps what a page form would post.
     */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        public String postedUrl;
        public String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = new String(postData);
        }
    }

    /**
     * Android's CookieManager may be used from any thread, as the app's HTTP interceptor does;
     * Robolectric's keeps a plain list, so its calls are serialised here.
     */
    @Implements(CookieManager.class)
    public static class ThreadSafeCookies {
        /**
         * Static so that every caller in a test shares one cookie jar; reset() clears it so no
         * cookie carries over into the next test.
         */
        private static CookieManager instance;

        @Implementation
        protected static synchronized CookieManager getInstance() {
            if (instance == null) {
                // The overrides lock on the jar itself, so a write from a background thread never
                // interleaves with a read on the main looper.
                instance = new RoboCookieManager() {
                    @Override
                    public synchronized void setCookie(String url, String value) {
                        super.setCookie(url, value);
                    }

                    @Override
                    public synchronized void removeAllCookies(ValueCallback<Boolean> callback) {
                        super.removeAllCookies(callback);
                    }

                    @Override
                    public synchronized String getCookie(String url) {
                        return super.getCookie(url);
                    }
                };
            }
            return instance;
        }

        @Resetter
        public static synchronized void reset() {
            instance = null;
        }
    }

    @Before
    public void startPlatform() throws IOException {
        // The server must run before the app starts, because the app reads preferred_url at
        // start-up.
        server = PlatformServer.start();
        application = RuntimeEnvironment.getApplication();
        // commit() writes before returning, unlike apply(), so the URL is in place before any
        // activity reads it.
        preferences().edit().putString("preferred_url", server.getBaseUrl()).commit();
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    protected SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    protected void acceptPrivacyPolicy() {
        preferences().edit().putBoolean("privacyPolicy.isAccepted", true).commit();
    }

    /**
     * Starts MainActivity from the launcher intent and waits until it asked for a page or shows a
     * dialog.
     */
    protected MainActivity startApp() {
        // Resolving the launcher intent from the manifest also checks that MainActivity is
        // declared as the launcher.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Either outcome ends the wait: some starts load a page and others stop at a dialog first.
        waitFor(() -> lastLoadedUrl() != null || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        return controller.get();
    }

    /**
     * Starts the app and finishes the dashboard page, as the web engine does after a login.
     */
    protected MainActivity startLoggedIn() {
        MainActivity activity = startApp();
        // The default skin (footer #263238 on the stand-in) must be applied before the user's, or
        // its late answer would repaint the header.
        waitFor(() -> activity.getWindow().getNavigationBarColor() == android.graphics.Color.parseColor("#263238"));
        // Only now does the app count as logged in, so the logged-in menu and requests follow from
        // here.
        finishPage("dashboard.php");
        waitFor(() -> menuItem(R.id.menuHome).isVisible());
        settle();
        return activity;
    }

    protected WebView webView() {
        return (WebView) controller.get().findViewById(R.id.webView);
    }

    protected PostingWebView webViewShadow() {
        // The cast holds only because PostingWebView is listed in @Config.
        return (PostingWebView) shadowOf(webView());
    }

    protected String lastLoadedUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /**
     * Taps a header menu item of MainActivity and builds the screen it started.
     */
    protected <A extends android.app.Activity> A openFromMenu(MainActivity main, int itemId, Class<A> screen) {
        main.onOptionsItemSelected(menuItem(itemId));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Robolectric lays out no list on its own: gives it a phone screen so its rows exist.
     */
    protected static ListView laidOut(ListView view) {
        // Both dimensions are EXACTLY, so the list gets the full 1080 x 1920 whatever its layout
        // params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    protected MenuItem menuItem(int id) {
        return ((android.support.v7.widget.Toolbar) controller.get().findViewById(R.id.header)).getMenu().findItem(id);
    }

    /**
     * Tells the app that a page of the platform finished loading, as the web engine would.
     */
    protected void finishPage(String path) {
        // The path has no leading slash: getBaseUrl() already ends with one, e.g. base +
        // "dashboard.php".
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), server.getBaseUrl() + path);
        idle();
    }

    protected boolean requested(String request) {
        for (String line : server.getRequests()) {
            // A prefix match, so "POST /api/notifications/read" matches whatever body follows it.
            if (line.startsWith(request)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the app has stopped talking to the server for a moment, so that
     * late answers (the review dialog after a login, say) are in before a test goes on.
     */
    protected void settle() {
        // Starts at -1, which no list size equals, so the loop runs at least once. With counts 3,
        // then 5, then 5, it sleeps twice and stops, 600 ms in all.
        int seen = -1;
        while (seen != server.getRequests().size()) {
            seen = server.getRequests().size();
            sleep(300);
            idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, so a caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app answers from background threads through the main looper: runs it until the condition
     * holds.
     */
    protected void waitFor(BooleanSupplier condition) {
        // A fixed 10 s budget; idle() runs before each check so that answers already posted to the
        // main looper count.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The short sleep gives background threads time to post their answers.
            sleep(20);
        }
        // The request log goes into the failure message to show how far the app got.
        fail("condition not met in 10 s; requests: " + server.getRequests());
    }
}
