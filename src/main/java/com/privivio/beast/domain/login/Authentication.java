/*
 * Serializable credentials pair whose public fields are set at construction yet stay writable.
 */
package com.privivio.beast.domain.login;

import java.io.Serializable;

public class Authentication implements Serializable {

    public String username;
    public String password;

    public Authentication(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
