package util.thread;

import android.os.Process;

/**
 * A Runnable which sets the thread priority before running run() on the given delegate.
 */
final class PriorityRunnable implements Runnable {
    private final int priority;
    private final Runnable delegate;

    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // Process.setThreadPriority applies to the calling thread, so it is set here, inside the
        // new thread, rather than by the creator.
        Process.setThreadPriority(priority);
        delegate.run();
    }
}
