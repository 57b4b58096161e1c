/*
 * Supplies the colour sets the app is skinned with. One set is built once from bundled colour
 * resources at construction; the others come from the server's default and "me" skins, each cached
 * under its own key through ApiService. The getCached methods may emit twice, cached then fresh,
 * while the plain getters clear the key first so only the network result arrives. Both server
 * paths use one Skin-to-SkinColors mapping, deriving tinted and transparent variants through
 * ColorHelper.
 */
package com.privivio.beast.modules.branding;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import rx.Observable;

import com.privivio.beast.R;
import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.domain.branding.skins.Skin;
import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.common.ColorHelper;

public class SkinsService {

    private static final String DEFAULT_SKINS_CACHE_KEY = "DEFAULT_SKINS";
    private static final String USER_SKINS_CACHE_KEY = "USER_SKINS";

    private ApiService api;
    private SkinColors defaultSkinColors;

    /**
     * Resources are resolved immediately, so the context is used only during construction and is
     * not kept.
     */
    public SkinsService(Context context, ApiService api) {
        this.api = api;
        this.defaultSkinColors = buildSkinColors(context);
    }

    private SkinColors buildSkinColors(Context context) {
        int headerBackgroundColor = ContextCompat.getColor(context, R.color.headerBackgroundColor);
        int textColor = ContextCompat.getColor(context, R.color.textColor);
        int tintedHeaderBackgroundColor = ColorHelper.tint(headerBackgroundColor);
        int buttonOutlineColor = ContextCompat.getColor(context, R.color.buttonOutlineColor);
        int transparentButtonOutlineColor = ColorHelper.makeTransparent(buttonOutlineColor);
        int buttonBorderColor = ContextCompat.getColor(context, R.color.buttonBorderColor);
        int footerBackgroundColor = ContextCompat.getColor(context, R.color.footerBackgroundColor);
        return new SkinColors(
                textColor,
                headerBackgroundColor,
                tintedHeaderBackgroundColor,
                buttonOutlineColor,
                transparentButtonOutlineColor,
                buttonBorderColor,
                footerBackgroundColor);
    }

    private SkinColors buildSkinColors(Skin skin) {
        // Each colour walks a fixed path through the skin details; a null at any step throws
        // inside map and surfaces as onError for the subscriber.
        int textColor = ColorHelper.parseColor(skin.getDetails().getBody().getPrimary().getText().getColor());
        int headerBackgroundColor = ColorHelper.parseColor(skin.getDetails().getHeader().getBackground().getColor());
        int tintedHeaderBackgroundColor = ColorHelper.tint(headerBackgroundColor);
        // The outline colour comes from the header button's initial text colour, not from a border
        // field.
        int buttonOutlineColor = ColorHelper.parseColor(skin.getDetails().getHeader().getButton().getInitial().getText().getColor());
        int transparentButtonOutlineColor = ColorHelper.makeTransparent(buttonOutlineColor);
        int buttonBorderColor = ColorHelper.parseColor(skin.getDetails().getHeader().getButton().getInitial().getBorder().getColor());
        int footerBackgroundColor = ColorHelper.parseColor(skin.getDetails().getFooter().getBackground().getColor());
        return new SkinColors(
                textColor,
                headerBackgroundColor,
                tintedHeaderBackgroundColor,
                buttonOutlineColor,
                transparentButtonOutlineColor,
                buttonBorderColor,
                footerBackgroundColor);
    }

    /**
     * Available synchronously; involves no network or cache.
     */
    public SkinColors getBuiltInSkinColors() {
        return defaultSkinColors;
    }

    public Observable<SkinColors> getCachedDefaultSkinColors() {
        // The endpoint Observable is created here, but the request runs only when the returned
        // Observable is subscribed.
        return api.cacheData(api.getEndpoints().getBrandingSkinsDefault(), DEFAULT_SKINS_CACHE_KEY)
                .map(skin -> buildSkinColors(skin));
    }

    public Observable<SkinColors> getCachedUserSkinColors() {
        return api.cacheData(api.getEndpoints().getBrandingSkinsMe(), USER_SKINS_CACHE_KEY)
                .map(skin -> buildSkinColors(skin));
    }

    public Observable<SkinColors> getDefaultSkinColors() {
        // The key is cleared when this method is called, before cacheData reads it, so the cached
        // item is null and filtered out; only the fetched skin is emitted.
        api.removeCache(DEFAULT_SKINS_CACHE_KEY);
        return getCachedDefaultSkinColors();
    }

    public Observable<SkinColors> getUserSkinColors() {
        api.removeCache(USER_SKINS_CACHE_KEY);
        return getCachedUserSkinColors();
    }

}
