/*
 * Holds the NetworkChecker given at construction and hands out that same instance; the monitor
 * keeps no state of its own.
 */
package util;

import app.core2.NetworkChecker;

/**
 * The network state the backend calls look at before they start.
 */
public class NetworkMonitor {
    private final NetworkChecker networkChecker;

    public NetworkMonitor(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
    }

    public NetworkChecker getNetworkChecker() {
        return networkChecker;
    }
}
