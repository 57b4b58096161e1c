/*
 * Picasso transformation that builds a new ARGB_8888 bitmap of the source's size, fills it white,
 * and draws the source at its top-left corner.
 */
package com.privivio.beast.modules.common.tasks.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.squareup.picasso.Transformation;

/**
 * Draws the image over white, so transparent avatars do not show the toolbar colour.
 */
public class WhiteBackgroundTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        // A different bitmap is returned, so the source is recycled here and must not be used
        // afterwards.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "whiteBackground";
    }
}
