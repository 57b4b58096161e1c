/*
 * Compares the device API level with fixed thresholds: 23 and below counts as Marshmallow or
 * lower, and 26 and above counts as Oreo or higher.
 */
package com.privivio.beast.modules.common;

import android.os.Build;

public class VersionUtility {

    public final static int MARSHMALLOW_VERSION_CODE = 23;
    public final static int OREO_VERSION_CODE = 26;

    public static boolean isMarshmallowOrLower() {
        return Build.VERSION.SDK_INT <= MARSHMALLOW_VERSION_CODE;
    }

    public static boolean isOreoOrHigher() {
        return Build.VERSION.SDK_INT >= OREO_VERSION_CODE;
    }
}
