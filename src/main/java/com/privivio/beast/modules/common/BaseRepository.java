/*
 * Base for repositories backed by preferences: subclasses pass in a SharedPreferences and read or
 * write single string and boolean keys through four protected helpers, each write opening its own
 * editor.
 */
package com.privivio.beast.modules.common;

import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences; writes are applied asynchronously.
 */
public abstract class BaseRepository {

  private final SharedPreferences preferences;

  public BaseRepository(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * Returns defaultValue when the key is absent; a key stored under another type makes
   * SharedPreferences throw ClassCastException.
   */
  protected String getString(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  protected void putString(String key, String value) {
    // apply() returns before the disk write, but the next read in this process already sees the
    // new value.
    preferences.edit().putString(key, value).apply();
  }

  protected boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  protected void putBoolean(String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }
}
