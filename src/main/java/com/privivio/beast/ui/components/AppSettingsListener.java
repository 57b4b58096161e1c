package com.privivio.beast.ui.components;

/**
 * Receives a request to refresh the app settings; retry runs once they are valid and may be null.
 */
public interface AppSettingsListener {
    /**
     * Implementations must check retry for null before running it.
     */
    void updateAppSettings(Runnable retry);
}
