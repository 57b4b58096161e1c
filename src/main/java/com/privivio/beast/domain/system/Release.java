package com.privivio.beast.domain.system;

import java.io.Serializable;

import org.apache.b.a.a.c_2;

/**
 * Plain holder filled through setters; every field stays null until set.
 */
public class Release implements Serializable {

    String downloadUrl;

    String firebaseAppId;

    /**
     * Version type comes from the c_2 class and is kept as given.
     */
    c_2 version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFirebaseAppId() {
        return firebaseAppId;
    }

    public c_2 getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFirebaseAppId(String firebaseAppId) {
        this.firebaseAppId = firebaseAppId;
    }

    public void setVersion(c_2 version) {
        this.version = version;
    }

}
