/*
 * Serializable holder for a published release: its download location, an associated Firebase app
 * id and its version. Fields are package-private, so same-package code can also set them directly.
 */
package com.privivio.beast.domain.system;

import java.io.Serializable;

import org.apache.maven.artifact.versioning.ComparableVersion;

public class Release implements Serializable {

    /**
     * Kept as a plain string; nothing here parses or validates it.
     */
    String downloadUrl;

    String firebaseAppId;

    /**
     * Compared as a Maven ComparableVersion, so "2.10" is newer than "2.9".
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
