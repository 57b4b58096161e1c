/*
 * Gathers device and app facts for presenters: notification state, screen size class, app version
 * checks, cookies for the preferred URL, and API fetches of release info and system details. The
 * preferred URL itself lives in ConfigurationRepository. updatePreferredUrl fetches a new one and
 * persists each emitted value, so getPreferredUrl and getCookieString then use it. Desktop mode
 * combines tablet detection with a flag set through setDesktopMode.
 */
package com.privivio.beast.modules.system;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.NotificationManagerCompat;
import android.webkit.CookieManager;

import rx.Observable;

import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.domain.system.AppSettings;
import com.privivio.beast.domain.system.Release;
import com.privivio.beast.domain.system.SystemDetails;
import com.privivio.beast.modules.api.ApiService;

import org.apache.maven.artifact.versioning.ComparableVersion;

import java.net.URL;

public class SystemService {

  private final Context context;
  private final ApiService api;
  private final NotificationManagerCompat notificationManagerCompat;
  private final ConfigurationRepository configurationRepository;

  /**
   * Written only by setDesktopMode and read by isDesktopMode when the device is not a tablet.
   */
  private Boolean desktopMode;

  public SystemService(Context context, ConfigurationRepository repository, ApiService api) {
    this.context = context;
    this.notificationManagerCompat = NotificationManagerCompat.from(context);
    this.configurationRepository = repository;
    this.api = api;
  }

  private Configuration getConfig() {
    return context.getResources().getConfiguration();
  }

  public Boolean areNotificationsEnabled() {
    return notificationManagerCompat.areNotificationsEnabled();
  }

  public Observable<Release> fetchReleaseInfo() {
    // Fetches the app settings and keeps only their Android release part.
    return api.fetchData(api.getEndpoints().getAppSettings())
      .map(AppSettings::getAndroid);
  }

  public String getAppName() {
    return context.getString(R.string.app_name);
  }

  public String getCookieString() {
    // Cookies are looked up under the string form of whatever preferred URL the repository
    // currently holds.
    return CookieManager.getInstance().getCookie(configurationRepository.getPreferredUrl().toString());
  }

  public URL getPreferredUrl() {
    return configurationRepository.getPreferredUrl();
  }

  public boolean isAppVersionValid(ComparableVersion minVersion) {
    // Uses Maven's ComparableVersion ordering, so "1.10" ranks above "1.9" rather than below it by
    // string order; a version equal to the minimum counts as valid.
    return new ComparableVersion(Application.getAppVersion(context)).compareTo(minVersion) >= 0;
  }

  public Boolean isDesktopMode() {
    // A tablet is always in desktop mode; on other devices the stored flag decides.
    return isTablet() || desktopMode;
  }

  public Boolean isTablet() {
    // screenLayout packs several fields, and masking with SCREENLAYOUT_SIZE_MASK isolates the size
    // class, so only LARGE or XLARGE count as a tablet.
    return (getConfig().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
      (getConfig().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
  }

  public void setDesktopMode(Boolean desktopMode) {
    this.desktopMode = desktopMode;
  }

  public void setPreferredUrl(URL url) {
    configurationRepository.setPreferredUrl(url);
  }

  public Observable<URL> updatePreferredUrl() {
    return api.fetchData(api.getEndpoints().getSystemDetails())
      .map(SystemDetails::getPreferredUrl)
      .doOnNext(this::setPreferredUrl);
  }
}
