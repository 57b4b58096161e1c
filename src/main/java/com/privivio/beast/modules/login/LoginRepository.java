/*
 * Stores the login username and password as two strings in shared preferences through
 * BaseRepository's getString and putString, and rebuilds an Authentication from them on each read.
 */
package com.privivio.beast.modules.login;

import android.content.SharedPreferences;

import com.privivio.beast.domain.login.Authentication;
import com.privivio.beast.modules.common.BaseRepository;

public class LoginRepository extends BaseRepository {

  /**
   * Preference keys: changing either leaves values saved under the old key unread.
   */
  private static final String USERNAME_KEY = "login.username";
  private static final String PASSWORD_KEY = "login.password";

  public LoginRepository(SharedPreferences preferences) {
    super(preferences);
  }

  /**
   * Empty strings when nothing has been stored.
   */
  public Authentication getAuthentication() {
    return new Authentication(getString(USERNAME_KEY, ""), getString(PASSWORD_KEY, ""));
  }

  public void setAuthentication(Authentication authentication) {
    putString(USERNAME_KEY, authentication.username);
    putString(PASSWORD_KEY, authentication.password);
  }
}
