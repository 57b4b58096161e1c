/*
 * Serializable pairing of Session state with the Account, which sits in the field named profile,
 * so getProfile() returns an Account.
 */
package com.privivio.beast.domain.user.profile;

import java.io.Serializable;

public class Profile implements Serializable {

    private Session session;
    private Account profile;

    public Session getSession() {
        return session;
    }

    public Account getProfile() {
        return profile;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setProfile(Account profile) {
        this.profile = profile;
    }

    public static class Session implements Serializable {

        /**
         * Boxed, so null means the flag was not supplied, which is distinct from false.
         */
        private Boolean impersonated;

        public Boolean getImpersonated() {
            return impersonated;
        }

        public void setImpersonated(Boolean impersonated) {
            this.impersonated = impersonated;
        }
    }
}
