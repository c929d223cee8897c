/*
 * Bundles four executors, for disk, network, computation and the main thread, behind getters; the
 * no-argument constructor builds a default set, and the other takes all four ready-made.
 */
package app.core2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * Posts each command to a main-looper Handler, so it runs later on the main thread even when
     * execute is itself called there.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }

    private final Executor diskIO;
    private final ExecutorService networkIO;
    private final Executor computeIO;
    private final Executor mainThread;

    public AppExecutors(Executor diskIO, ExecutorService networkIO,
                        Executor computeIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.computeIO = computeIO;
        this.mainThread = mainThread;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getComputeIO() { return computeIO; }

    public ExecutorService getNetworkIO() {
        return networkIO;
    }
    
    public AppExecutors() {
        // One disk thread runs disk tasks one at a time in submission order; the network pool gets
        // two threads and the compute pool three.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(2),
                Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }
}
