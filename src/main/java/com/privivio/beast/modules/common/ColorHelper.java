package com.privivio.beast.modules.common;

import android.graphics.Color;

public final class ColorHelper {

    private static final float TINT_FACTOR = 0.8f;
    private static final int TRANSPARENT_ALPHA = 0x61;

    private ColorHelper() {
    }

    public static int parseColor(String color) {
        // Throws IllegalArgumentException for a string it cannot parse, such as an empty one.
        return Color.parseColor(color);
    }

    /**
     * A darker shade of the colour, as the status bar shows above the toolbar.
     */
    public static int tint(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales only the brightness: 0.5 becomes 0.4. Hue, saturation and alpha stay the same.
        hsv[2] *= TINT_FACTOR;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Same RGB with a low alpha, for disabled menu icons.
     */
    public static int makeTransparent(int color) {
        // 0x61 is 97 out of 255, about 38% opacity.
        return Color.argb(TRANSPARENT_ALPHA, Color.red(color), Color.green(color), Color.blue(color));
    }
}
