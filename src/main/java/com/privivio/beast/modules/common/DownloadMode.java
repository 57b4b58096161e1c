/*
 * Maps the lowercase keywords download, view and preview, which UriService matches against URI
 * path segments, to enum constants and back.
 */
package com.privivio.beast.modules.common;

public enum DownloadMode {
    DOWNLOAD("download"),
    VIEW("view"),
    PREVIEW("preview"),
    ;

    private String value;

    DownloadMode(final String value) {
        this.value = value;
    }

    /**
     * Scans the constants for an exact, case-sensitive match; any other string, null included,
     * throws IllegalArgumentException.
     */
    public static DownloadMode forValue(final String value) {
        for (DownloadMode mode: DownloadMode.values()) {
            if (mode.getValue().equals(value)) {
                return mode;
            }
        }
        throw new IllegalArgumentException(String.format("Invalid download mode: %s", value));
    }

    public String getValue() {
        return value;
    }
}
