package com.privivio.beast.modules.login;

import com.privivio.beast.domain.login.Authentication;

public class LoginService {

  private final LoginRepository repository;

  /**
   * Kept in memory only: cookies are cleared at each app start, so no session survives it.
   */
  private boolean loggedIn;

  public LoginService(LoginRepository repository) {
    this.repository = repository;
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  public void setLoggedIn(boolean loggedIn) {
    // Not written to the repository, so a new LoginService starts logged out.
    this.loggedIn = loggedIn;
  }

  public Authentication getAuthentication() {
    return repository.getAuthentication();
  }

  public void setAuthentication(Authentication authentication) {
    repository.setAuthentication(authentication);
  }

  /**
   * Logout stores empty credentials, which turns autologin off.
   */
  public boolean isAutologinEnabled() {
    Authentication authentication = getAuthentication();
    // Both values must be present; a null or empty username or password disables autologin.
    return !isEmpty(authentication.username) && !isEmpty(authentication.password);
  }

  private static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }
}
