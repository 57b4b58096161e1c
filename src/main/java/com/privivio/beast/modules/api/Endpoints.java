/*
 * Retrofit interface for the backend's HTTP API; relative paths resolve against the base URL
 * ApiService builds. Every method except head returns a Response wrapper whose payload
 * ApiService.fetchData unwraps. No request runs until the returned Observable is subscribed.
 */
package com.privivio.beast.modules.api;

import rx.Observable;

import com.privivio.beast.domain.branding.skins.Skin;
import com.privivio.beast.domain.common.Request;
import com.privivio.beast.domain.common.Response;
import com.privivio.beast.domain.notifications.Device;
import com.privivio.beast.domain.notifications.Notification;
import com.privivio.beast.domain.notifications.Setting;
import com.privivio.beast.domain.system.AppSettings;
import com.privivio.beast.domain.system.SystemDetails;
import com.privivio.beast.domain.system.tools.Section;
import com.privivio.beast.domain.user.profile.Profile;
import com.privivio.beast.domain.user.settings.Settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface Endpoints {

    @GET("api/app/settings")
    Observable<Response<AppSettings>> getAppSettings();

    /**
     * SkinsService caches this and the default skin under separate keys.
     */
    @GET("api/branding/skins/me")
    Observable<Response<Skin>> getBrandingSkinsMe();

    @GET("api/branding/skins/default")
    Observable<Response<Skin>> getBrandingSkinsDefault();

    /**
     * The id fills the path segment, e.g. 42 gives api/notifications/42.
     */
    @DELETE("api/notifications/{notificationId}")
    Observable<Response<String>> deleteNotification(@Path("notificationId") Long notificationId);

    @GET("api/notifications")
    Observable<Response<ArrayList<Notification>>> getNotifications();

    @GET("api/notifications/settings")
    Observable<Response<ArrayList<Setting>>> getNotificationsSettings();

    /**
     * Posts a list of notification ids wrapped in the shared Request body type.
     */
    @POST("api/notifications/read")
    Observable<Response<String>> postNotificationsRead(
            @Body Request<ArrayList<Long>> notifications);

    /**
     * Body maps Long ids to Boolean flags; LinkedHashMap keeps insertion order when serialised.
     */
    @POST("api/notifications/settings")
    Observable<Response<String>> postNotificationsSettings(
            @Body Request<LinkedHashMap<Long, Boolean>> settings);

    /**
     * The token becomes a path segment, so Retrofit URL-encodes it.
     */
    @DELETE("api/notifications/device/{token}")
    Observable<Response<String>> deleteNotificationsDevice(
            @Path("token") String token);

    @POST("api/notifications/device")
    Observable<Response<String>> postNotificationsDevice(@Body Request<Device> device);

    /**
     * The trailing slash is part of the relative path, so the URL ends in "api/i18n/".
     */
    @GET("api/i18n/")
    Observable<Response<LinkedHashMap<String, String>>> getI18n();

    @GET("api/system/details")
    Observable<Response<SystemDetails>> getSystemDetails();

    @GET("api/user/profile")
    Observable<Response<Profile>> getUserProfile();

    @GET("api/user/settings")
    Observable<Response<Settings>> getUserSettings();

    @GET("api/user/tools")
    Observable<Response<ArrayList<Section>>> getUserTools();

    @HEAD
    Observable<Result<Void>> head(@Url String url);

}
