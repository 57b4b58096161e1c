/*
 * Maps request kinds to fixed integer codes and back, so a received code can be turned into its
 * constant.
 */
package com.privivio.beast.domain.common;

public enum RequestCode {

    WRITE_STORAGE(1), FILE_CHOOSER(2), LOCATION(3);

    private int value = 0;

    RequestCode(int value) {
        this.value = value;
    }

    public static RequestCode forValue(int value) {
        for (RequestCode code : RequestCode.values()) {
            if (code.getValue() == value) {
                return code;
            }
        }
        // Any unlisted number, such as 0 or 4, ends here.
        throw new IllegalArgumentException("Invalid code: " + value);
    }

    public int getValue() {
        return value;
    }
}
