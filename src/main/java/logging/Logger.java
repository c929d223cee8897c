/*
 * Forwards every logging call unchanged to Timber at the matching priority, so output goes only to
 * the trees added through plant. A call made before any tree is planted reaches none. The many
 * names are aliases: debug, log and logDebug all end in Timber.d, and error, logError,
 * logException, logThrowable, exception and logFailure all end in Timber.e. Logger keeps no state
 * of its own, since the planted trees live in Timber. The object-style fields all point at one
 * Forest that forwards the same way.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logging front: every call hands on to Timber and so to the trees planted at start
 * ({@link #plant}). {@code tree}, {@code forest}, {@code instance}, {@code shared} and {@code logger} are one
 * {@link Forest} for callers that log through an object.
 */
public final class Logger {

    /**
     * Built once when Logger is loaded. The four fields below copy this reference, so tree,
     * forest, instance, shared and logger are the same object.
     */
    public static final Forest tree = new Forest();
    public static final Forest forest = tree;
    public static final Forest instance = tree;
    public static final Forest shared = tree;
    public static final Forest logger = tree;

    private Logger() {
    }

    /**
     * Adds the trees to Timber's shared list, and every later call from this class or from Forest
     * goes to each planted tree. Planting two trees of the same kind therefore logs each line
     * twice.
     */
    public static void plant(Timber.Tree... trees) {
        Timber.plant(trees);
    }

    /** Logs to Logcat, tagged with the calling class. */
    public static class DebugTree extends Timber.DebugTree {
    }

    /** Base of the app's own trees: subclasses implement {@code log(priority, tag, message, t)}. */
    public abstract static class LogTree extends Timber.Tree {
    }

    public static void v(String message, Object... args) { Timber.v(message, args); }
    public static void v(Throwable t, String message, Object... args) { Timber.v(t, message, args); }
    public static void verbose(String message, Object... args) { Timber.v(message, args); }

    public static void d(String message, Object... args) { Timber.d(message, args); }
    /**
     * Logs only the throwable, with no message of its own.
     */
    public static void d(Throwable t) { Timber.d(t); }
    public static void debug(String message, Object... args) { Timber.d(message, args); }
    public static void logDebug(String message, Object... args) { Timber.d(message, args); }
    public static void log(String message, Object... args) { Timber.d(message, args); }

    public static void i(String message, Object... args) { Timber.i(message, args); }
    public static void info(String message, Object... args) { Timber.i(message, args); }

    public static void w(String message, Object... args) { Timber.w(message, args); }
    public static void w(Throwable t, String message, Object... args) { Timber.w(t, message, args); }
    public static void warn(String message, Object... args) { Timber.w(message, args); }
    public static void warn(Throwable t, String message, Object... args) { Timber.w(t, message, args); }

    /**
     * Takes the message first, then the format args. Timber formats the message with the args only
     * when args are given, so a literal percent sign is fine in a message logged without args.
     */
    public static void e(String message, Object... args) { Timber.e(message, args); }
    public static void e(Throwable t) { Timber.e(t); }
    public static void e(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    public static void error(String message, Object... args) { Timber.e(message, args); }
    public static void error(Throwable t) { Timber.e(t); }
    public static void error(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    public static void logError(Throwable t) { Timber.e(t); }
    public static void logException(Throwable t) { Timber.e(t); }
    public static void logException(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    public static void logThrowable(Throwable t) { Timber.e(t); }
    public static void exception(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    public static void logFailure(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    /**
     * Takes the message before the throwable, the reverse of the other overloads. It passes no
     * args, so the message reaches Timber exactly as given.
     */
    public static void logFailure(String message, Throwable t) { Timber.e(t, message); }

    /** The same calls on an object. */
    public static final class Forest {
        /**
         * Private, so Logger.tree holds the only Forest.
         */
        private Forest() {
        }

        public void d(String message, Object... args) { Timber.d(message, args); }
        public void debug(String message, Object... args) { Timber.d(message, args); }
        public void log(String message, Object... args) { Timber.d(message, args); }
        public void i(String message, Object... args) { Timber.i(message, args); }
        public void info(String message, Object... args) { Timber.i(message, args); }
        public void w(String message, Object... args) { Timber.w(message, args); }
        public void warn(String message, Object... args) { Timber.w(message, args); }
        public void e(String message, Object... args) { Timber.e(message, args); }
        public void e(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
        public void e(Throwable t) { Timber.e(t); }
        public void error(String message, Object... args) { Timber.e(message, args); }
        public void error(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    }
}
