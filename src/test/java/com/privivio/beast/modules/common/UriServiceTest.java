/*
 * Checks UriService's link rules against a fixed base URL written to `preferred_url`, using a real
 * SystemService and ConfigurationRepository over the default preferences. Each rule is checked
 * over lists of URLs with `assertRule`, so a failure names the URL that broke it. Desktop mode
 * starts off and is switched on in one test to flip the appended display query.
 */
package com.privivio.beast.modules.common;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.privivio.beast.modules.system.ConfigurationRepository;
import com.privivio.beast.modules.system.SystemService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The link rules of UriService for a platform at http://platform.test:8080/.
 */
@RunWith(RobolectricTestRunner.class)
public class UriServiceTest {
    /**
     * Uses an explicit port, so the same-origin test can show that a different port or a missing
     * port does not match.
     */
    private static final String BASE = "http://platform.test:8080/";

    private SystemService systemService;
    private UriService uriService;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preferred_url", BASE).commit();
        systemService = new SystemService(context,
                new ConfigurationRepository(context, PreferenceManager.getDefaultSharedPreferences(context)), null);
        // With desktop mode off, `parse` appends `mobileDisplay=true`; the later test turns it on.
        systemService.setDesktopMode(false);
        uriService = new UriService(context, systemService, new HeaderModel(context));
    }

    private interface Rule {
        boolean holds(Uri uri);
    }

    /**
     * Passes each URL as the assertion message, so the failing case is reported by name.
     */
    private static void assertRule(Rule rule, boolean expected, String... urls) {
        for (String url : urls) {
            assertEquals(url, expected, rule.holds(Uri.parse(url)));
        }
    }

    @Test
    public void downloadableLinks() {
        // A path under files, download or go counts, as do the print, chart and CSV scripts and
        // `download.php` when it carries the `a` query. The same script with only `b` does not, so
        // the query decides the case.
        assertRule(uriService::isDownloadable, true,
                BASE + "files/report.docx", BASE + "download/12", BASE + "documents/3/files/view/9",
                BASE + "reports/printTasks.php", BASE + "kpi/printChart", BASE + "stats/generateCSV.php",
                BASE + "download.php?a=7", BASE + "go/42");
        assertRule(uriService::isDownloadable, false,
                BASE + "download/preview", BASE + "documents/3/files/download/preview",
                BASE + "tasks/view.php", BASE + "img/printer.png", BASE + "download.php?b=7",
                BASE + "documents/3/view/9");
    }

    @Test
    public void bogusFiles() {
        // An unfilled template placeholder in a path, or a path without an extension outside the
        // known file routes, is bogus; file download, view and preview routes are not.
        assertRule(uriService::isBogusFile, true, BASE + "tasks/%7B%7Bid%7D%7D.php", BASE + "tasks/list");
        assertRule(uriService::isBogusFile, false, BASE + "tasks/view.php", BASE + "go/42",
                BASE + "files/9/download", BASE + "files/9/view", BASE + "files/9/preview");
    }

    @Test
    public void sameOriginNeedsTheSameHostAndPort() {
        // A relative link resolves against BASE and so counts as same-origin.
        assertRule(uriService::isSameOrigin, true, "tasks/view.php", BASE + "tasks/view.php");
        assertRule(uriService::isSameOrigin, false, "http://platform.test/tasks/view.php",
                "http://platform.test:8081/", "https://example.org/");
    }

    @Test
    public void parseMakesSameOriginLinksAbsoluteWithFreshAppQueries() {
        // Stale app queries in the link are dropped and replaced: each of mobileDisplay, mobileApp
        // and appVersion appears exactly once with the app's value. Other parameters such as id
        // are kept.
        Uri uri = uriService.parse("tasks/view.php?id=1&mobileApp=false&mobileDisplay=no&appVersion=1.0");
        assertEquals(BASE + "tasks/view.php", uri.buildUpon().clearQuery().build().toString());
        assertEquals("1", uri.getQueryParameter("id"));
        assertEquals(Arrays.asList("true"), uri.getQueryParameters("mobileDisplay"));
        assertEquals(Arrays.asList("true"), uri.getQueryParameters("mobileApp"));
        assertEquals(Arrays.asList("2.1.25"), uri.getQueryParameters("appVersion"));

        // With desktop mode on, reparsing the already parsed URL sets `mobileDisplay` to false. A
        // link to another origin is returned unchanged, keeping its own `mobileApp=false`.
        systemService.setDesktopMode(true);
        assertEquals("false", uriService.parse(uri.toString()).getQueryParameter("mobileDisplay"));
        assertEquals("https://example.org/a?mobileApp=false", uriService.parse("https://example.org/a?mobileApp=false").toString());
    }

    @Test
    public void reloadLinksAvoidResourcesAndApiPages() {
        // Null, API, resource, content and download paths, blank pages and about:blank all fall
        // back to the relative dashboard path, not to an absolute URL.
        for (String url : new String[]{null, BASE + "api/user/profile", BASE + "res/logo.png", BASE + "content/1",
                BASE + "download/3", BASE + "blank.php", "about:blank"}) {
            assertEquals(url, "/dashboard.php", uriService.filterReloadLink(url));
        }
        assertEquals(BASE + "tasks/view.php?id=1", uriService.filterReloadLink(BASE + "tasks/view.php?id=1"));
    }

    @Test
    public void serverScriptsAreRenamedForDownload() {
        // Server scripts get a name with the extension of what they produce; an ordinary file name
        // is kept.
        String[][] names = {{"printTasks.php", "report.pdf"}, {"generateCSV.php", "stats.csv"},
                {"generateExcel.php", "stats.xls"}, {"export.php", "stats.xls"}, {"generatePDF.php", "stats.pdf"},
                {"report.docx", "report.docx"}};
        for (String[] name : names) {
            assertEquals(name[1], uriService.renameForDownload(name[0]));
        }
    }
}
