/*
 * Serializable wrapper of one device token; the no-argument constructor leaves the token null for
 * setToken to fill.
 */
package com.privivio.beast.domain.notifications;

import java.io.Serializable;

public class Device implements Serializable {

    private String token;

    public Device() {
    }

    public Device(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
