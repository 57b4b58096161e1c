/*
 * Resolves the platform base URL from preferences, falling back to a string resource, and caches
 * the parsed URL in memory. setPreferredUrl writes both the preference and the cache, so later
 * reads skip parsing.
 */
package com.privivio.beast.modules.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privivio.beast.R;
import com.privivio.beast.modules.common.BaseRepository;

import java.net.MalformedURLException;
import java.net.URL;

public class ConfigurationRepository extends BaseRepository {

  public Context context;

  private URL preferredUrl;

  private static final String PREFERRED_URL_KEY = "preferred_url";

  public ConfigurationRepository(Context context, SharedPreferences preferences) {
    super(preferences);
    this.context = context;
  }

  public URL getPreferredUrl() {
    if (preferredUrl == null) {
      try {
        // The stored preference wins; only when none is stored is the R.string.platformUrl value
        // parsed instead.
        preferredUrl = new URL(getString(PREFERRED_URL_KEY, context.getString(R.string.platformUrl)));
      } catch (MalformedURLException e) {
        // On a parse failure the error is logged and null is returned; the cache stays empty, so
        // the next call parses again.
        Log.e("ConfigurationRepository", e.getMessage());
        preferredUrl = null;
      }
    }
    return preferredUrl;
  }

  public void setPreferredUrl(URL url) {
    // url must be non-null because toString is called on it.
    putString(PREFERRED_URL_KEY, url.toString());
    // Refreshing the cache together with the preference keeps getPreferredUrl consistent without
    // reparsing.
    preferredUrl = url;
  }
}
