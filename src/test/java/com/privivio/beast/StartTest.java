/*
 * Starting the app fetches system details and app settings and then loads login_next.php on the
 * configured server, marked with `mobileApp=true`.
 */
package com.privivio.beast;

import android.net.Uri;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void startFetchesTheAppSettingsAndRequestsTheLoginPage() {
        startApp();

        assertTrue(requested("GET /api/system/details"));
        assertTrue(requested("GET /api/app/settings"));
        Uri page = Uri.parse(lastLoadedUrl());
        assertEquals(Uri.parse(server.getBaseUrl()).getAuthority(), page.getAuthority());
        assertEquals("/login_next.php", page.getPath());
        assertEquals("true", page.getQueryParameter("mobileApp"));
    }
}
