// Stands in for firebase-perf's FirebasePerformance, which is not served: a plain working stand-in
// that keeps the traces it makes in memory and sends nothing over the network.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private final List<Trace> traces = new ArrayList<>();
    private volatile boolean performanceCollectionEnabled = true;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name, this);
    }

    /**
     * Held only for this run, where the library stores the setting so that it lasts across app
     * starts.
     */
    public void setPerformanceCollectionEnabled(boolean enable) {
        performanceCollectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }

    /** Keeps a stopped trace, as the library would hand it to its uploader, while collection is on. */
    public synchronized void record(Trace trace) {
        if (performanceCollectionEnabled) {
            traces.add(trace);
        }
    }

    /** The traces kept so far, oldest first. */
    public synchronized List<Trace> getTraces() {
        return new ArrayList<>(traces);
    }
}
