/*
 * Lazily creates and caches one main-looper Handler; get() is synchronized on the class, so
 * concurrent first calls create only one.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main thread's looper, made on first use.
 */
final class MainHandler {
    private static Handler handler;

    private MainHandler() {}

    static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
