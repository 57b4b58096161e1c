/*
 * Thin facade over PrivacyPolicyRepository: accept writes true to the stored flag and
 * checkAccepted reads it back; nothing in this class clears it.
 */
package com.privivio.beast.modules.privacyPolicy;

public class PrivacyPolicyService {

  private PrivacyPolicyRepository repository;

  public PrivacyPolicyService(PrivacyPolicyRepository repository) {
    this.repository = repository;
  }

  public void accept() {
    repository.setPrivacyPolicyAccepted(true);
  }

  public Boolean checkAccepted() {
    return repository.isPrivacyPolicyAccepted();
  }
}
