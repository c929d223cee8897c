/*
 * Gives the process one TaskExecutor whose three operations all forward to a delegate, and the
 * private constructor sets that delegate to an androidx DefaultTaskExecutor. getInstance builds
 * the instance lazily with double-checked locking. The static IO Executor passes every runnable to
 * getInstance().executeOnDiskIO when it runs, so the first IO submission may be what creates the
 * singleton.
 */
package app.taskexecutor;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public class SingletonTaskExecutor extends TaskExecutor {
    private static final Executor sIOThreadExecutor;
    private TaskExecutor mDefaultTaskExecutor;
    private TaskExecutor mDelegate;
    /**
     * volatile lets the unlocked first check in getInstance see either null or a fully constructed
     * instance, never a half-built one.
     */
    private static volatile SingletonTaskExecutor sInstance = null;

    static {
        new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                SingletonTaskExecutor.getInstance().postToMainThread(runnable);
            }
        };
        sIOThreadExecutor = new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                SingletonTaskExecutor.getInstance().executeOnDiskIO(runnable);
            }
        };
    }

    private SingletonTaskExecutor() {
        DefaultTaskExecutor defaultExecutor = new DefaultTaskExecutor();
        this.mDefaultTaskExecutor = defaultExecutor;
        this.mDelegate = defaultExecutor;
    }

    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }

    public static SingletonTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            synchronized(SingletonTaskExecutor.class) {
                // Checked again under the class lock, so two threads that both saw null still
                // create one instance, not two.
                if (sInstance == null) {
                    sInstance = new SingletonTaskExecutor();
                }

                return sInstance;
            }
        }
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.mDelegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.mDelegate.postToMainThread(runnable);
    }

}
