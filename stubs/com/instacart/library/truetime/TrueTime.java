/*
 * Stand-in for the TrueTime NTP client, which no package registry serves. It keeps the members the app calls and
 * takes the time from this machine's clock: initialize() contacts no server, it only marks the clock as synced.
 */
package com.instacart.library.truetime;

import java.io.IOException;
import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile boolean initialized;
    private String ntpHost;

    public static TrueTime build() {
        return INSTANCE;
    }

    public TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public void initialize() throws IOException {
        if (ntpHost == null || ntpHost.isEmpty()) {
            throw new IOException("no NTP host");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("TrueTime is not initialized");
        }
        return new Date(System.currentTimeMillis());
    }
}
