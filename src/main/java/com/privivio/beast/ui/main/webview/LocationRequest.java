/*
 * Holds a pending WebView geolocation prompt so it can be answered later.
 */
package com.privivio.beast.ui.main.webview;

import android.net.Uri;
import android.webkit.GeolocationPermissions;

public class LocationRequest {
  private final Uri origin;
  private final GeolocationPermissions.Callback callback;

  public LocationRequest(Uri origin, GeolocationPermissions.Callback callback) {
    this.origin = origin;
    this.callback = callback;
  }

  public void apply(Boolean allow) {
    // Passing false as the third argument means the answer is not retained for later requests.
    callback.invoke(origin.toString(), allow, false);
  }
}
