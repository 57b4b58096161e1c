/*
 * Application subclass that builds the dependency component into a static field and wipes the
 * WebView cookie store at startup. Its static helpers build the User-Agent string from the
 * installed package's versionName and set cookie handling on WebViews.
 */
package com.privivio.beast;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class Application extends MultiDexApplication {
    /**
     * Null until onCreate assigns it, so getApplicationComponent returns null if it is called
     * earlier.
     */
    protected static ApplicationComponent applicationComponent;

    public static void acceptThirdPartyCookies (WebView webView) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    public static String buildUserAgentHeader (Context context) {
        // The result is a fixed label, a slash, then the version; when the package lookup fails,
        // the header ends in "/Unknown".
        return String.format("Acme Portal/%s", getAppVersion(context));
    }

    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // The null callback means the removal result is not reported; flush then writes the
        // emptied store, and cookies are switched back on afterwards.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        cookieManager.setAcceptCookie(true);
    }

    // returns "Unknown" if the package can't be found
    public static String getAppVersion (Context context) {
        String version = "Unknown";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * This is protected and kept apart from onCreate, so a subclass can hand a different module to
     * the component builder.
     */
    protected ApplicationModule getApplicationModule() {
        return new ApplicationModule(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(getApplicationModule())
            .build();

        clearCookies();
    }
}
