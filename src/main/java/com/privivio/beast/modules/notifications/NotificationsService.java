/*
 * Reads and changes the user's notifications and per-tool notification settings through
 * ApiService. The settings list is built by zipping the settings fetch with the phrase bundle from
 * PhrasesService, so each setting gets a label from its tool's phrase tag. A single notification
 * is found by filtering the full fetched list. Write methods wrap their payload in a Request and
 * hand the call observable back to the caller.
 */
package com.privivio.beast.modules.notifications;

import rx.Observable;

import com.privivio.beast.domain.common.Request;
import com.privivio.beast.domain.common.Response;
import com.privivio.beast.domain.notifications.Notification;
import com.privivio.beast.domain.notifications.NotificationsSetting;
import com.privivio.beast.domain.notifications.Setting;
import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.i18n.PhrasesService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
public class NotificationsService {

    private ApiService api;
    private PhrasesService phrasesService;

    //--- Constructor ---
    public NotificationsService(ApiService api, PhrasesService phrasesService) {
        this.api = api;
        this.phrasesService = phrasesService;
    }

    //--- Public Methods ---

    public Observable<Response<String>> deleteNotification(Long id) {
        return api.call(api.getEndpoints().deleteNotification(id));
    }

    public Observable<List<NotificationsSetting>> getList() {
        // zip pairs the first item from each source into one list. If either source fails, the
        // error is passed on, and if either completes without an item, no list is emitted.
        return Observable.zip(api.fetchData(api.getEndpoints().getNotificationsSettings()), phrasesService.getPhrases(), this::mapNotificationSettingDtoToNotificationSetting);
    }

    public Observable<Notification> getNotification(final Long id) {
        // The fetched list is flattened into single notifications, and only those whose id equals
        // the argument are kept; if none match, the observable completes without emitting.
        return getNotifications().flatMap(notifications -> Observable.from(notifications)).filter(notification -> notification.getId().equals(id));
    }

    public Observable<ArrayList<Notification>> getNotifications() {
        return api.fetchData(api.getEndpoints().getNotifications());
    }

    public Observable<Response<String>> updateNotificationsRead(ArrayList<Long> ids) {
        Request<ArrayList<Long>> request = new Request<>();
        request.setData(ids);
        return api.call(api.getEndpoints().postNotificationsRead(request));
    }

    /**
     * A single setting is sent as a one-entry map, for example {5: true}, reusing the bulk update
     * path.
     */
    public Observable<Response<String>> updateNotificationsSetting(NotificationsSetting setting) {
        Map<Long, Boolean> settings = new HashMap<>();
        settings.put(setting.getId(), setting.isEnabled());
        return updateNotificationsSettings(settings);
    }

    public Observable<Response<String>> updateNotificationsSettings(Map<Long, Boolean> settings) {
        Request<LinkedHashMap<Long, Boolean>> request = new Request<>();
        // The caller's map is copied into a LinkedHashMap to match the Request type; the copy
        // keeps the caller's iteration order.
        request.setData(new LinkedHashMap<>(settings));
        return api.call(api.getEndpoints().postNotificationsSettings(request));
    }

    /**
     * Builds one NotificationsSetting per DTO, in input order. A phrase tag that is missing from
     * the bundle gives a null label rather than an error.
     */
    final List<NotificationsSetting> mapNotificationSettingDtoToNotificationSetting(List<Setting> settingsDto, Map<String,String> phrases) {
        List<NotificationsSetting> notificationsSettings = new ArrayList<>(settingsDto.size());
        for(Setting setting : settingsDto) {
            notificationsSettings.add(new NotificationsSetting(setting.getTool().getId(), phrases.get(setting.getTool().getPhraseTag()), setting.getState(), setting.getTool().getIcon()));
        }
        return notificationsSettings;
    }
}
