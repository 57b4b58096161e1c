/*
 * Stores and reads one boolean flag recording whether the privacy policy was accepted, kept in
 * SharedPreferences under a fixed key through the accessors inherited from BaseRepository.
 */
package com.privivio.beast.modules.privacyPolicy;

import android.content.SharedPreferences;

import com.privivio.beast.modules.common.BaseRepository;

public class PrivacyPolicyRepository extends BaseRepository {

  private static final String PRIVACY_POLICY_ACCEPTED_KEY = "privacyPolicy.isAccepted";

  public PrivacyPolicyRepository(SharedPreferences preferences) {
    super(preferences);
  }

  public Boolean isPrivacyPolicyAccepted() {
    // Passes false as the fallback, so a flag that has never been written reads as not accepted.
    return getBoolean(PRIVACY_POLICY_ACCEPTED_KEY, false);
  }

  public void setPrivacyPolicyAccepted(Boolean isAccepted) {
    putBoolean(PRIVACY_POLICY_ACCEPTED_KEY, isAccepted);
  }
}
