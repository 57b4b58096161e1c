/*
 * Base presenter that checks whether the app may run. updateAppSettings fetches the preferred URL
 * and release info together, then sets a screen-resolution cookie and either shows the disabled or
 * update modal or runs the caller's follow-up. A failure shows a connection-error modal whose
 * retry repeats the whole check. setView must be called before any method that touches the view.
 */
package com.privivio.beast.ui;

import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;

import rx.Observable;

import com.privivio.beast.domain.common.RequestCode;
import com.privivio.beast.domain.system.Release;
import com.privivio.beast.modules.system.SystemService;

public abstract class BaseActivityPresenter<T extends BaseActivityContract.View>
  implements BaseActivityContract.Presenter {

  protected final String TAG = getClass().getName();
  protected final SystemService systemService;
  protected T view;

  public BaseActivityPresenter(SystemService systemService) {
    this.systemService = systemService;
  }

  private void checkRelease(Release release, Runnable retryConnection) {
    // A null Android release disables the app, and an older installed version asks for an update;
    // retryConnection runs only when the version is valid and the argument is non-null.
    if (release == null) {
      view.showModalAppDisabled();
    } else if (!systemService.isAppVersionValid(release.getVersion())) {
      view.showModalAppUpdate(release.getDownloadUrl());
    } else if (retryConnection != null) {
      retryConnection.run();
    }
  }

  final void retryUpdateAppSettings(Runnable retry) {
    updateAppSettings(retry);
  }

  protected void addScreenResCookie() {
    if (!systemService.isTablet()) {
      // Only non-tablets get the fixed ScreenRes=400x400 cookie, set on the preferred URL that
      // updateAppSettings has just stored.
      CookieManager.getInstance().setCookie(systemService.getPreferredUrl().toString(), "ScreenRes=" + 400 + "x" + 400);
    }
  }

  // -- Methods

  @Override
  public void onActivityResult(int requestCode, int result, Intent data) { }

  @Override
  public void onCreate() { }

  @Override
  public void onResume() { }

  @Override
  public void requestWritePermissions() {
    view.requestWritePermissions();
  }

  public void setView(T view) {
    this.view = view;
  }

  @Override
  public void startActivity(Intent intent, RequestCode requestCode) {
    view.startActivity(intent, requestCode);
  }

  @Override
  public void updateAppSettings(Runnable retry) {
    // zip waits for one value from each source and pairs them. The URL is discarded because
    // updatePreferredUrl has already persisted it through doOnNext, and a failure in either source
    // goes to the error handler.
    Observable.zip(systemService.updatePreferredUrl(), systemService.fetchReleaseInfo(), (url, release) -> release)
      .subscribe(release -> {
          // Runs after the new preferred URL is stored, so the cookie is set on the current host.
          addScreenResCookie();
          checkRelease(release, retry);
        },
        throwable -> {
          Log.e(TAG, throwable.getMessage(), throwable);
          // The retry carries the same follow-up, so a later success still runs it.
          view.showModalConnectionError(() -> retryUpdateAppSettings(retry));
        });
  }
}
