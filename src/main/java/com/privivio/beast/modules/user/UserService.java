/*
 * Builds avatar image URIs and fetches the user profile. An avatar URI points at an
 * image-generation path resolved by UriService and carries the avatar's path plus a fixed width
 * and height of 108 as query parameters.
 */
package com.privivio.beast.modules.user;

import android.net.Uri;

import rx.Observable;

import com.privivio.beast.domain.user.profile.Account;
import com.privivio.beast.domain.user.profile.Profile;
import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.common.UriService;

public class UserService {

  private final ApiService api;
  private final UriService uriService;

  private static final String GEN_IMAGE_PATH = "admin/genImage.php";
  private static final Integer IMAGE_SIZE = 108;

  public UserService(ApiService api, UriService uriService) {
    this.api = api;
    this.uriService = uriService;
  }

  public Uri buildAvatarUri(Account account) {
    return uriService.parse(GEN_IMAGE_PATH).buildUpon()
      .appendQueryParameter("image", Uri.parse(account.getAvatar()).getPath())
      .appendQueryParameter("width", IMAGE_SIZE.toString())
      .appendQueryParameter("height", IMAGE_SIZE.toString())
      .build();
  }

  public Observable<Profile> getUserProfile() {
    return api.fetchData(api.getEndpoints().getUserProfile());
  }
}
