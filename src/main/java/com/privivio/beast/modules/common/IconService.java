/*
 * Resolves an icon name to a drawable bundled with the app and falls back to the wm_logo drawable
 * when no resource matches.
 */
package com.privivio.beast.modules.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.privivio.beast.R;

public class IconService {

    private static final String DRAWABLE_RESOURCE_TYPE = "drawable";
    private static final int INVALID_RESOURCE_ID = 0;

    private Context context;

    public IconService(final Context context) {
        this.context = context;
    }

    /**
     * Resource names cannot contain hyphens, so a name like arrow-left is looked up as arrow_left.
     */
    private static String convertIconName(final String iconName) {
        return iconName.replace('-', '_');
    }

    private static Integer getDefaultResourceId() {
        return R.drawable.wm_logo;
    }

    public Drawable getByName(final String iconName) {
        final Resources resources = context.getResources();
        Integer id = resources.getIdentifier(convertIconName(iconName), DRAWABLE_RESOURCE_TYPE, context.getPackageName());
        // getIdentifier returns 0 for an unknown name, which triggers the fallback.
        if (id == INVALID_RESOURCE_ID) {
            id = getDefaultResourceId();
        }
        return resources.getDrawable(id);
    }
}
