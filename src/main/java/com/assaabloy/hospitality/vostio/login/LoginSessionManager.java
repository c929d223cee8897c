/*
 * Tracks how long ago the last successful login happened, using a timestamp kept in user
 * preferences and a timeout taken from the context configuration. recordLogin stores the current
 * time, isStillValid compares the elapsed whole minutes with the timeout, and clear removes the
 * timestamp.
 */
package com.assaabloy.hospitality.vostio.login;

import app.util.ContextConfig;

import app.core2.UserPreferences;

import logging.Logger;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

public class LoginSessionManager {
    private final UserPreferences loginStore;
    private final ContextConfig loginPolicy;

    public LoginSessionManager(UserPreferences loginStore, ContextConfig loginPolicy) {
        this.loginStore = loginStore;
        this.loginPolicy = loginPolicy;
    }

    void clear() {
        loginStore.clearLastSuccessTimestamp();
    }

    ZonedDateTime now() {
        return ZonedDateTime.now();
    }

    boolean isStillValid() {
        ZonedDateTime lastSuccessDate = loginStore.getLastSuccessTimestamp();
        if (lastSuccessDate != null) {
            ZonedDateTime now = now();
            // toMinutes truncates. With a timeout of 30, an elapsed 30 minutes 59 seconds counts
            // as 30 and is still valid, while 31 minutes is not.
            long minutes = Duration.between(lastSuccessDate, now).toMinutes();
            Logger.d("elapsedMinutes: %s", minutes);
            return minutes <= loginPolicy.getSessionTimeout();
        } else {
            Logger.d("lastSuccessDate was null");
        }
        // With no stored timestamp, for example after clear or before the first recordLogin, the
        // session counts as valid.
        return true;
    }

    void recordLogin() {
        loginStore.setLastSuccessTimestamp(now());
    }
}
