/*
 * One method, onResult; which thread it runs on is left to the caller.
 */
package callback;

/**
 * Receives the result of work done elsewhere.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
