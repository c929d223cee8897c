/*
 * Makes threads from the JDK default factory, gives each the same fixed name and sets its Android
 * priority when the thread starts running.
 */
package util.thread;

import android.os.Process;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.google.common.base.Preconditions;

/**
 * Creates new instance of {@link Thread}.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String threadName;
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String threadName) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT);
    }

    private NamedThreadFactory(String threadName, int priority) {
        this.threadName = Preconditions.checkNotNull(threadName, "Name must not be null");
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // PriorityRunnable sets the priority from inside the new thread, before the task runs.
        Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable, Process.THREAD_PRIORITY_DEFAULT));
        thread.setName(threadName);
        return thread;
    }
}
