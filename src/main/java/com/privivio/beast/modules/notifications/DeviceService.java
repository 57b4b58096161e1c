/*
 * Registers and removes this device's push token on the server. updateToken and deleteToken read
 * the current token from TokenRepository, make the matching ApiService endpoint call and subscribe
 * to it at once. The result is only logged and is never returned to the caller. getToken simply
 * exposes the stored token.
 */
package com.privivio.beast.modules.notifications;

import android.util.Log;

import rx.Observable;

import com.privivio.beast.domain.common.Request;
import com.privivio.beast.domain.common.Response;
import com.privivio.beast.domain.notifications.Device;
import com.privivio.beast.modules.api.ApiService;

@SuppressWarnings("unused")
public class DeviceService {

    private final String  TAG      = this.getClass().getName();
    private       ApiService api;
    private       TokenRepository tokenRepository;

    //--- Constructor ---
    public DeviceService(TokenRepository tokenRepository, ApiService api) {
        this.tokenRepository = tokenRepository;
        this.api = api;
    }

    //--- Public Methods ---

    public void deleteToken() {
        // The token is read once into a local, so the log lines report the same value that was
        // sent to the server.
        String targetToken = tokenRepository.getToken();
        deleteToken(targetToken).subscribe(
            response -> Log.d(TAG, "Device Token Deleted:" + targetToken),
            throwable -> Log.d(TAG, "Device Token NOT Deleted:" + targetToken));
    }

    public String getToken() {
        return tokenRepository.getToken();
    }

    public void updateToken() {
        String targetToken = tokenRepository.getToken();
        setToken(targetToken).subscribe(
            response -> Log.d(TAG, "Device Token Updated:" + targetToken),
            throwable -> Log.d(TAG, "Device Token NOT Updated:" + targetToken));
    }

    //--- Private Methods ---

    private Observable<Response<String>> deleteToken(String token) {
        return api.call(api.getEndpoints().deleteNotificationsDevice(token));
    }

    private Observable<Response<String>> setToken(String token) {
        // The token is wrapped in a Device inside a Request envelope, because that is the argument
        // type postNotificationsDevice takes.
        Request<Device> request = new Request<>();
        request.setData(new Device(token));
        return api.call(api.getEndpoints().postNotificationsDevice(request));
    }
}
