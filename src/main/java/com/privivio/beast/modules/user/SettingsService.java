/*
 * Requests the user settings through ApiService and maps the response down to its header, so
 * callers receive only that part.
 */
package com.privivio.beast.modules.user;

import rx.Observable;

import com.privivio.beast.domain.user.settings.Header;
import com.privivio.beast.domain.user.settings.Settings;
import com.privivio.beast.modules.api.ApiService;

public class SettingsService {

  private ApiService api;

  public SettingsService(ApiService api) {
    this.api = api;
  }

  public Observable<Header> getHeader() {
    return api.fetchData(api.getEndpoints().getUserSettings())
      .map(Settings::getHeader);
  }
}
