// Stands in for firebase-perf's Trace, which is not served: a plain working stand-in that keeps
// its attributes and times in memory and hands itself to FirebasePerformance when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import com.google.firebase.perf.FirebasePerformance;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private final String name;
    private final FirebasePerformance owner;
    private final Map<String, String> attributes = new HashMap<>();
    private long startMillis = -1;
    private long stopMillis = -1;

    public Trace(String name, FirebasePerformance owner) {
        this.name = name;
        this.owner = owner;
    }

    public synchronized void start() {
        // Like the library: a trace starts once.
        if (startMillis < 0) {
            startMillis = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        // Like the library: a trace that never started, or already stopped, is not recorded.
        if (startMillis < 0 || stopMillis >= 0) {
            return;
        }
        stopMillis = SystemClock.elapsedRealtime();
        owner.record(this);
    }

    public synchronized void putAttribute(String attribute, String value) {
        // Any name and value is kept here, where the library allows a trace only five custom
        // attributes and rejects names or values that are too long.
        attributes.put(attribute, value);
    }

    public synchronized String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public String getName() {
        return name;
    }
}
