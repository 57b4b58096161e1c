package com.privivio.beast.domain.system;

import java.io.Serializable;

import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * Plain holder filled through setters; every field stays null until set.
 */
public class Release implements Serializable {

    String downloadUrl;

    String firebaseAppId;

    /**
     * Version type comes from the c_2 class and is kept as given.
     */
    ComparableVersion version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFirebaseAppId() {
        return firebaseAppId;
    }

    public ComparableVersion getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFirebaseAppId(String firebaseAppId) {
        this.firebaseAppId = firebaseAppId;
    }

    public void setVersion(ComparableVersion version) {
        this.version = version;
    }

}
